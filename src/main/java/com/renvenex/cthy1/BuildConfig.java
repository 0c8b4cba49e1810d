package com.renvenex.cthy1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ahshd.jswan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel7meng";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
