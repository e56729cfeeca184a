/*
 * Holds the app's two custom permission names as string constants.
 */
package com.zalvarel.Job365;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zalvarel.Job365.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG = "com.zalvarel.Job365.permission.RECEIVE_MSG";
  }
}
