/*
 * Converts JSONObject responses into album, category, user, comment, image, like and topic beans.
 * It reads with opt* methods, so a missing key leaves "", 0, 0L or false. Users are built by
 * jsonToCommUser wherever they appear, images are built by jsonToImageItem for albums, and a reply
 * comment is parsed by recursion. jsonToCommUser returns null for null input and the image helpers
 * accept null, but the remaining converters need a non-null object.
 */
package com.umeng.comm.core.utils;

import com.umeng.comm.core.beans.AlbumItem;
import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Medal;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONObject转成对应的对象
 */
public abstract class JsonObjectUtils {


    /**
     * 相册专辑的转换
     */
    public static AlbumItem jsonToAlbum(JSONObject json){
        // The caller must pass a non-null object, since optString is called on it right away.
        AlbumItem album = new AlbumItem();
        album.feedId = json.optString("feed_id");
        album.seq = json.optLong("seq");
        album.createTime = json.optString("create_time");
        // A missing cover still yields an empty ImageItem, because jsonToImageItem accepts null.
        album.cover = jsonToImageItem(json.optJSONObject("cover"));
        JSONArray imageArray = json.optJSONArray("image_urls");
        if (imageArray != null && imageArray.length() > 0) {
            int len = imageArray.length();
            for (int i = 0; i < len; i++) {
                // Entries that are not objects add an empty ImageItem, so the list length always
                // matches the array length.
                ImageItem pic = jsonToImageItem(imageArray.optJSONObject(i));
                album.images.add(pic);
            }
        }
        return album;
    }

    /**
     * Six string keys are copied as they are; absent keys become "". Null json throws.
     */
    public static Category jsonToCategory(JSONObject json){
        Category category = new Category();
        category.name = json.optString("name");
        category.id = json.optString("id");
        category.iconUrl = json.optString("icon_url");
        category.description = json.optString("description");
        category.createTime = json.optString("create_time");
        category.customField = json.optString("custom");
        return category;
    }

    /**
     * JSONObject转成CommUser对象
     */
    public static CommUser jsonToCommUser(JSONObject json) {
        // Returns null for null input, and jsonToComment stores that result directly as its
        // creator.
        CommUser commUser = new CommUser();
        if (json == null) {
            return null;
        }
        commUser.id = json.optString("id");
        commUser.token = json.optString("token");
        // parseUserIconUrl reads icon_url either as an object holding a "240" entry or as a plain
        // string.
        commUser.iconUrl = parseUserIconUrl(json);
        commUser.status = json.optInt("status");
        commUser.name = json.optString("name");
        commUser.level = json.optInt("level");
        commUser.score = json.optInt("score");
        commUser.currency = json.optInt("cur_currency");
        commUser.lock_currency = json.optInt("lock_currency");
        commUser.sourceUid = json.optString("source_uid");
        commUser.point = json.optInt("point");
        commUser.levelTitle = json.optString("level_title");

        // A missing gender reads as 0 and therefore lands in the else branch.
        int gender = json.optInt("gender");
        if (gender == 1) {
            commUser.gender = CommUser.Gender.MALE;
        } else { // 1表示男，其他都表示女
            commUser.gender = CommUser.Gender.FEMALE;
        }

        commUser.unReadCount = json.optInt("unread_count");
        // Conversion runs only when atype exists, so an absent key leaves permisson at its
        // default.
        if(json.has("atype")){
            commUser.permisson = CommUser.Permisson.convertToEnum(json.optInt("atype"));
        }
        if (json.has("custom")) {
            commUser.customField = json.optString("custom");
        }
        // Each count has two possible keys, and the fallback key is read only when the first gives
        // 0. For example, post_count missing and feed_count 12 yields 12.
        commUser.fansCount = json.optInt("fan_count");
        if (commUser.fansCount == 0) {
            commUser.fansCount = json.optInt("fans_count");
        }
        commUser.feedCount = json.optInt("post_count");
        if (commUser.feedCount == 0) {
            commUser.feedCount = json.optInt("feed_count");
        }
        commUser.followCount = json.optInt("follow_count");
        if (commUser.followCount == 0) {
            commUser.followCount = json.optInt("following_count");
        }

        commUser.isFollowed = json.optBoolean("has_followed");
        commUser.isFollowingMe = json.optBoolean("be_followed");
        // relation replaces both booleans when present: bit 0 gives isFollowed and bit 1 gives
        // isFollowingMe. A value of 1 sets only isFollowed, and 3 sets both.
        if (json.has("relation")) {
            int relation = json.optInt("relation");
            commUser.isFollowed = (relation & 0x01) == 1;
            commUser.isFollowingMe = (relation & 0x02) == 2;
        }
        commUser.score = json.optInt("score");
        commUser.likedCount = json.optInt("liked_count");
        commUser.likeCount = json.optInt("like_count");
        commUser.isRecommended = json.optBoolean("is_recommended");
        JSONArray mArrayMedals = json.optJSONArray("medal_list");
        // medals is null when medal_list is absent, and empty when the array is empty.
        commUser.medals = parseUserMedals(mArrayMedals);
        return commUser;
    }
    
