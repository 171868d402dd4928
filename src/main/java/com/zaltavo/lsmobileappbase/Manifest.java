package com.zaltavo.lsmobileappbase;

/**
 * Holds permission names; each value begins with the application id.
 */
public final class Manifest {

  public static final class permission {

    /**
     * Permission required to receive GCM messages
     */
    public static final String C2D_MESSAGE = "com.zaltavo.lsmobileappwhl.permission.C2D_MESSAGE";
  }
}
