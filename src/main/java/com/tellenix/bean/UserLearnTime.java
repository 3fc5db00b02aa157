/*
 * Static fields give one shared copy of login, exercise, listen and exit timing per process.
 */
package com.tellenix.bean;

public class UserLearnTime extends God{
  public static long LoginTime=0;
  public static long ExerciseTime;
  public static String ExerciseID="";

  public static long ListenTime;
  public static String ListenID="";

  public static long ExitTime=0;
}
