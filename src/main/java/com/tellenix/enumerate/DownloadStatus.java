/*
 * Download states, each tying a numeric code to a string resource and a drawable resource from the
 * app's R class. convertFromStatusCode turns a stored code back into its constant.
 */
package com.tellenix.enumerate;

import com.tellenix.xiaoxuejiaoshizg.R;

public enum DownloadStatus {
    //列举我们不同状态数据的状态码
    Waiting(100, R.string.DownloadStatus_Wait,R.drawable.ic_downloadstatus_wait),
    Downloading(200,R.string.DownloadStatus_Downloading, R.drawable.ic_downloadstatus_downloading),
    Paused(300,R.string.DownloadStatus_Pause, R.drawable.ic_downloadstatus_pause),
    Finished(400, R.string.DownloadStatus_Finish, R.drawable.ic_downloadstatus_downloading),
    /**
     * Codes do not follow the lifecycle: Error is 4 and Canceled is 0, both below the hundreds
     * used by the other states.
     */
    Error(4, R.string.DownloadStatus_Error, R.drawable.ic_downloadstatus_error),//下载失败
    Canceled(0,R.string.DownloadStatus_Cancel,R.drawable.ic_downloadstatus_error)//未下载,或者取消下载
    ;

    /**状态码*/
    private final int stateCode;
    /**状态描述字符串资源id*/
    private final int strRes;

    private final int drawbleRes;

    private DownloadStatus(int code, int strRes,int drawbleRes){
        this.stateCode = code;
        this.strRes = strRes;
        this.drawbleRes=drawbleRes;
    }

    /**
     * Linear scan over values(). The codes are distinct, so at most one constant matches. An
     * unknown code such as 500 returns null, so callers must check the result before use.
     */
    public static DownloadStatus convertFromStatusCode(int downloadingStatus) {
        for (DownloadStatus status : DownloadStatus.values()) {
            if (downloadingStatus == status.stateCode) {
                return status;
            }
        }
        return null;
    }
    public int getDrawbleRes() {return drawbleRes;}

    /**
     * 获取状态码
     * @return 状态码
     */
    public int getStateCode() {
        return stateCode;
    }
    /**
     * 获取描述字符串资源id
     * @return 描述字符串资源id
     */
    public int getStrRes() {
        return strRes;
    }
}
