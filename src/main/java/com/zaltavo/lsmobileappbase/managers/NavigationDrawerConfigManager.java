/*
 * Converts a server config's ordered navigation map into NavigationGroup objects and installs them
 * in NavigationDrawerConfig in one assignment.
 */
package com.zaltavo.lsmobileappbase.managers;

import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Turns the server's navigation map (group name to items, in order) into the drawer's groups.
 */
public class NavigationDrawerConfigManager {

  private static NavigationDrawerConfigManager mInstance;

  public static NavigationDrawerConfigManager getInstance() {
    if (mInstance == null) {
      mInstance = new NavigationDrawerConfigManager();
    }
    return mInstance;
  }

  /**
   * Makes one group per map value, in the map's insertion order, and drops the group names. An
   * empty map clears the drawer, and a null map throws NullPointerException at values().
   */
  public void updateNavigationDrawerConfig(LinkedHashMap<String, ArrayList<NavigationItem>> navigationHashMap) {
    ArrayList<NavigationGroup> groups = new ArrayList<>();
    for (ArrayList<NavigationItem> items : navigationHashMap.values()) {
      groups.add(new NavigationGroup(items));
    }
    NavigationDrawerConfig.getInstance().setNavigationGroups(groups);
  }
}
