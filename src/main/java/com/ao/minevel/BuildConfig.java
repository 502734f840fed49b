package com.ao.minevel;

/**
 * Build-generated constants (the Android build writes this class; here it is written by hand).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ao.minevel";
    public static final int VERSION_CODE = 386;
    public static final String VERSION_NAME = "3.8.6";
}
