/*
 * Gson fills one drawer item from the server's JSON by the SerializedName keys, and any key the
 * JSON lacks leaves its field null; the class only reads, with no setters.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * One drawer item. "native" items name the screen they open, "web" items carry a URL.
 */
public class NavigationItem {

  @SerializedName("text")
  private String mText;
  @SerializedName("view")
  private String mView;
  @SerializedName("name")
  private String mName;
  @SerializedName("url")
  private String mUrl;
  @SerializedName("icon_url")
  private String mIconURL;
  /**
   * Extra string pairs for the item; null when the JSON has no params.
   */
  @SerializedName("params")
  private HashMap<String, String> mParams;

  public String getText() {
    return mText;
  }

  public String getView() {
    return mView;
  }

  public String getName() {
    return mName;
  }

  public String getUrl() {
    return mUrl;
  }

  public String getIconURL() {
    return mIconURL;
  }

  public HashMap<String, String> getParams() {
    return mParams;
  }
}
