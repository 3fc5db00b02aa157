package com.tellenix.callback;

import android.view.View;

import com.tellenix.bean.TopicRole;

/**
 * 角色选择监听
 */
public interface TopicRoleListener {

    /**
     * 选择某个角色
     */
    void onRoleSelected(TopicRole topicRole, int subjectId, int lessonId);

    /**
     * 点击某个Adapter选项
     */
    void onItemClick(boolean isRole, int role, View container, View mode);

    /**
     * 当前的View状态
     */
    void onViewStateChanged(boolean isVisible, boolean isRole, View anchor, int role);
}
