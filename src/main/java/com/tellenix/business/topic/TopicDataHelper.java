/*
 * Moves topic answer data between local storage (TopicDataOperater and DatabaseAdapter) and the
 * server (NetUtil), and restores where the user left off in each topic mode. The load methods read
 * the last-done JSON stored for a mode, sometimes keyed by a zone such as a test id or chapter id,
 * and most fall back to a fresh info object when nothing is stored. Uploads turn answers into JSON
 * form fields. downloadUserAnswers refuses to overwrite local answers while any are still
 * unsynced, so those must be sent first, for example by submitUnsyncedAnswers. Network failures
 * inside the try blocks are logged and become a zero, null or partial result rather than an
 * exception.
 */
package com.tellenix.business.topic;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellenix.bean.AnswerBean;
import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.Code;
import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.doorbell.topic.NetRankTopicDoorBell;
import com.tellenix.bean.doorbell.topic.SeekPstAndChSourceTDoorBell;
import com.tellenix.bean.topic.DailyTraningTestInfo;
import com.tellenix.bean.topicInfo.DailyTrainingInfo;
import com.tellenix.bean.topicInfo.DailyTrainingWrongSetInfo;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.LookUpNotesInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;
import com.tellenix.bean.topicInfo.RedoWrongInfo;
import com.tellenix.bean.topicInfo.ReviewCollectionInfo;
import com.tellenix.bean.topicInfo.ViewRankInfo;
import com.tellenix.business.ChapterInfoManager;
import com.tellenix.network.ApiUrls;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.JsonUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;
import com.tellenix.callback.ZoneProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目模块业务数据保存、读取的Helper类。
 */
public class TopicDataHelper {

    /**
     * Tag that the catch blocks here pass to LogUtils.logStackTrace.
     */
    private static final String logTag = "TopicDataHelper";

    /**
     * 重新赋值passIndex，以便正确显示第一次展示的题目
     */
    public static int findLastAnsweredIndex( int position, List<TopicEntity> topics) {
        // Only a position of 0 is treated as unset and replaced; any other value is returned
        // unchanged, without being checked against the list size.
        if (position == 0) {
            if (CollectionUtils.isEmpty(topics)) {
                position = 0;
            } else {
                int passIndex = 0;
                // The scan covers the whole list and overwrites passIndex at each match, so the
                // result is the last answered topic, not the first unanswered one: answers at
                // indexes 0 and 2 of four topics give 2, and no answers at all give 0.
                for (int i = 0; i < topics.size(); i++) {
                    String userAnswer = topics.get(i).getUserAnswer();
                    if (!TextUtils.isEmpty(userAnswer)) {
                        passIndex = i;
                    }
                }

                position = passIndex;
            }
        }
        return position;
    }

    /**
     * 每日一练提交
     */
    @StringRes
    public static int submitDailyTraining( Context context,  String testId,
                                                       List<TopicEntity> topics, DailyTrainingItemBean topicItem) {
        // hasSync stays false unless the server reports success, and resId stays 0 if anything
        // throws before the response is read; the finally block and the return both depend on
        // these defaults.
        boolean hasSync = false;
        int resId = 0;
        try {
            String url = ApiUrls.testpaperPageUrl("", testId);
            // The reported duration is capped at the allotted time: for a 30-minute test max is
            // 1,800,000 ms, so an elapsed 2,000,000 ms is capped and sent as a duration of 1800
            // seconds.
            long oDur = topicItem.getEndTime() - topicItem.getBeginTime();
            long max = topicItem.getDuration() * 60 * 1000;
            long duration = Math.min(max, oDur);

            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("testId", testId)
                    .add("username", EverStarApplication.userInfo.getPhoneNum())
                    .add("productType", "")
                    .add("beginTime", topicItem.getBeginTime() + "")
                    .add("endTime", topicItem.getEndTime() + "")
                    .add("duration", (duration / 1000) + "")
                    .add("answers", toAnswersJson(topics, TopicMode.DailyTrainingTest));

            String result = NetUtil.obtain(context).post(url, formBuilder.build());
            hasSync = Code.isSuccess(result);
            // An empty response maps to the dt_nocode string; otherwise
            // Code.convertCode4DailryTraning turns the response into a string resource id for the
            // caller to show.
            resId = TextUtils.isEmpty(result) ? R.string.dt_nocode : Code.convertCode4DailryTraning(result);

            LogUtils.logDebug("submitDailyTraning", "result:" + result);
        } catch (Exception e) {
            LogUtils.logStackTrace(logTag, e);
        } finally {
            // This runs whether or not the upload worked, so the answers are stored locally even
            // when the post fails, and they are flagged as synced only after a success.
            TopicDataOperater.saveAnswersForMode(context, topics, TopicMode.DailyTrainingTest, hasSync);
        }

        return resId;
    }


