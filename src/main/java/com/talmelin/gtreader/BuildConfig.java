package com.talmelin.gtreader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cengage.mobile.cengageread";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ereaderProd";
  public static final int VERSION_CODE = 469;
  public static final String VERSION_NAME = "1.1.6";
}
