package com.symetor.fintech.app.productions.hnga;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.symetor.fintech.app.productions.hnga";
  public static final String BUILD_TYPE = "release";
  public static final boolean PACKAGE_DEBUG = false;
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "0.6.3";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
