/*
 * Daily-practice and self-test states, each pairing a stored id from 0 to 3 with a second number,
 * intResStr, given at construction.
 */
package com.tellenix.enumerate;

/**
 * 每日一练 练习。 自测(考试) 的做题状态，用于数据库
 */
public enum  DailyTraningStatus {
    NoStart(0,1),//试卷未开始
    Doing(1,1),//考试进行中
    FinishNotSubmit(2,2),//考试完成未提交
    FinishSubmitSuccess(3,0);//考试完成且成功提交

    private int id;
    private int intResStr;
    DailyTraningStatus(int id,int intStrRes){
        this.id = id;
        this.intResStr = intStrRes;
    }

    public int getId() {
        return id;
    }

    public int getIntResStr() {
        return intResStr;
    }

    /**
     * Enum constants are single shared instances, so a setter call changes that constant's value
     * for every user for the rest of the process.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIntResStr(int intResStr) {
        this.intResStr = intResStr;
    }
}
