/*
 * The reply of both subscription calls, list and update; it only wraps the device's
 * NotificationInfo.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.SerializedName;

public class NotificationSubscriptionResponse {

  @SerializedName("notification_info")
  private NotificationInfo mNotificationInfo;

  public NotificationInfo getNotificationInfo() {
    return mNotificationInfo;
  }
}
