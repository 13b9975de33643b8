package com.ValdeVio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
