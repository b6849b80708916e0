package com.prinorel.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sampleradio.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sampleradio";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.3.2";
}
