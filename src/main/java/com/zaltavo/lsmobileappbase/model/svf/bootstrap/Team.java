/*
 * An id and name pair set only by the constructor, so it cannot change afterwards.
 */
package com.zaltavo.lsmobileappbase.model.svf.bootstrap;

public class Team {

  private String mId;
  private String mName;

  public Team(String id, String name) {
    mId = id;
    mName = name;
  }

  public String getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }
}
