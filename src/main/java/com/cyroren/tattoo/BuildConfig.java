package com.cyroren.tattoo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tattoo.maker.design.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tattoo";
  public static final int VERSION_CODE = 60;
  public static final String VERSION_NAME = "2.3.10";
  public static final String SDKX_PLUGIN_VERSION = "1.26.0";
}
