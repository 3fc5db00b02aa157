/*
 * Works out which access role a chapter's questions get for the current user, from the chapter's
 * stored data and locally recorded share counts. obtainRole starts from the chapter's declared
 * role, may upgrade it to VIP, and records how many shares remain, along with the share text and
 * URL.
 */
package com.tellenix.bean;

import android.content.Context;

import com.tellenix.bean.xml.TopicChapter;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.global.EverStarApplication;

/**
 * 试题的各种访问权限
 */
public class TopicRole {

    private TopicRoleType mTopicRoleType;
    /***
     * 分享的新地址
     */
    private String shareUrl;
    private String shareDesc;
    private String message;
    /**
     * 剩余分享次数
     */
    private int requireShareCount;
    private int tipicSetId;

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequireShareCount(int requireShareCount) {
        this.requireShareCount = requireShareCount;
    }

    public void setTopicRoleType(TopicRoleType mTopicRoleType) {
        this.mTopicRoleType = mTopicRoleType;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public int getTipicSetId() {
        return tipicSetId;
    }

    public void setTipicSetId(int tipicSetId) {
        this.tipicSetId = tipicSetId;
    }

    public TopicRoleType getTopicRoleType() {
        return mTopicRoleType;
    }

    public String getMessage() {
        return message;
    }

    public int getRequireShareCount() {
        return requireShareCount;
    }

    /**
     * 根据章节数据计算访问权限；如果是分享的话，计算剩余的分享次数，这个方法不做网络查询.
     */
    public static TopicRole obtainRole(Context context, TopicChapter data) {
        TopicRole role = new TopicRole();

        TopicRoleType actualRole = TopicRoleType.convertTopicRole(data
                .getRole());

        int shareCountInsp = TopicRoleType.getShareCountInsp(context,
                data.getId());
        if (actualRole == TopicRoleType.Share) {

            int count = data.getExtvalue();
            // An extvalue of 0 is treated as one required share; e.g. extvalue 3 with 1 recorded
            // share gives 2 left, and extvalue 0 with none recorded gives 1.
            if (count == 0)
                count = 1;
            int leftCount = count - shareCountInsp;
            role.setRequireShareCount(leftCount);
        }
        // VIP users are upgraded from any role unless extsforce is set;
        // EverStarApplication.userInfo must be non-null here. requireShareCount keeps its computed
        // value even after this upgrade.
        if (EverStarApplication.userInfo.isVip()
                && !data.getExtsforce())
            actualRole = TopicRoleType.VIP;

        // 如果分享数为0，那么就找VIP
        if (actualRole == TopicRoleType.Share && role.getRequireShareCount() <= 0) {
            // Reached when the remaining count is 0 or negative, e.g. extvalue 2 with 2 recorded
            // shares.
            actualRole = TopicRoleType.VIP;
        }
        role.setShareUrl(data.getExtsurl());
        role.setShareDesc(data.getExtsdesc());
        role.setTopicRoleType(actualRole);
        return role;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareDesc() {
        return shareDesc;
    }

}
