package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.SerializedName;
import com.zaltavo.lsmobileappbase.config.ApiConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The app config the LS API gives for an app name: the drawer's groups and the API settings.
 */
public class LSConfig {

  @SerializedName("navigation")
  private LinkedHashMap<String, ArrayList<NavigationItem>> mNavigationHashMap;
  @SerializedName("configuration")
  private ApiConfiguration mConfiguration;

  public LinkedHashMap<String, ArrayList<NavigationItem>> getNavigationHashMap() {
    return mNavigationHashMap;
  }

  public ApiConfiguration getConfiguration() {
    return mConfiguration;
  }
}
