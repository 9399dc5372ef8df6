package com.vivo.sdkplugin.a;

/**
 * Stand-in for the channel SDK's login callback type, written from z's use alone: z only holds it
 * and registers it with c.
 */
public interface d {
}
