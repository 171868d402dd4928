/*
 * An id and name pair set only by the constructor, so neither value changes afterwards.
 */
package com.zaltavo.lsmobileappbase.model.svf.bootstrap;

public class Tournament {

  private String mId;
  private String mName;

  public Tournament(String id, String name) {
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
