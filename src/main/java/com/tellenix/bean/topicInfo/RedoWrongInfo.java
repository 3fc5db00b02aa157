package com.tellenix.bean.topicInfo;

/**
 * 重做错题的信息
 */
public class RedoWrongInfo extends DoTopicInfo {
}
