/*
 * Question types, each with the server's numeric index, a one-letter type code, a full name and a
 * short name. convert2TopicType maps a code back to its constant.
 */
package com.tellenix.enumerate;

import android.text.TextUtils;

//题目题型
public enum TopicType {

    // type 表示 与服务端后台的对应
    SingleChoice(1, "A", "最佳选择题", "单选"),
    Cooperate(2, "B", "配伍题", "配伍"),
    A3A4(3, "C", "A3/A4型题", "A3/A4"),
    MultipleChoices(4, "D", "多项选择题", "多选"),
    Analysis(5, "E", "分析题", "分析"),
    TrueOrFalse(6, "F", "判断题", "判断"),
    Mix(7, "V", "混合题", "混合"),
    MaterialAnalysis(8, "G", "材料分析题", "材料分析"),
    ;

    private final int index;
    private final String type;
    private final String desc;

    private final String sampleDesc; //简单的描述。

    TopicType(int index, String type, String desc, String sampleDesc) {
        this.index = index;
        this.type = type;
        this.desc = desc;
        this.sampleDesc = sampleDesc;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }


    /**
     * Compares with TextUtils.equals, so null input does not throw. The letters are not
     * sequential; Mix is V. For example, "D" gives MultipleChoices, while "Z" or null falls back
     * to SingleChoice.
     */
    public static TopicType convert2TopicType(String topicType) {

        for (int i = 0; i < TopicType.values().length; i++) {
            TopicType topic = TopicType.values()[i];
            if (TextUtils.equals(topic.type, topicType)) {
                return topic;
            }
        }
        return TopicType.SingleChoice;
    }

    public String getDesc() {
        return desc;
    }

    public String getSampleDesc() {
        return sampleDesc;
    }
}
