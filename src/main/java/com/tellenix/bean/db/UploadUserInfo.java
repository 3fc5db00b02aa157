/*
 * Describes one user change to upload: question id, which table it touches (collection, note or
 * wrong set), whether it is an add or a delete, a note and a timestamp. The IntDef annotations
 * have SOURCE retention, so only lint checks them at annotated call sites such as the full
 * constructor; the plain setters accept any int.
 */
package com.tellenix.bean.db;

import android.support.annotation.IntDef;

import com.tellenix.bean.God;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UploadUserInfo extends God {
    public int testid;
    public int tableinfo;
    public int operflag;
    public String mynote;
    public long timedate;

    /**
     * Empty constructor for creating an instance and filling the fields afterwards.
     */
    public UploadUserInfo() {

    }

    /**
     * Lint flags a tableinfo or operflag argument outside the matching constants here; timedate
     * has no getter and is read through its public field.
     */
    public UploadUserInfo(int testid, @TableInfo int tableinfo, @OpenFlag int operflag, String mynote, long timedate) {
        this.testid = testid;
        this.tableinfo = tableinfo;
        this.operflag = operflag;
        this.mynote = mynote;
        this.timedate = timedate;
    }

    public int getTestid() {
        return testid;
    }

    public void setTestid(int testid) {
        this.testid = testid;
    }

    public int getTableinfo() {
        return tableinfo;
    }

    public void setTableinfo(int tableinfo) {
        this.tableinfo = tableinfo;
    }

    public int getOperflag() {
        return operflag;
    }

    public void setOperflag(int operflag) {
        this.operflag = operflag;
    }

    public String getMynote() {
        return mynote;
    }

    public void setMynote(String mynote) {
        this.mynote = mynote;
    }

    @IntDef({ADD, DELETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenFlag {
    }

    /**
     * Operation values allowed by OpenFlag.
     */
    public static final int ADD = 1;
    public static final int DELETE = 2;

    @IntDef({Table_Collection, Table_Note, Table_WrongSet})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TableInfo {

    }

    //收藏
    public static final int Table_Collection = 1;
    //笔记
    public static final int Table_Note = 2;
    //错题集
    public static final int Table_WrongSet = 3;
}
