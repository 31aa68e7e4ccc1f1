package com.ralvalor.linguistica.member;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ralvalor.linguistica.member";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "member";

  public static final int VERSION_CODE = 26;

  public static final String VERSION_NAME = "3.11.2";

  public static final Boolean PRODUCTION = true;

  public static final String FLAVOR_api = "production";

  public static final String FLAVOR_flavor = "member";
}