    /**
     * 保存答题结果。
     */
    public static long saveTopicAnswers( Context context,  ArrayList<TopicEntity> topics,  BaseTopicDoorBell bell) {
        // Delegates to TopicDataOperater.saveAnswers and passes its long result straight back.
        return TopicDataOperater.saveAnswers(context,topics,bell);
    }

    /**
     * 加载每日一练最后做题信息。
     */
    public static DailyTrainingInfo loadDailyTrainingInfo( Context context,  DailyTrainingDoorBell bell) {
        // State is keyed by the mode plus the test id as a string. When fromJson yields null, a
        // fresh DailyTrainingInfo built from the bell is returned instead, so this overload never
        // returns null.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJsonForZone(context,bell.getTopicMode(),""+bell.getTestId());
        DailyTrainingInfo dailyTrainingInfo = JsonUtils.fromJson(lastDoTopicInfoJson, DailyTrainingInfo.class);
        if (dailyTrainingInfo == null){
            dailyTrainingInfo = new DailyTrainingInfo(bell);
        }
        return dailyTrainingInfo;
    }

    /**
     * 只根据topicMode和zoneId来查询数据库
     */
    public static DailyTrainingInfo loadDailyTrainingInfo( Context context,  TopicMode topicMode,  String zoneId) {
        // Unlike the bell overload, this returns null when fromJson yields nothing, so callers
        // must check the result.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJsonForZone(context,topicMode,zoneId);
        DailyTrainingInfo dailyTrainingInfo = JsonUtils.fromJson(lastDoTopicInfoJson, DailyTrainingInfo.class);
        return dailyTrainingInfo;
    }

    /**
     * 加载专题考试最后做题信息
     */
    public static ExamInfo loadExamInfo( Context context,  BaseTopicDoorBell bell) {
        // The bell must be a HasChapterTopicDoorBell, or both casts here throw ClassCastException.
        // The state is keyed by the chapter id.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJsonForZone(context,bell.getTopicMode(),""+((HasChapterTopicDoorBell)bell).getChapterId());
        ExamInfo examInfo = JsonUtils.fromJson(lastDoTopicInfoJson, ExamInfo.class);
        if (examInfo == null){
            examInfo = new ExamInfo((HasChapterTopicDoorBell) bell);
        }
        return examInfo;
    }

    /**
     * 加载专题练习最后做题信息
     */
    public static PracticeInfo loadPracticeInfo( Context context,  HasChapterTopicDoorBell bell) {
        // Same lookup as loadExamInfo, keyed by the chapter id, with a PracticeInfo built from the
        // bell as the fallback.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJsonForZone(context,bell.getTopicMode(),""+(bell).getChapterId());
        PracticeInfo practiceInfo = JsonUtils.fromJson(lastDoTopicInfoJson, PracticeInfo.class);
        if (practiceInfo == null){
            practiceInfo = new PracticeInfo(bell);
        }
        return practiceInfo;
    }

