package com.dalterio.sdk.src;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalterio.sdk.src";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 305;
  public static final String VERSION_NAME = "3.0.5";
  // Fields from build type: release
  public static final boolean DEBUG_STATUS = false;
}
