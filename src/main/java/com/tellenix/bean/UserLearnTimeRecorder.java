/*
 * Loads and saves learning-time values in a private SharedPreferences file named by Tag.
 * getInstance stores the given context statically, builds a fresh recorder and fills it from that
 * file. Callers then change fields through the setters and call updateLearnTime to write all six
 * values back in one commit. Login and exit times are longs, while exercise and listen times are
 * kept as strings.
 */
package com.tellenix.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class UserLearnTimeRecorder {
    /**
     * Tag doubles as the preferences file name, so renaming the class changes which file is read
     * and written.
     */
    public final static String Tag=UserLearnTimeRecorder.class.getSimpleName();
    private long LoginTime=0;
    private String ExerciseTime;
    private String ExerciseID="";

    private String ListenTime;
    private String ListenID="";

    private long ExitTime=0;


    private static UserLearnTimeRecorder userLearnTimeRecorder;

    /**
     * Static and shared by every instance; each getInstance call replaces it, so all instances
     * read and write through the most recently passed context.
     */
    private static Context mContext;

    private UserLearnTimeRecorder() {
    }

    private void  clearLearnTime(){
        mContext.getSharedPreferences(Tag,0).edit()
                .clear().commit();
    }

    /**
     * Each call returns a new object rather than reusing the previous one, so values set on an
     * earlier instance but not yet saved do not appear in the new one.
     */
    public static UserLearnTimeRecorder getInstance(Context context){
        mContext=context;
        userLearnTimeRecorder=new UserLearnTimeRecorder();
        userLearnTimeRecorder.initLearnTime();
        return userLearnTimeRecorder;
    }

    /**
     * Writes through the static reference, which getInstance has just pointed at this object, so
     * it must run only after that assignment. Missing keys give 0 for the longs and an empty
     * string for the rest.
     */
    private void initLearnTime(){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences(Tag,0);
        userLearnTimeRecorder.LoginTime=sharedPreferences.getLong("LoginTime",0);
        userLearnTimeRecorder.ExitTime=sharedPreferences.getLong("ExitTime",0);

        userLearnTimeRecorder.ExerciseTime=sharedPreferences.getString("ExerciseTime","");
        userLearnTimeRecorder.ListenTime=sharedPreferences.getString("ListenTime","");

        userLearnTimeRecorder.ExerciseID=sharedPreferences.getString("ExerciseID","");
        userLearnTimeRecorder.ListenID=sharedPreferences.getString("ListenID","");

    }

    /***************************************************************************************************
     * 用户课程记录
     */
    public void addArecord4Video(String ID_videos,String videosTimes){

    }

    public void addArecord4Topic(String ID_ks,String ksTime){

    }


    public String getExerciseID() {
        return ExerciseID;
    }

    public  String getExerciseTime() {
        return ExerciseTime;
    }

    public long getExitTime() {
        return ExitTime;
    }

    public String getListenID() {
        return ListenID;
    }

    public String getListenTime() {
        return ListenTime;
    }

    public long getLoginTime() {
        return LoginTime;
    }

    public void setExerciseID(String exerciseID) {
        ExerciseID = exerciseID;
    }

    public void setExerciseTime(String exerciseTime) {
        ExerciseTime = exerciseTime;
    }

    public void setExitTime(long exitTime) {
        ExitTime = exitTime;
    }

    public void setListenID(String listenID) {
        ListenID = listenID;
    }

    public void setListenTime(String listenTime) {
        ListenTime = listenTime;
    }

    public void setLoginTime(long loginTime) {
        LoginTime = loginTime;
    }

    /**
     * Saves this object's values, even if an older instance is used after a later getInstance.
     */
    public void updateLearnTime(){
        // commit writes synchronously and returns a success flag, which is not checked here.
        mContext.getSharedPreferences(Tag,0).edit()
                .putLong("LoginTime",this.LoginTime)
                .putLong("ExitTime",this.ExitTime)
                .putString("ExerciseTime",this.ExerciseTime)
                .putString("ListenTime",this.ListenTime)
                .putString("ExerciseID",this.ExerciseID)
                .putString("ListenID",this.ListenID)
                .commit();
    }
}
