/*
 * Process-wide static switches for debug mode and logging, both false initially.
 */
package com.lanmera.gpadapter;

public class GlobalFlags {
	public static boolean debugMode;
	public static boolean logEnabled;
}