    /**
     * 加载重做错题最后做题信息
     */
    public static RedoWrongInfo loadRedoWrongInfo( Context context,  SeekPstAndChSourceTDoorBell bell){
        // The key is the mode alone, with no zone. The bell's position always replaces any
        // restored position, so the topic the caller asks for wins over the saved one.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJson(context, bell.getTopicMode());
        RedoWrongInfo redoWrongInfo = JsonUtils.fromJson(lastDoTopicInfoJson,RedoWrongInfo.class);
        if (redoWrongInfo ==null){
            redoWrongInfo =  new RedoWrongInfo();
        }
        redoWrongInfo.setPosition(bell.getPosition());
        return redoWrongInfo;
    }

    /**
     * 加载查看等级考试最后做题信息。
     */
    public static ViewRankInfo loadViewRankInfo( Context context,  NetRankTopicDoorBell bell){
        // Same pattern as loadRedoWrongInfo: a mode-only key, an empty fallback, and the bell's
        // position replacing the stored one.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJson(context, bell.getTopicMode());
        ViewRankInfo viewRankInfo  = JsonUtils.fromJson(lastDoTopicInfoJson,ViewRankInfo.class);
        if (viewRankInfo ==null){
            viewRankInfo =  new ViewRankInfo();
        }
        viewRankInfo.setPosition(bell.getPosition());
        return viewRankInfo;
    }

    /**
     * 加载做过的习题/错题 最后做题信息
     */
    public static LookUpNotesInfo loadLookUpNotesInfo(Context context, SeekPstAndChSourceTDoorBell bell){
        // Same pattern again, for reviewing done or wrong topics: the stored position is replaced
        // by the bell's.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJson(context, bell.getTopicMode());
        LookUpNotesInfo lastDoInfo  = JsonUtils.fromJson(lastDoTopicInfoJson,LookUpNotesInfo.class);
        if (lastDoInfo ==null){
            lastDoInfo =  new LookUpNotesInfo();
        }
        lastDoInfo.setPosition(bell.getPosition());
        return lastDoInfo;
    }


    /**
     * 加载上一次做错习题的信息
     */
    public static DailyTrainingWrongSetInfo loadDailyTrainingWrongSetInfo(Context context, DailyTrainingDoorBell bell){
        // Keyed by the mode alone. Unlike the other mode-only loaders, the bell's position is not
        // applied here, so a restored position is kept.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJson(context, bell.getTopicMode());
        DailyTrainingWrongSetInfo info  = JsonUtils.fromJson(lastDoTopicInfoJson,DailyTrainingWrongSetInfo.class);
        if (info ==null){
            info =  new DailyTrainingWrongSetInfo(bell);
        }
        return info;
    }

    /**
     * 加载上一次做过的收藏习题的信息
     */
    public static ReviewCollectionInfo loadReviewCollectionInfo(Context context, SeekPstAndChSourceTDoorBell bell){
        // Mode-only key with an empty fallback; as in loadRedoWrongInfo, the bell's position
        // overrides the stored one.
        String lastDoTopicInfoJson = TopicDataOperater.getLastDoTopicInfoJson(context, bell.getTopicMode());
        ReviewCollectionInfo info  = JsonUtils.fromJson(lastDoTopicInfoJson, ReviewCollectionInfo.class);
        if (info ==null){
            info =  new ReviewCollectionInfo();
        }
        info.setPosition(bell.getPosition());
        return info;
    }

