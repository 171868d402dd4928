package com.zaltavo.lsmobileappbase.config;

/**
 * The flavor's settings. The flavor's application installs its own subclass with setInstance.
 */
public class AppConfig {

  private static AppConfig mInstance;
  protected String mAppName;
  /**
   * Where the LS API answers; this machine by default.
   */
  private String mLsApiBaseUrl = "http://localhost:8080/";

  public static AppConfig getInstance() {
    return mInstance;
  }

  public static void setInstance(AppConfig appConfig) {
    mInstance = appConfig;
  }

  public String getAppName() {
    return mAppName;
  }

  public String getLsApiBaseUrl() {
    return mLsApiBaseUrl;
  }

  public void setLsApiBaseUrl(String lsApiBaseUrl) {
    mLsApiBaseUrl = lsApiBaseUrl;
  }
}
