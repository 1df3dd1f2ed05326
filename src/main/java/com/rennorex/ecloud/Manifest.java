/*
 * Holds the name of one custom permission as a string constant.
 */
package com.rennorex.ecloud;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.future.ecloud.permission.MIPUSH_RECEIVE";
  }
}
