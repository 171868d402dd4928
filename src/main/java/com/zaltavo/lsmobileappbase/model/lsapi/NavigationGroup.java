/*
 * Wraps one drawer group's items; the constructor keeps the caller's list itself, so later changes
 * to that list show through the getter.
 */
package com.zaltavo.lsmobileappbase.model.lsapi;

import java.util.ArrayList;

public class NavigationGroup {

  private ArrayList<NavigationItem> mNavigationItems;

  public NavigationGroup(ArrayList<NavigationItem> navigationItems) {
    mNavigationItems = navigationItems;
  }

  public ArrayList<NavigationItem> getNavigationItems() {
    return mNavigationItems;
  }
}
