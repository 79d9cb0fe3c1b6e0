package com.solbera.transmissiontroubleshoot;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
