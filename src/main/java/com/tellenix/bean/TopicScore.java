/*
 * Holds a score, a topic total and an elapsed-time string.
 */
package com.tellenix.bean;

/**
 * 读取或者保存答题的成绩
 */
public class TopicScore extends God {
    private int score;
    private int totalTopics;
    private String elapsedTime;
}
