/*
 * Declares two serializable enums of download commands: BatchAction for operations over every task
 * and TaskAction for operations on one task. Each constant stores an integer code and a string
 * label, set in its constructor and read back through getters. In both enums the codes count up
 * from zero in declaration order.
 */
package com.tellenix.business.download;

import java.io.Serializable;

/**
 * 行为/动作
 */
public class DownloadActions implements Serializable {

    /**
     * 批量行为
     */
    public enum BatchAction implements Serializable {
        StartAll(0, "StartAll"),
        PauseAll(1, "PauseAll"),
        ResumeAll(2, "ResumeAll"),
        CancelAll(3, "CancleAll"),
        Wait(4, "WaitAll");
        /**
         * Stored explicitly, so getCode keeps its value if constants are reordered, unlike
         * ordinal().
         */
        private int code;
        private String label;

        BatchAction(final int code, final String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }



    }

    /**
     * 任务行为
     */
    public enum TaskAction implements Serializable {
        download(0, "Add2Queue"),
        Pause(1, "Pause"),
        Resume(2, "Resume"),
        Cancel(3, "Cancel"),
        Wait(4, "Cancel"),
        Delete(5, "Delete");


        private int code;
        private String label;

        TaskAction(final int code, final String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

    }
}
