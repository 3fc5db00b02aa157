/*
 * Gathers the addresses the app calls. Fixed addresses are static string constants. Addresses that
 * need arguments come from static methods that fill a template with String.format or with
 * concatenation. Every address sits on one of the five hosts in the *_HOST constants, and many
 * templates spell out the same text as WWW_HOST instead of referring to it. Only
 * loginWithCallbackUrl URL-encodes an argument; every other value goes into the address exactly as
 * given. Addresses that end in ? or = expect the caller to append the rest of the query.
 */
package com.tellenix.network;

import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.Md5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 收集网络请求的url
 */
public class ApiUrls {

    /**
     * The hosts carry no trailing slash, so every path appended to them in this class begins with
     * /.
     */
    public static final String WWW_HOST="http://www.learnapp.example";
    public static final String MOBILE_HOST="http://mobile.learnapp.example";
    public static final String DOWNLOAD_HOST="http://download.learnapp.example";
    public static final String M_HOST="http://m.learnapp.example";
    public static final String SOFTWARE_HOST="http://software.learnapp.example";

    // 各页面引导界面
    public static final String SHOW_PAGE_URL=WWW_HOST+"/showp.htm";

    // 广告
    public static final String AD_URL=WWW_HOST+"/getAd.jspx?profession=XIAOXUEJIAOSHIZG&phone="; //  拼接上手机号即可。广告接口地址

    // 上传头像
    public static final String UPLOAD_AVATAR_URL=WWW_HOST+"/member/uploadAvatar.do"; //  上传头像地址

    // 重置题目地址
    public static final String RESET_ANSWER_URL=WWW_HOST+"/webq/resetans.do";

    public static final String IMG_PATH_URL=WWW_HOST+"/member/getImgPath.jspx?username="; //  拼接上用户名即可。获取头像的地址

    // 资源下载地址
    public static final String PRODUCT_DOWNLOAD_URL=WWW_HOST+"/product/mDownload.html"; //  资源下载地址

    // 充值卡激活
    public static final String EXCHANGE_URL=WWW_HOST+"/exchange/"; //  充值卡激活地址


    // 加入我们
    public static final String  JOIN_URL=M_HOST+"/join.html";//  加入我们地址

    // 首页问答栏目
    public static final String QUESTIONS_URL=WWW_HOST+"/note/questions.do";

    // android 答题地址
    public static final String ANSWER_ANDROID_URL=WWW_HOST+"/product/answer_android.html";

    // 同步做题记录的地址
    public static final String SYNC_ANSWER_URL=WWW_HOST+"/webq/synans.do";

    /**
     * The account addresses go to MOBILE_HOST, the same host that VersionApi and favoriteListUrl
     * use.
     */
    public static final String LOGIN_URL=MOBILE_HOST+"/mobileUser/login.do";//  登录

    public static final String REGISTER_URL=MOBILE_HOST+"/mobileUser/register.do";//  注册

    //删除错题
    public static final String DELETE_WRONG_OPTION_URL = MOBILE_HOST+"/mobileUser/deleteMyWrongOption.do";
    //删除收藏
    public static final String DELETE_FAVORITE_URL = MOBILE_HOST+"/mobileUser/deleteMyFavoriteOption.do";
    
    /**
     * Holds exactly the same address as DELETE_FAVORITE_URL, so either constant reaches the same
     * endpoint.
     */
    public static final String DELETE_FAVORITE_OPTION_URL = MOBILE_HOST+"/mobileUser/deleteMyFavoriteOption.do";  //删除收藏

    /*我的--》问题反馈 的请求地址*/
    public static final String SUBMIT_ADVICE_URL = MOBILE_HOST+"/mobileUser/submitAdvice.do";   //问题反馈


    /**
     * Returns a fixed address that ends in ?, so the caller appends its own query parameters
     * directly after it.
     */
    public static String modifyInfoUrl(){
        return WWW_HOST+"/member/modifyInformation.do?"; //  修改个人信息的地址
    }


