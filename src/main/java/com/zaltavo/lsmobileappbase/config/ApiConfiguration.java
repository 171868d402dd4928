package com.zaltavo.lsmobileappbase.config;

import com.google.gson.annotations.SerializedName;

/**
 * The LS API's settings for this app. The app keeps one instance; the server's copy arrives inside
 * LSConfig and ApiConfigurationManager copies it into that one.
 */
public class ApiConfiguration {

  private static ApiConfiguration mInstance;
  @SerializedName("language_code")
  private String mLanguageCode = "en";
  @SerializedName("logo_url")
  private String mLogoURL;

  public static ApiConfiguration getInstance() {
    if (mInstance == null) {
      mInstance = new ApiConfiguration();
    }
    return mInstance;
  }

  public String getLanguageCode() {
    return mLanguageCode;
  }

  public void setLanguageCode(String languageCode) {
    mLanguageCode = languageCode;
  }

  public String getLogoURL() {
    return mLogoURL;
  }

  public void setLogoURL(String logoURL) {
    mLogoURL = logoURL;
  }
}
