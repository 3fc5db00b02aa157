/*
 * Two label kinds for news items, Hot and Recommend, with no data set per constant.
 */
package com.tellenix.enumerate;

public enum  NewsLabelType{
    Hot,
    Recommend;
    private int drawableId;

}
