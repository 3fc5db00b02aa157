/*
 * Stand-in for the Umeng community SDK's CommUser (com.umeng.comm.core.beans.CommUser): a community user, with
 * the fields that the app and the tree's JsonObjectUtils read and write.
 */
package com.umeng.comm.core.beans;

import java.util.List;

public class CommUser {

    public enum Gender {
        MALE, FEMALE
    }

    /** what a user may do in the community: atype 1 is an administrator */
    public enum Permisson {
        NORMAL, ADMIN;

        public static Permisson convertToEnum(int atype) {
            return atype == 1 ? ADMIN : NORMAL;
        }
    }

    public String id;
    public String token;
    public String name;
    public String iconUrl = "";
    public Gender gender = Gender.MALE;
    public int status;
    public int level;
    public int score;
    public int currency;
    public int lock_currency;
    /** the user's id in the app's own account system */
    public String sourceUid;
    public int point;
    public String levelTitle;
    public int unReadCount;
    public Permisson permisson = Permisson.NORMAL;
    public String customField;
    public int fansCount;
    public int feedCount;
    public int followCount;
    public boolean isFollowed;
    public boolean isFollowingMe;
    public int likedCount;
    public int likeCount;
    public boolean isRecommended;
    public List<Medal> medals;

    public CommUser() {
    }

    public CommUser(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CommUser{id=" + id + ", name=" + name + "}";
    }
}
