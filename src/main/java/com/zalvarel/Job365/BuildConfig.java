package com.zalvarel.Job365;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "";
  public static final String BUILD_TYPE = "";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3041;
  public static final String VERSION_NAME = "";
  public static final String API_PREFIX = "";
  public static final String DOMAIN_PREFIX = "";
}