    /**
     * json must be non-null. creator becomes null when the creator key is missing.
     */
    public static Comment jsonToComment(JSONObject json) {
        Comment comment = new Comment();
        comment.id = json.optString("id");
        comment.text = json.optString("content");
        comment.createTime = json.optString("create_time");

        comment.feedId = json.optString("feed_id");
        comment.likeCount = json.optInt("likes_count");
        comment.liked = json.optBoolean("liked");

        JSONObject user = json.optJSONObject("creator");
        comment.creator = jsonToCommUser(user);
        comment.customField = json.optString("custom");
        comment.floor = json.optInt("floor");
        comment.addScore = json.optInt("add_score");
        comment.status = json.optInt("status");
        comment.permission = json.optInt("permission");

        // The reply is parsed recursively; replyCommentId copies the id of the parsed child and
        // stays unset when no reply exists.
        JSONObject childrenJson = json.optJSONObject("reply_comment");
        if (childrenJson != null) {
            comment.childComment = jsonToComment(childrenJson);
            comment.replyCommentId = comment.childComment.id;
        }

        JSONObject replyUserJson = json.optJSONObject("reply_user");
        if (replyUserJson != null) {
            comment.replyUser = jsonToCommUser(replyUserJson);
        }

        // Each image is tagged with this comment's id and reads the 360, 750 and origin keys. A
        // non-object entry still appends an image that holds only that id.
        JSONArray picArray = json.optJSONArray("image_urls");
        if (picArray != null && picArray.length() > 0) {
            for (int i = 0; i < picArray.length(); i++) {
                JSONObject obj = picArray.optJSONObject(i);
                ImageItem pic = new ImageItem();
                pic.commentId = comment.id;
                if(obj != null){
                    pic.thumbnail = obj.optString("360");
                    pic.middleImageUrl = obj.optString("750");
                    pic.originImageUrl = obj.optString("origin");    
                    pic.format = obj.optString("format");
                }
                comment.imageUrls.add(pic);
            }
        }
        return comment;
    }

    /**
     * With null input it returns a fresh ImageItem with no fields set, rather than null.
     */
    public static ImageItem jsonToImageItem(JSONObject imageJson) {
        ImageItem imageItem = new ImageItem();
        if (imageJson != null) {
            imageItem.thumbnail = imageJson.optString("360");
            imageItem.middleImageUrl = imageJson.optString("750");
            imageItem.originImageUrl = imageJson.optString("origin");
            imageItem.format = imageJson.optString("format");
        }
        return imageItem;
    }

    /**
     * The single url value fills all three size fields, and format is not set.
     */
    public static ImageItem jsonToImageItemBaiChuan(JSONObject imageJson) {
        ImageItem imageItem = new ImageItem();
        if (imageJson != null) {
            imageItem.thumbnail = imageJson.optString("url");
            imageItem.originImageUrl = imageJson.optString("url");
            imageItem.middleImageUrl = imageJson.optString("url");
        }
        return imageItem;
    }

    /**
     * creator is set only when the key holds an object. json must be non-null.
     */
    public static Like jsonToLike(JSONObject json) {
        Like like = new Like();
        like.id = json.optString("id");
        JSONObject userJson = json.optJSONObject("creator");
        if (userJson != null) {
            like.creator = jsonToCommUser(userJson);
        }
        return like;
    }

    public static Topic jsonToTopic(JSONObject json) {
        Topic topic = new Topic();
        topic.desc = json.optString("description");
        // Constants.TOPIC_GAT is placed before and after the name; an empty name leaves just the
        // two markers.
        topic.name = Constants.TOPIC_GAT + json.optString("name") + Constants.TOPIC_GAT;
        topic.id = json.optString("id");
        topic.createTime = json.optString("create_time");
        topic.isFocused = json.optBoolean("is_focused");

        topic.feedCount = json.optLong("feed_count");
        topic.fansCount = json.optLong("fan_count");
        topic.icon = json.optString("icon_url");
        topic.customField = json.optString("custom");

        // Topic images read the 60 and 900 keys, where comment images read 360 and 750, and their
        // feedId is set to the topic id.
        JSONArray picArray = json.optJSONArray("image_urls");
        if (picArray != null && picArray.length() > 0) {
            for (int i = 0; i < picArray.length(); i++) {
                JSONObject obj = picArray.optJSONObject(i);
                ImageItem pic = new ImageItem();
                pic.feedId = topic.id;
                if (obj != null) {
                    pic.thumbnail = obj.optString("60");
                    pic.middleImageUrl = obj.optString("900");
                    pic.originImageUrl = obj.optString("origin");
                    pic.format = obj.optString("format");
                }
                topic.imageItems.add(pic);
            }
        }

        return topic;
    }

    /**
     * The value at key is converted by TimeUtils.getTime, and the long is returned as decimal
     * text.
     */
    public static String parseTime(JSONObject json, String key) {
        String timeStr = json.optString(key);
        long time = TimeUtils.getTime(timeStr);
        return String.valueOf(time);
    }

    /**
     * Returns "" for null json. An icon_url object yields its "240" entry, and otherwise the key
     * is read as a string.
     */
    public static String parseUserIconUrl(JSONObject json) {
        String iconUrl = "";
        if (json != null) {
            JSONObject iconUrlObj = json.optJSONObject("icon_url");
            if (iconUrlObj != null) {
                iconUrl = iconUrlObj.optString("240");
            }else{
                iconUrl = json.optString("icon_url");
            }
        }
        return iconUrl;
    }

    /**
     * 解析用户勋章实体类
     */
    private static List<Medal> parseUserMedals(JSONArray json) {
        // A missing array gives null, not an empty list, so callers must test for null.
        List<Medal> medals = null;

        if (json != null) {
            medals = new ArrayList<Medal>();
            int len = json.length();
            for (int i = 0; i < len; i++) {
                JSONObject medalJson = json.optJSONObject(i);
                Medal medal = new Medal();
                medal.id = medalJson.optString("mid");
                medal.name = medalJson.optString("name");
                medal.desc = medalJson.optString("desc");
                medal.imgUrl = medalJson.optString("icon_url");
                medal.classify = medalJson.optString("classify");
                medals.add(medal);
            }
        }

        return medals;
    }
}
