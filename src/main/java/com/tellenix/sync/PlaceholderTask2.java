/*
 * A Runnable that captures the current user info, the application context, the text and the label
 * when it is constructed; its run body is empty.
 */
package com.tellenix.sync;

import android.content.Context;

import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;

public class PlaceholderTask2 implements Runnable{

    private String text;
    private String label;
    private UserInfo userInfo;
    private Context context;

    public PlaceholderTask2(String text, String label) {
        this.userInfo = EverStarApplication.userInfo;
        this.context = EverStarApplication.getInstance();
        this.text = text;
        this.label = label;
    }

    @Override
    public void run(){
    }

}