    /**
     * 答案集合，转成Json格式，数据上传服务器，保存答案
     * [{
     * questionId : '',//问题唯一编号
     * questionBId : '',//如果是解析题，则填解析题中小题的编号
     * ansow : ''//答案
     * }]
     */
    public static String toAnswersJson( List<TopicEntity> topics,  TopicMode topicMode) {
        // Returns null, not "[]", for a null or empty list.
        if (CollectionUtils.isEmpty(topics)) {
            return null;
        }

        JSONArray topicItems = new JSONArray();
        try {
            // The loop exits through the break once i reaches the size, so it behaves like a plain
            // i < size loop.
            for (int i = 0;; i++) {
                if (i >= topics.size()) {
                    break;
                }
                TopicEntity topicEntity = topics.get(i);
                JSONObject temp = new JSONObject();
                temp.put("questionId", topicEntity.getQuestionId());
                temp.put("questionBId", topicEntity.getSubquestionId());
                temp.put("ansow", topicEntity.getUserAnswer());
                // kstype carries the mode id as a string and is repeated in every entry. Android's
                // JSONObject.put removes the key for a null value, so a topic with a null answer
                // has no ansow key.
                temp.put("kstype", topicMode.getId() + "");
                topicItems.put(temp);
            }
        } catch (JSONException ee) {
            // A JSONException ends the loop, and the entries built before it are still returned.
            ee.printStackTrace();
        }

        return topicItems.toString();
    }

    /**
     * Fetches the server's record for the test, writes its answers into local storage under the
     * daily-training mode, and then loads the topics listed in its usable question ids. Returns
     * null when the query fails or lists no ids.
     */
    public static List<TopicEntity> loadDailyTestTopics( Context context,  String testId) {
        DailyTraningTestInfo testInfo = queryDailyTestInfo(context, testId);

        if (testInfo == null || TextUtils.isEmpty(testInfo.getUserAbleQuestionIds())) {
            return null;
        }

        LogUtils.logDebug("queryDailyTraningTestData", "DailyTraningTestInfo:" + testInfo);
        // 保存答案
        TopicDataOperater.replaceAnswersFromService(context, testInfo.getAnswers(), TopicMode.DailyTrainingTest);
        return TopicDataOperater.loadTopicsByIds(context, testInfo.getUserAbleQuestionIds(), TopicMode.DailyTrainingTest);
    }

    /**
     * 获取题目对应的章节信息。
     */
    public static Map<String, ChaperInfoNew.ListBean> fetchChapterInfoByTopics( Context context,
                                                                                List<TopicEntity> datas) {
        if (CollectionUtils.isEmpty(datas)) {
            return null;
        }

        // Builds a comma-separated id list: question ids 11, 12 and 13 become "11,12,13". The
        // first id is appended before the loop, so the loop starts at 1 and a single topic yields
        // just its id.
        StringBuilder qidBuilder = new StringBuilder();
        qidBuilder.append(datas.get(0).getQuestionId());
        for (int i = 1; i < datas.size() && datas.size() > 1; i++) {
            qidBuilder.append(",").append(datas.get(i).getQuestionId());
        }

        String idList = qidBuilder.toString();
        return fetchChapterInfoByIds(context, idList);
    }

    /**
     * Returns null when the reply is empty or lists no items, and a map from question id to
     * chapter entry otherwise. A later entry with the same question id replaces an earlier one,
     * and if parsing throws, the map built so far is returned.
     */
    public static ConcurrentHashMap<String, ChaperInfoNew.ListBean> fetchChapterInfo( Context context, int chapterId) {
        ConcurrentHashMap<String, ChaperInfoNew.ListBean> maps = new ConcurrentHashMap<>();
        try {
            // The same database type value is sent by fetchChapterInfoByIds.
            int dbType = 10113;
            String targetUrl = ApiUrls.chapterNoteGuestUrl(chapterId, dbType);
            String jsonData = NetUtil.obtain(context).fetchString(NetUtil.CachePolicy.NetFirst, targetUrl);
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }

            List<ChaperInfoNew.ListBean> fChapterInfo = ChaperInfoNew.objectFromData(jsonData).getList();
            if (CollectionUtils.isEmpty(fChapterInfo)) {
                return null;
            }

            for (ChaperInfoNew.ListBean chapterInfo : fChapterInfo) {
                // ConcurrentHashMap rejects null keys and values, so an entry with a null question
                // id throws here and is caught below, leaving only the entries added before it.
                maps.put(chapterInfo.getQuestionId(), chapterInfo);
            }
        } catch (Exception ex) {
            LogUtils.logStackTrace(logTag, ex);
        }

