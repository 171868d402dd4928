/*
 * Gson fills one option of the notification settings; value is the only field with a setter, so it
 * is the one part of an option that can change after parsing.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.SerializedName;

/**
 * One notification setting: a "select", "search" or "boolean" option and its current value.
 */
public class NotificationOption {

  @SerializedName("id")
  private String mId;
  @SerializedName("key")
  private String mKey;
  @SerializedName("type")
  private String mType;
  @SerializedName("text")
  private String mText;
  @SerializedName("description")
  private String mDescription;
  @SerializedName("value")
  private String mValue;
  /**
   * A primitive, so it reads false when the JSON leaves required out.
   */
  @SerializedName("required")
  private boolean mRequired;

  public String getId() {
    return mId;
  }

  public String getKey() {
    return mKey;
  }

  public String getType() {
    return mType;
  }

  public String getText() {
    return mText;
  }

  public String getDescription() {
    return mDescription;
  }

  public String getValue() {
    return mValue;
  }

  public void setValue(String value) {
    mValue = value;
  }

  public boolean isRequired() {
    return mRequired;
  }
}
