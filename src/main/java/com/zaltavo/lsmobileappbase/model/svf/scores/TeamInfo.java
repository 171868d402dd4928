/*
 * The team identity Gson reads from a side's "info"; its id is what Game compares with the user's
 * favorite team id.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.SerializedName;

public class TeamInfo {

  @SerializedName("id")
  private String mId;
  @SerializedName("nickname")
  private String mNickname;
  @SerializedName("logo")
  private String mLogo;

  public String getId() {
    return mId;
  }

  public String getNickname() {
    return mNickname;
  }

  public String getLogo() {
    return mLogo;
  }
}