    // 日志上报地址
    public static String LOG_URL=WWW_HOST+"/applog/logs.do?";

    /**
     * @deprecated 弃用
     */
    @Deprecated
    public static String chapterNoteUrl(int chapterId, int dbType){
        return String.format("http://www.learnapp.example/note/charpter/%d.do?dbType=%d&username=ESGUEST", chapterId, dbType);//  章节笔记列表
    }

    public static String catalogUrl(int catalogId, String productType){
        return String.format("http://www.learnapp.example/catalog/%d.do?username=%s", catalogId, productType);//  章节列表
    }

    public static String videoUrl(int chapterId, String productType, int dbType){
        return String.format("http://www.learnapp.example/vedio/%d.do?username=%s&sdk=cc&dbType=%d", chapterId, productType, dbType);//  章节视频列表
    }

    public static String questionUrl(int chapterId, String phoneId, String username, int dbType){
        return String.format("http://www.learnapp.example/note/question/%d.do?phoneId=%s&username=%s&dbType=%d", chapterId, phoneId, username, dbType);//  问题详情
    }

    public static String shareUrl(String content){
        return String.format(WWW_HOST+"/webq/share/%s.html", content);//  分享页
    }

    public static String feedQuestionUrl(String questionId, int dbType){
        return String.format("http://www.learnapp.example/feed/question/%s.do?dbType=%d", questionId, dbType);//  分享列表中的题目链接
    }

    /**
     * Reads the shared login state in EverStarApplication.userInfo on every call, so the same
     * arguments can give different addresses before and after login.
     */
    public static String webQuestionUrl(String productType, int chapterId, int questionId){
        // 是否登陆，登陆跟未登录的地址是不同的
        if(EverStarApplication.userInfo.hasLogin()) {
            return String.format("http://www.learnapp.example/webq/%s/%d.html?questionId=%d&ShareUserName="
                    + Md5Utils.md5(EverStarApplication.userInfo.getPhoneNum()), productType, chapterId, questionId);//  选择题详情（这里是否登陆地址是不同的）
        } else {
            return String.format("http://www.learnapp.example/webq/%s/%d.html?questionId=%d", productType, chapterId, questionId);//  选择题详情(未登录)
        }
    }

    public static String targetAnswerUrl(String productType, int chapterId, String topicMode){
        return String.format("http://www.learnapp.example/webq/targetans.jspx?username=%s&charpterId=%d&productType=%s&kstype=2", productType, chapterId, topicMode);//  考前押题
    }

    public static String userUrl(String username, String productType) {
        return String.format("http://www.learnapp.example/user/%s/%s.do", username, productType);//  用户的基本信息
    }

    public static String qinfomationUrl(String productType, String username, int pageNo){
        return String.format("http://www.learnapp.example/qinfomation/%s.do?username=%s&pageNo=%d", productType, username, pageNo);//  资讯列表
    }

    public static String userNoteUrl(String username, String phoneId, int dbType, long lastTime){
        // lastTime is a long filled into %s, which prints its decimal digits, so 1500 gives
        // time=1500.
        return String.format("http://www.learnapp.example/note/user/%s.do?phoneId=%s&dbType=%d&time=%s", username, phoneId, dbType, lastTime);//  我收藏的笔记列表
    }

    public static String qidUrl(String username, String dbVersion, String chapterId){
        return String.format("http://qid.learnapp.example/%s/%s/%s_%s", username, dbVersion, username, chapterId);//  二维码
    }

    public static String channelQinfomationUrl(String productType, String channelId, String username, int pageNo){
        return String.format("http://www.learnapp.example/qinfomation/%s/channel/%s.do?username=%s&pageNo=%d", productType, channelId, username, pageNo);//  分频道的资讯列表
    }

    public static String targetAnswerByModeUrl(String username, String productType, String chapterId, TopicMode topicMode){
        return String.format("http://www.learnapp.example/webq/targetans.jspx?username=%s&productType=%s&charpterId=%s&kstype=%d", username, chapterId, "" + productType, topicMode.getId());//  考前押题
    }

