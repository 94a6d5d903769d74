package com.app.rehlat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.rehlat";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "8.11.5";
  public static final int VERSION_CODE = 371;
  public static final boolean IS_APP_DEBUG = false;

  public static final boolean IS_PRODUCTION = true;
}
