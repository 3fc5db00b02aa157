/*
 * Holds the state of a daily training test: its status, its test id and a list item whose begin
 * time and duration give the remaining time. The status also acts as the submit flag, since
 * isHasSubmit is true only for FinishSubmitSuccess and setHasSubmit always sets that status. The
 * test id serves as the zone id.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.callback.ZoneProvider;
import com.tellenix.enumerate.DailyTraningStatus;
import com.tellenix.util.LogUtils;

/**
 * 每日一练的特殊信息
 */

public class DailyTrainingInfo extends DoTopicInfo implements DoTopicInfo.NeedSubmitAnswer ,ZoneProvider{

    /**每日一练的状态
     *
     *
     * */
    private DailyTraningStatus mDailyTraningStatus = DailyTraningStatus.NoStart;

    private DailyTrainingItemBean mListBean;

    private String testId;

    /**
     * Times out once the remaining time is zero or less; with no item or a zero begin time the
     * full limit is returned, so the test never times out.
     */
    public boolean calcIsTimeOut(){
       return obtainRemainTime()<=0;
    }


    public DailyTraningStatus getDailyTraningStatus() {
        return mDailyTraningStatus;
    }

    public DailyTrainingItemBean getListBean() {
        return mListBean;
    }

    public String getTestId() {
        return testId;
    }

    @Override
    public String getZoneId() {
        return testId;
    }

    @Override
    public boolean isHasSubmit() {
        return mDailyTraningStatus== DailyTraningStatus.FinishSubmitSuccess;
    }

    /**
     *
     * 获取做题剩下的时间，单位毫秒
     * */
    public long obtainRemainTime() {

        long remainTime;
        // The default limit is 20 minutes (1,200,000 ms); a nonzero item duration, read as
        // minutes, replaces it, e.g. 30 gives 1,800,000 ms.
        int doTestTime = 20 * 60 * 1000;
        if(mListBean != null && mListBean.getDuration()!=0){
            doTestTime=mListBean.getDuration()*60*1000;
        }
        if (mListBean == null) {
            remainTime = doTestTime;
        } else {
            long beginTime = mListBean.getBeginTime();
            // A zero begin time is taken as not started, so the whole limit remains.
            if (beginTime==0) {
                remainTime = doTestTime;
            } else {
                // Example: a limit of 1,200,000 ms that began 300,000 ms ago leaves 900,000 ms;
                // the value turns negative once the limit has passed.
                remainTime = doTestTime - (System.currentTimeMillis() - beginTime);
                LogUtils.logDebug("obtainRemainTime", "remainTime"+remainTime);
            }
        }
        return remainTime;
    }

    public void setDailyTraningStatus(DailyTraningStatus dailyTraningStatus) {
        mDailyTraningStatus = dailyTraningStatus;
    }

    @Override
    public void setHasSubmit(boolean hasSubmit) {
        mDailyTraningStatus=DailyTraningStatus.FinishSubmitSuccess;
    }

    public DailyTrainingInfo setListBean(DailyTrainingItemBean listBean) {
        mListBean = listBean;
        return this;
    }

    public DailyTrainingInfo setTestId(String testId) {
        this.testId = testId;
        return this;
    }

    /**
     * Copies the test id and list item from the bell; the status starts at NoStart from the field
     * initializer.
     */
    public DailyTrainingInfo(DailyTrainingDoorBell bell) {
        this.testId=bell.getTestId();
        this.mListBean=bell.getListBean();
    }
}