    public static String loginWithCallbackUrl(String username, String phoneId, String productType, String callbackUrl){ // 带回调的登录
        String content = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run. Encoding turns characters such as : / ? & into %XX escapes so the whole
            // callback stays one query value. If encoding failed, content would stay null and %s
            // would write the text null.
            content = URLEncoder.encode(callbackUrl,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.format("http://www.learnapp.example/xtklogin.jspx?username=%s&phoneid=%s&productType=%s&callbackUrl=%s", username, phoneId, productType, content);//  带回调的登录
    }

    public static String chapterNoteGuestUrl(int chapterId, int dbType){
        // Both phoneId and username are fixed to ESGUEST here, leaving only chapterId and dbType
        // variable.
        return String.format("http://www.learnapp.example/note/charpter/%d.do?phoneId=ESGUEST&username=ESGUEST&dbType=%d", chapterId, dbType);//  章节笔记列表(针对游客端)
    }

    public static String imgPathUrl(String username){
        return String.format("http://www.learnapp.example/member/getImgPath.jspx?username=%s", username);//  获取头像的地址
    }

    public static String userProfessionUrl(String username, String profession){
        return String.format("http://www.learnapp.example/user/%s.do?profession=%s", username, profession);//  用户所属的所有产品
    }

    public static String testpaperUrl(String productType, String username, int pageNo){
        return String.format("http://www.learnapp.example/testpaper/%s.do?username=%s&pageNo=%d", productType, username, pageNo);//  试卷列表
    }

    public static String pricesAdsUrl(String username, String productType, String pwd){
        return String.format("http://www.learnapp.example/xtk/pricesAndAds.do?productType=%s&source=%s&username=%s", username, productType, pwd);
    }

    public static String userInfoUrl(String username){
        return String.format("http://www.learnapp.example/user/%s.do", username);//  用户登录，根据用户名获取用户信息
    }

    public static String chapterUrl(String productType, String chapterId){
        return String.format("http://www.learnapp.example/chapter/%s.do?productType=%s", chapterId, productType);//  章节列表
    }

    public static String testpaperOverUrl(String productType, String username, int pageNo){
        // Same shape as testpaperUrl, with /over inserted after the product type.
        return String.format("http://www.learnapp.example/testpaper/%s/over.do?username=%s&pageNo=%d", productType, username, pageNo);//  试卷已练习列表
    }

    public static String testpaperAnswerUrl(String productType, String testId, String username){
        return String.format("http://www.learnapp.example/testpaper/%s/%s.do?username=%s", productType, testId, username);//  试卷答案页面
    }

    public static String praiseUrl(String questionId){
        return String.format("http://www.learnapp.example/note/question/%s/praise.do", questionId);//  赞
    }

    public static String shareCUrl(String username, String productType){
        // chapterId is always sent empty; only username and productType vary.
        return String.format("http://www.learnapp.example/user/%s/sharec.do?chapterId=&productType=%s", username, productType);//  视频分享
    }

    public static String wrongsUrl(String productType, String username, int count){
        return String.format("http://www.learnapp.example/testpaper/%s/wrongs.do?username=%s&count=%d", productType, username, count);//  错题列表
    }

    public static String favoriteListUrl(String username, String meId, String productType){
        return String.format("http://mobile.learnapp.example/mobileUser/favoriteList.do?username=%s&meId=%s&productType=%s", username, meId, productType);//  收藏列表
    }

    public static String versionXmlUrl(String productType){
        return String.format("http://download.learnapp.example/%s/everstarversion.xml", productType);//  用于获取最新版本信息
    }

    public static String pricesUrl(String productType, String username){
        return String.format("http://www.learnapp.example/xtk/prices/%s.do?username=%s&sdk=cc", productType, username);//  用于判断是否过期
    }

    public static String userDatasUrl(String username, String meId, String productType){
        return String.format("http://mobile.learnapp.example/mobileUser/userDatas.do?username=%s&meId=%s&productType=%s", username, meId, productType);//  用于获取用户做题情况
    }

    public static String resourceZipUrl(String productType){
        return String.format("http://download.learnapp.example/%s/Resource.zip", productType);//  用于判断是否需要更新试题库
    }

    public static String pricesAndAdsUrl(String productType, String username){
        // source is always sent with an empty value; pricesAndAdsSourceUrl gives the same address
        // without the username.
        return String.format("http://www.learnapp.example/xtk/pricesAndAds.do?productType=%s&username=%s&source=", productType, username);
    }

    public static String shareCPrefixUrl(String username){
        // Ends with ?, so the caller appends the query itself; shareCUrl builds the full form with
        // chapterId left empty.
        return String.format("http://www.learnapp.example/user/%s/sharec.do?", username);
    }

    public static String coursewaresPricesUrl(String usernmae, String productType){
        return String.format("http://www.learnapp.example/xtk/%s/prices.do?productType=%s", usernmae, productType);
    }

    public static String pricesAndAdsSourceUrl(String productType){
        return String.format("http://www.learnapp.example/xtk/pricesAndAds.do?productType=%s&source=", productType);
    }

    public static String qinfomationContentUrl(String productType, String newsId){
        return String.format("http://www.learnapp.example/qinfomation/%s/content/%s.do", productType, newsId);
    }

    public static String answerIndexUrl(String productType){
        // Returns only a path and query with no host, so the caller has to join it to a base
        // address.
        return String.format("/answer/index.jspx?productType=%s&open=2", productType);
    }

    public static String remindUrl(String username, String productType){
        return String.format("http://www.learnapp.example/qinfomation/%s/remind.do?username=%s", productType, username);//  获取栏目及私信等
    }

    public static String feedUrl(String newsId){
        return String.format("http://www.learnapp.example/qinfomation/feed/%s.do", newsId);//  投稿
    }

    public static String priceAdUrl(String username, String productType){
        return String.format("http://www.learnapp.example/xtk/pricead.do?productType=%s&username=%s", username, productType);//  asl学习界面广告
    }

    public static String priceUrl(String productType){
        return "http://www.learnapp.example/xtk/price.do?productType=" + productType;// 获取单个产品的信息，如价格等
    }

    public static String priceOkUrl(String productType, String username){
        return String.format("http://www.learnapp.example/xtk/prices/%s/ok.do?username=%s", productType, username);// 判断产品是否可用
    }

    @Deprecated
    public static String versionUrl(String productType){
        return SOFTWARE_HOST+ "/version/" + productType;
    }

    public static String testpaperPageUrl(String productType, String testId){
        return String.format("http://www.learnapp.example/testpaper/%s/%s.do", productType, testId);
    }


    @Deprecated
    public static String apkUrl(String productType){
        return SOFTWARE_HOST + "/" + productType + ".apk";
    }

    public static String unbindUrl(String username, String phoneId){
        // 注：这里是面md5过的phonedid
        return String.format("http://www.learnapp.example/user/%s/%s/unbind.do", username, Md5Utils.md5(phoneId));//  解绑
    }

    public static String coursewaresUrl(String productType){
        // The default locale is passed to format, but with only a %s conversion of a String it
        // does not change the output.
        return String.format(Locale.getDefault() ,"http://www.learnapp.example/xtk/coursewares.do?productType=%s", productType);
    }

    public static String rankingUrl(String productType){
        // The ranking address is on MOBILE_HOST, unlike most of the other per-product addresses.
        return  String.format("http://mobile.learnapp.example/mobileUser/rankingDatas.do?productType=%s", productType);// 我的 --> 排名
    }

    public static final String noteUserUrl(String username){
        // Gives the same path as userNoteUrl, without its query parameters.
        return  String.format("http://www.learnapp.example/note/user/%s.do", username);
    }

}
