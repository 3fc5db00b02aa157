/*
 * Plain holder of public category fields, including a CompassParser.CompassExam, with no methods.
 */
package com.tellenix.bean;

import com.tellenix.business.CompassParser;

public class CategoryEntity  {
    public String describe;
    public CompassParser.CompassExam exam;
    public int id;
    public boolean isFree;
    public String title;
    public int    score;
    public double star;
}
