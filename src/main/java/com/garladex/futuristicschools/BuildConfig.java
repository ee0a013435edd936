package com.garladex.futuristicschools;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.schoolapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SchoolApp";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "8.3.9";
  public static final String PAYU_MERCHANT_ID = "";
}