        return maps;
    }

    /**
     * 提交未同步的题目数据到服务器
     */
    public static void submitUnsyncedAnswers( Context context) {
        try {
            // All locally unsynced answers go out in one form post, serialized by Gson.
            List<AnswerBean> answerBeans = TopicDataOperater.getUnsyncedAnswers(context);
            FormBody.Builder formBuilder = new FormBody.Builder();
            String json = new Gson().toJson(new ArrayList<>(answerBeans));
            formBuilder.add("username", EverStarApplication.userInfo.getPhoneNum())
                    .add("productType", "")
                    .add("answers", json);
            // 同步本地未同步的数据
            String result = NetUtil.obtain(context).postForm("https://www.api-host.example/webq/synans.do", formBuilder);
            // The reply must be a JSON object with a string ret field. A null or malformed reply
            // throws and is only logged, which leaves the sync flags for a later call.
            JSONObject jo = new JSONObject(result);
            String code = jo.getString("ret");
            if (TextUtils.equals("true", code)) {
                // Sync flags change only when ret is exactly "true"; any other value leaves them
                // as they were.
                TopicDataOperater.markAllAnswersSynced(context);
            }
            LogUtils.logDebug(logTag, "submitAnswerWhichNoSync:" + "size " + answerBeans.size() + " " + "code:" + code);
        } catch (Exception ex) {
            LogUtils.logStackTrace(logTag, ex);
        }
    }

    /**
     * 设置收藏状态
     */
    public static void setFavorite( Context context,  TopicEntity topicEntity,  boolean isFavorite) {
        // Adding stores the question id and main item as a FavoriteTopicInfo; removing needs only
        // the question id.
        if (isFavorite) {
            FavoriteTopicInfo fInfo = new FavoriteTopicInfo();
            fInfo.setTestID(topicEntity.getQuestionId());
            fInfo.setMainitem(topicEntity.getMainTestItem());
            DatabaseAdapter.addFavorite(context,fInfo, true);
        } else {
            DatabaseAdapter.deleteFavorite(context,topicEntity.getQuestionId());
        }
    }

    /**
     * Fills in a zero passIndex with the last answered index, capped at the final topic. With
     * passIndex 0 and answers at indexes 1 and 3 of five topics, the result is 3. A non-zero
     * passIndex such as 2 is returned as given, without the cap, and an empty list gives 0.
     */
    public static int resolveStartIndex( int passIndex,  List<TopicEntity> topicEntityDatas) {
        if (CollectionUtils.isEmpty(topicEntityDatas)) {
            return 0;
        }
        int startIndex = findLastAnsweredIndex(passIndex, topicEntityDatas);
        startIndex = Math.min(startIndex, topicEntityDatas.size() - 1);

        if (startIndex != 0 && passIndex == 0) {
            passIndex = startIndex;
        }
        return passIndex;
    }

    public static long downloadUserAnswers( Context context,  BaseTopicDoorBell bell) {
        // 如果没有登录，不从服务器下载。
        if (!EverStarApplication.userInfo.hasLogin()) {
            return 0;
        }

        // Only bells that implement ZoneProvider supply the zone id that the answer URL needs.
        if (!(bell instanceof ZoneProvider)){
            return 0;
        }

        ZoneProvider zoneProvider = (ZoneProvider)bell;

        long lines = 0;
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return 0;
            }

            // 本地还有未同步的答案时，不下载服务器中的记录
            int dontSyncCounts = TopicDataOperater.countUnsyncedAnswers(context,zoneProvider,bell.getTopicMode());
            LogUtils.logDebug("downloadUserAnswer", "dontSyncCounts:" + dontSyncCounts);
            // Downloading now would replace local answers the server has not received yet, so the
            // download is skipped until the count of unsynced answers for this zone and mode
            // reaches 0.
            if (dontSyncCounts != 0) {
                return 0;
            }

            String targetAnswerUrl = ApiUrls.targetAnswerByModeUrl(EverStarApplication.userInfo.getPhoneNum(), zoneProvider.getZoneId(), "", bell.getTopicMode());
            String result = NetUtil.obtain(context).fetchString(NetUtil.CachePolicy.NetFirst, targetAnswerUrl);
            if (TextUtils.isEmpty(result)) {
                return 0;
            }

            // The reply is parsed as a JSON array of AnswerBean through a TypeToken, which keeps
            // the list's element type that a plain List class would lose.
            List<AnswerBean> answerBeans = new Gson().fromJson(result, new TypeToken<List<AnswerBean>>() {
            }.getType());
            if (CollectionUtils.isEmpty(answerBeans)) {
                return 0;
            }

            // lines holds whatever replaceAnswersFromService returns, and it stays 0 if anything
            // throws first.
            lines = TopicDataOperater.replaceAnswersFromService(context, answerBeans, bell.getTopicMode());
            LogUtils.logDebug("downloadUserAnswer", "lines:" + lines);
        } catch (Exception ex) {
            LogUtils.logStackTrace(logTag, ex);
        }

        return lines;
    }

    /**
     * This is an instance method, unlike the rest of the class. If any ranking row exists for
     * dbType, its credit is updated; otherwise a row with the type, the credit and the current
     * time string is inserted.
     */
    public void saveCredit( Context context,  int dbType,  int credit) {
        if (DatabaseAdapter.countRankingRows(dbType, context) > 0) {
            DatabaseAdapter.updateRankingCredit(dbType, credit, context);
        } else {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("DataBaseType", dbType);
            values.put("Credit", credit);
            values.put("DoTestTime", DatabaseAdapter.getCurrentTimeString());
            DatabaseAdapter.insertRanking(values, context);
        }
    }

    /**
     * 获取每日一练的错题。
     */
    public static List<TopicEntity> loadDailyWrongSetTopics( Context context) {
        // Same flow as loadDailyTestTopics but for the wrong-answer set; its answers are also
        // stored under the daily-training mode.
        DailyTraningTestInfo testInfo = queryDailyWrongSetInfo(context);

        if (testInfo == null || TextUtils.isEmpty(testInfo.getUserAbleQuestionIds())) {
            return null;
        }
        LogUtils.logDebug("queryDailyTraningTestData", "DailyTraningTestInfo:" + testInfo);
        // 保存答案
        TopicDataOperater.replaceAnswersFromService(context, testInfo.getAnswers(), TopicMode.DailyTrainingTest);
        return TopicDataOperater.loadTopicsByIds(context, testInfo.getUserAbleQuestionIds(), TopicMode.DailyTrainingTest);
    }

    /**
     * 获取题目对应的章节信息。
     */
    public static Map<String, ChaperInfoNew.ListBean> fetchChapterInfoByIds(Context context,  String ids) {
        // Same return rules as fetchChapterInfo: null for an empty reply or an empty list, and a
        // partial map if parsing throws. The post itself runs outside the try block, so only the
        // parsing below is guarded.
        ConcurrentHashMap<String, ChaperInfoNew.ListBean> fetchChapterInfos = new ConcurrentHashMap<>();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("ids", ids)
                .add("username", EverStarApplication.userInfo.getPhoneNum())
                .add("phoneId", EverStarApplication.userInfo.getTmDevice())
                .add("dbType", "10113");

        String jsonData = NetUtil.obtain(context).postForm("https://www.api-host.example/note/questions.do", formBuilder);
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        try {
            List<ChaperInfoNew.ListBean> fChapterInfo = ChaperInfoNew.objectFromData(jsonData).getList();
            if (CollectionUtils.isEmpty(fChapterInfo)) {
                return null;
            }

            for (ChaperInfoNew.ListBean chapterInfo : fChapterInfo) {
                fetchChapterInfos.put(chapterInfo.getQuestionId(), chapterInfo);
            }
        } catch (Exception ex) {
            LogUtils.logStackTrace(logTag, ex);
        }

        return fetchChapterInfos;
    }

    /**
     * 缓存一个章节的题目Id列表。
     */
    public static void cacheChapterQuestionIds( Context context,  HasChapterTopicDoorBell bell) {
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return;
            }

            // The id list URL is built from the chapter id and the current database version that
            // ChapterInfoManager reports.
            String targetUrl = ApiUrls.qidUrl("", "" + ChapterInfoManager.getInstance(context.getApplicationContext())
                    .getDbVersion(), bell.getChapterId() + "");
            String qidString = NetUtil.obtain(context).fetchString(NetUtil.CachePolicy.NetFirst, targetUrl);

            // Replies shorter than 10 characters are dropped without saving.
            if (TextUtils.isEmpty(qidString) || qidString.length() < 10) {
                return;
            }

            // Line breaks and spaces are stripped before the format check.
            qidString = qidString.replace("\n", "").replace(" ", "").replace("\r\n", "").trim();
            // Saves only a string of digits with single commas between runs and at most one
            // trailing comma: "101,102," passes, while "101,,102" or "101;102" fails and leaves
            // the stored list untouched.
            if (CollectionUtils.matchesRegex("^([0-9]{1,10},?)*$", qidString)) {
                DatabaseAdapter.saveTestNumberList(context.getApplicationContext(), bell.getChapterId(), qidString);
            }

        } catch (Exception e) {
            LogUtils.logStackTrace(logTag, e);
        }
    }


    /**
     * 连接服务器，查询每日一练的错题数据。
     */
    private static DailyTraningTestInfo queryDailyWrongSetInfo( Context context) {
        // Returns the parsed info only for a non-empty reply that Code.isSuccess accepts; a
        // failure code, an empty reply or an exception yields null.
        try {
            String targetUrl = ApiUrls.wrongsUrl("", EverStarApplication.userInfo.getPhoneNum(), 15);
            String jsonData = NetUtil.obtain(context).fetchString(NetUtil.CachePolicy.NetFirst, targetUrl);
            if (!TextUtils.isEmpty(jsonData) && Code.isSuccess(jsonData)) {
                return DailyTraningTestInfo.objectFromData(jsonData);
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(logTag, e);
        }

        return null;
    }

    /**
     * 连接服务器，查询testId的习题数据。
     */
    private static DailyTraningTestInfo queryDailyTestInfo( Context context,  String testId) {
        // Same rule as queryDailyWrongSetInfo: parsed info only for a non-empty successful reply
        // for this test and user, and null otherwise.
        try {
            String targetUrl = ApiUrls.testpaperAnswerUrl("", testId, EverStarApplication.userInfo.getPhoneNum());
            String jsonData = NetUtil.obtain(context).fetchString(NetUtil.CachePolicy.NetFirst, targetUrl);
            if (!TextUtils.isEmpty(jsonData) && Code.isSuccess(jsonData)) {
                return DailyTraningTestInfo.objectFromData(jsonData);
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(logTag, e);
        }

        return null;
    }

    /**
     * Removes the cached reply for the URL that downloadUserAnswers fetches, built from the same
     * user, zone and mode, so a later fetch of that URL does not find it cached.
     */
    public static void clearCachedUserAnswers( Context context,  BaseTopicDoorBell bell) {
        if (!(bell instanceof ZoneProvider)){
            return;
        }
        ZoneProvider zoneProvider = (ZoneProvider)bell;
        // The removal runs through ThreadUtil.runSafely under this class's log tag, and the lambda
        // captures the bell and the zone provider.
        ThreadUtil.runSafely(logTag, () -> {
            String targetAnswerUrl = ApiUrls.targetAnswerByModeUrl(EverStarApplication.userInfo.getPhoneNum(), zoneProvider.getZoneId(), "", bell.getTopicMode());
            NetUtil.obtain(context).removeCache(NetUtil.CachePolicy.NetFirst, targetAnswerUrl);
        });
    }

}
