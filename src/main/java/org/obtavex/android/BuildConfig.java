package org.obtavex.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.obtavex.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
  public static final int VERSION_CODE = 21103049;
  public static final String VERSION_NAME = "3.0.147";
  public static final String ApiContextPlatform = "Android";
  public static final String ApiContextPlatformKey = "YOUR_API_CONTEXT_PLATFORM_KEY";
  public static final String AnalyticsPlatformVar = "Android";
  public static final boolean CheckForGooglePlayServices = true;
}
