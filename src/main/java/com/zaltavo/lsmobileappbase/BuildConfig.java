package com.zaltavo.lsmobileappbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zaltavo.lsmobileappwhl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "whl";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "3.0.35";
}
