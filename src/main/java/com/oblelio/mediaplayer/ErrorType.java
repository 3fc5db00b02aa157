/*
 * Pairs each player error code with the message the error screen shows, and turns a raw code back
 * into its entry.
 */
package com.oblelio.mediaplayer;

/**
 * 播放错误的代码和提示，出错界面按代码显示提示
 */
public enum ErrorType {
    UNKNOWN(0, "播放出错，请重试"),
    CONNECT_TIMEOUT(-110, "连接超时，请检查网络后重试"),
    NETWORK_ERROR(-1004, "网络异常，视频未能播放完"),
    LOCAL_File_ERROR(-1007, "本地视频文件出错，请删除后重新下载");

    private final int code;
    private final String message;

    ErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 没有对应的代码时为 UNKNOWN
     */
    public static ErrorType fromCode(int code) {
        // A linear scan over the constants: for example, -110 gives CONNECT_TIMEOUT, while an
        // unlisted code such as 5 falls through to UNKNOWN.
        for (ErrorType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
