/*
 * Holds the drawer's groups in one instance created on first use; NavigationDrawerConfigManager
 * replaces the whole list when a server config arrives, and the getter hands out that list itself,
 * not a copy.
 */
package com.zaltavo.lsmobileappbase.config;

import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;

import java.util.ArrayList;

/**
 * The navigation drawer's groups, in the order the server gave them.
 */
public class NavigationDrawerConfig {

  private static NavigationDrawerConfig mInstance;
  private ArrayList<NavigationGroup> mNavigationGroups = new ArrayList<>();

  public static NavigationDrawerConfig getInstance() {
    if (mInstance == null) {
      mInstance = new NavigationDrawerConfig();
    }
    return mInstance;
  }

  public ArrayList<NavigationGroup> getNavigationGroups() {
    return mNavigationGroups;
  }

  public void setNavigationGroups(ArrayList<NavigationGroup> navigationGroups) {
    mNavigationGroups = navigationGroups;
  }
}
