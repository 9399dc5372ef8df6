package com.lanmera.xsdk.lib;

public final class R {

    private R() {
    }

}
