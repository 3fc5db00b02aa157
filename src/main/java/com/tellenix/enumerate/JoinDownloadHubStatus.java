/*
 * Results of adding a task to the download queue, valued 0 to 5 with Success as 0, each with a
 * fixed Chinese message from getStr.
 */
package com.tellenix.enumerate;

/**
 * 向下载队列中，添加下载任务的状态，以枚举的形式返回给调用者
 */
public enum JoinDownloadHubStatus {
    Success(0,"成功加入下载队列"),
    NotEnoughMemory(1,"空间不足"),
    FileCreateError(2,"文件创建失败"),
    Failed(3,"失败"),
    DownloaderBusy(4,"下载的文件过多"),
    HasDownloaded(5,"已经下载"),
    ;
    private int mValue;
    private String mStr;
    JoinDownloadHubStatus(int value,String str){
        mValue=value;
        mStr=str;
    }

    public String getStr() {
        return mStr;
    }
    public int getValue(){
        return mValue;
    }
}
