package com.zaltavo.lsmobileappbase.managers;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;

/**
 * Copies the server's API configuration into the app's one instance, which others hold on to.
 */
public class ApiConfigurationManager {

  private static ApiConfigurationManager mInstance;

  public static ApiConfigurationManager getInstance() {
    if (mInstance == null) {
      mInstance = new ApiConfigurationManager();
    }
    return mInstance;
  }

  public void updateApiConfiguration(ApiConfiguration configuration) {
    ApiConfiguration apiConfiguration = ApiConfiguration.getInstance();
    apiConfiguration.setLanguageCode(configuration.getLanguageCode());
    apiConfiguration.setLogoURL(configuration.getLogoURL());
  }
}
