/*
 * Keeps the signed-in user's profile as one process-wide instance and stores it as JSON in the
 * preferences file and key both named Tag. getInstance restores that JSON through parseData and
 * fills any empty account, password or VIP level with guest defaults. Later changes come from
 * getDataFromNet, which merges a server reply through the same parseData, and from resetUserInfo,
 * which puts the guest values back. Each store then rewrites the preferences and tells the
 * listeners registered with addListener, so the copy on disk tracks the object in memory.
 */
package com.tellenix.global;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.tellenix.bean.Code;
import com.tellenix.bean.God;
import com.tellenix.callback.UserStateListener;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database.SQLiteTemplate;
import com.tellenix.network.ApiUrls;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class UserInfo extends God {
    public static final String GUEST = "guestXIAOXUEJIAOSHIZG";
    public static final String TOPIC_NOTVIP = "0";
    public static final String TOPIC_VIP = "9";
    public static final String Tag = UserInfo.class.getSimpleName();
    /**
     * Set once by getInstance; parseData, getDataFromNet, getTmDevice and resetUserInfo all act on
     * this object, not on the receiver.
     */
    private static UserInfo instance = null;

    public String username;
    public String password;
    public String VIPLevel;
    private String img;
    private String info;
    private String qq;
    private int code;
    private double integral;
    private String key;
    private String name;
    private int gender;
    private String phone;
    private String cs;
    private String tmDevice;
    /**
     * Being transient, Gson leaves this list out of every JSON it writes. The static mContext is
     * also left out, since Gson skips static fields.
     */
    private transient ArrayList<UserStateListener> mChangeListeners = new ArrayList<>();
    private static Context mContext;

    private UserInfo() {

    }

    /**
     * parseData runs before the guest fallbacks are applied, so a stored non-empty phone, password
     * or VIP level is kept, while an empty or missing one becomes GUEST, GUEST or TOPIC_NOTVIP.
     * mContext must be set before parseData runs, because parseData persists through it.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    instance = new UserInfo();
                    mContext = EverStarApplication.getInstance();
                    String str = mContext.getSharedPreferences(Tag, Context.MODE_PRIVATE).getString(Tag, "");
                    if (!TextUtils.isEmpty(str)) {
                        parseData(str);
                    }
                    instance.setPhoneNum(TextUtils.isEmpty(instance.getPhoneNum()) ? GUEST : instance.getPhoneNum());
                    instance.setPassword(TextUtils.isEmpty(instance.getPassword()) ? GUEST : instance.getPassword());
                    instance.setVIPLevel(TextUtils.isEmpty(instance.getVIPLevel()) ? TOPIC_NOTVIP : instance.getVIPLevel());
                }

            }
        }
        return instance;
    }

    /**
     * The account, password and VIP level overwrite the current ones only when they are non-empty.
     * Every other field is overwritten as parsed, even with null. Support contacts go through
     * getServiceQQ and getServicePhoneNum, so an empty value is swapped for the string resource.
     * Ends by persisting the merged instance and firing onUserSynced.
     */
    public static void parseData(String data) {
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(data, UserInfo.class);
        if (userInfo != null) {
            String phoneNum = userInfo.getPhoneNum();
            if (!TextUtils.isEmpty(phoneNum)) {
                instance.setPhoneNum(phoneNum);
            }
            String password = userInfo.getPassword();
            if (!TextUtils.isEmpty(password)) {
                instance.setPassword(password);
            }
            String vipLevel = userInfo.getVIPLevel();
            if (!TextUtils.isEmpty(vipLevel)) {
                instance.setVIPLevel(vipLevel);
            }
            instance.setImg(userInfo.getImg());
            instance.setInfo(userInfo.getInfo());
            instance.setQq(userInfo.getQq());
            instance.setIntegral(userInfo.getIntegral());
            instance.setKey(userInfo.getKey());
            instance.setCs(userInfo.getServiceQQ());
            instance.setPhone(userInfo.getServicePhoneNum());
            instance.setNickName(userInfo.getNickName());
            instance.setGender(userInfo.getIntGender());
            instance.updateUserInfo(instance, mContext);
        }
    }

    private String getPhoneDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // When TelephonyManager gives no ID, the Settings.Secure ANDROID_ID is used instead.
        String deviceID = tm.getDeviceId();
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
        return deviceID;
    }

    public String getImg() {
        return img;
    }

    /**
     * Unlike the other setters, this one writes the JSON from toString() straight away and calls
     * each listener's onLogin.
     */
    public void setImg(String img) {
        this.img = img;
        mContext.getSharedPreferences(Tag, Context.MODE_PRIVATE).edit().putString(Tag, toString()).commit();
        notifyAllObserverUserIconChange();
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNickName() {
        return name;
    }

    public UserInfo setNickName(String nickname) {
        this.name = nickname;
        return this;
    }

    /**
     * Scans every constant and keeps the last match, starting from DontKnow. For example, a stored
     * 0 gives Female, and 5 matches nothing, so DontKnow is returned.
     */
    public Gender getGender() {
        Gender gender = Gender.DontKnow;
        for (int i = 0; i < Gender.values().length; i++) {
            if (Gender.values()[i].getValue() == this.gender) {
                gender = Gender.values()[i];
            }
        }
        return gender;
    }

    public int getIntGender() {
        return gender;
    }

    public UserInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    /**
     * Works the value out again on every call instead of returning the cached field. A logged-in
     * user gets initTmDeviceId(), and a guest gets GUEST.
     */
    public String getTmDevice() {
        if (instance.hasLogin()) {
            instance.setTmDevice(instance.initTmDeviceId());
        } else {
            instance.setTmDevice(GUEST);
        }
        return tmDevice;
    }

    public void setTmDevice(String tmDevice) {
        this.tmDevice = tmDevice;
    }

    @Deprecated
    public void updateUserInfo(UserInfo info, Context context) {
        // Serializes the given object, not necessarily this one, then fires onUserSynced on this
        // instance's listeners.
        context.getSharedPreferences(Tag, Context.MODE_PRIVATE).edit().putString(Tag, new Gson().toJson(info)).commit();

        notifyAllObserverUserInfoUpdate();
    }

    public void updateUserInfoAndNotify() {
        // Same as updateUserInfo but stores this object's toJson() output.
        mContext.getSharedPreferences(Tag, Context.MODE_PRIVATE).edit().putString(Tag, toJson()).commit();

        notifyAllObserverUserInfoUpdate();
    }

    /**
     * The account number from the instance goes into the request URL. The reply is merged only if
     * it is non-empty and Code.isSuccess accepts it. Any exception is logged and swallowed, so a
     * failed fetch leaves the stored profile as it was.
     */
    public static void getDataFromNet() {
        try {
            String url = ApiUrls.userProfessionUrl(instance.getPhoneNum(), "XIAOXUEJIAOSHIZG");

            String str = NetUtil.getInstance().fetchString(NetUtil.CachePolicy.NetOnly, url);
            if (!TextUtils.isEmpty(str)) {
                if (Code.isSuccess(str)) {
                    parseData(str);
                }
            }
        } catch (Exception e) {
            LogUtils.exceptionFor(UserInfo.class,e);
        }
    }

    public boolean hasLogin() {
        // Counts as logged in when the name is non-empty and is not GUEST in any letter case.
        return !TextUtils.isEmpty(username) && !username.equalsIgnoreCase(GUEST);
    }

    public String getPhoneNum() {
        return username;
    }

    public void setPhoneNum(String phone) {
        this.username = phone;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isVip() {
        // Only the exact string TOPIC_VIP ("9") counts; any other level, including null, is
        // non-VIP.
        return TextUtils.equals(getVIPLevel(), TOPIC_VIP);
    }

    public String getVIPLevel() {
        return VIPLevel;
    }

    public void setVIPLevel(String viplevel) {
        VIPLevel = viplevel;
    }


    /**
     * setImg("") already persists and fires onLogin partway through. The updateUserInfo call then
     * persists the full guest state and fires onUserSynced before onLogout. Gender 1 maps to
     * Gender.Male.
     */
    public void resetUserInfo(Context context) {
        instance.setPhoneNum(GUEST);
        instance.setPassword(GUEST);
        instance.setTmDevice(GUEST);
        instance.setVIPLevel(TOPIC_NOTVIP);
        instance.setImg("");
        instance.setIntegral(0);
        instance.setInfo("");
        instance.setQq("");
        instance.setKey("");
        instance.setNickName("");
        instance.setGender(1);
        updateUserInfo(instance, context);
        notifyAllObserverLogout();
    }

    public void resetUserInfo() {
        resetUserInfo(mContext);
    }

    public String initTmDeviceId() {

        // The device ID is hashed with Md5, which keeps 16 hex characters. Tablets get a "p" in
        // front, which makes 17 characters.
        String imeiDeviceId = Md5(getPhoneDeviceId(mContext));
        if (isAndroidPad()) {
            imeiDeviceId = "p" + imeiDeviceId;
        }
        return imeiDeviceId;
    }

    public void obtainUserInfoFromDb() {
        // Falls back to the legacy UserInfo table only when nothing is stored in preferences.
        // Array slots 0, 1 and 2 are read as phone, password and VIP level. Nothing here persists
        // them or notifies anyone.
        String str = mContext.getSharedPreferences(Tag, Context.MODE_PRIVATE).getString(Tag, "");
        if (TextUtils.isEmpty(str)) {
            SQLiteTemplate mTemplate = new SQLiteTemplate(mContext);
            if (mTemplate.tableExists("UserInfo")) {
                String[] users = DatabaseAdapter.getUserInfoArray(mContext);
                instance.setPhoneNum(users[0]);
                instance.setPassword(users[1]);
                instance.setVIPLevel(users[2]);
            }
        }

    }

    public static boolean isAuditionAccount(String phoneNum) {
        // Matches exactly eight digits that begin with 2016. For example, "20161234" matches, but
        // "2016123" and "201612345" do not.
        String regexScientific = "^2016[0-9]{4}$";
        Pattern pattern = Pattern.compile(regexScientific);
        return pattern.matcher(phoneNum).matches();
    }

    /**
     * Returns only the first 16 hex characters, that is the first 8 of the 16 digest bytes. If MD5
     * is unavailable, the error is logged and "" is returned.
     */
    public static String Md5(String str) {
        String md5 = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // The digest is taken over the platform default charset encoding of str.
            byte[] bytes = md.digest(str.getBytes());

            StringBuffer sb = new StringBuffer("");
            for (int offset = 0; offset < bytes.length; offset++) {
                // Bytes are signed, so 256 is added to negatives. A byte of -1 becomes 255 and
                // prints as "ff". Values below 16 get a leading zero, so 5 prints as "05", which
                // keeps every byte at two characters.
                int i = bytes[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            md5 = sb.toString().substring(0, 16);

        } catch (NoSuchAlgorithmException e) {
            LogUtils.logStackTrace(UserInfo.class.getSimpleName(),e);
        }
        return md5;
    }

    // Devices whose screen diagonal is at least 6.5 inches count as tablets
    public boolean isAndroidPad() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float x = dm.widthPixels;
        float y = dm.heightPixels;
        float dpi = dm.xdpi;
        // Pixels divided by dots per inch gives the physical size. For example, 1080x1920 at 440
        // dpi gives about 2.45 and 4.36 inches, so a diagonal of about 5.0 inches, which is not a
        // tablet.
        float xdpi = x / dpi;
        float ydpi = y / dm.ydpi;
        double screenInches = Math.sqrt(xdpi * xdpi + ydpi * ydpi);

        return screenInches >= 6.5;
    }

    public void addListener(UserStateListener userStateListener) {
        mChangeListeners.add(userStateListener);
    }

    public void removeListener(UserStateListener userStateListener) {
        mChangeListeners.remove(userStateListener);
    }

    private void notifyAllObserverUserIconChange() {
        if (!mChangeListeners.isEmpty()) {
            // Loops by index over the live list; every other notifier does the same, calling a
            // different callback.
            for (int i = 0; i < mChangeListeners.size(); i++) {
                mChangeListeners.get(i).onLogin(this);
            }
        }
    }

    public void notifyAllObserverLogin() {
        if (!mChangeListeners.isEmpty()) {
            for (int i = 0; i < mChangeListeners.size(); i++) {
                mChangeListeners.get(i).onUserChanged(this);
            }
        }
    }

    private void notifyAllObserverLogout() {
        if (!mChangeListeners.isEmpty()) {
            for (int i = 0; i < mChangeListeners.size(); i++) {
                mChangeListeners.get(i).onLogout();
            }
        }

    }

    private void notifyAllObserverUserInfoUpdate() {
        if (!mChangeListeners.isEmpty()) {
            for (int i = 0; i < mChangeListeners.size(); i++) {
                mChangeListeners.get(i).onUserSynced(this);
            }
        }
    }

    public String getServicePhoneNum() {
        // Fills an empty value lazily from the string resource and keeps it in the field, so the
        // next JSON written includes it. getServiceQQ does the same for cs.
        if (TextUtils.isEmpty(phone)) {
            phone = mContext.getString(R.string.about_tip_mailbox);
        }
        return phone;
    }

    public String getServiceQQ() {
        if (TextUtils.isEmpty(cs)) {
            cs = mContext.getString(R.string.about_tip_mailbox);
        }
        return cs;
    }

    @Override
    public String toString() {
        // Gives the same JSON that is stored in preferences, so logging or concatenating the
        // object exposes every non-transient field, including the password.
        return new Gson().toJson(this);
    }

    public enum Gender {
        Male(1, "男"), Female(0, "女"), DontKnow(-1, "未知");
        private String label;
        private int value;

        Gender(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Works the same as getGender but for any int. For example, -1 and any unknown value both
         * give DontKnow.
         */
        public static Gender fromValue(int value) {
            Gender gender = DontKnow;
            for (int i = 0; i < Gender.values().length; i++) {
                if (Gender.values()[i].getValue() == value) {
                    gender = Gender.values()[i];
                }
            }
            return gender;
        }

        public int getValue() {
            return value;
        }

        /**
         * Both setters change a shared enum constant, so the change is seen by every user of that
         * constant for the rest of the process.
         */
        public Gender setValue(int value) {
            this.value = value;
            return this;
        }

        public Gender setLabel(String label) {
            this.label = label;
            return this;
        }

        public String getLabel() {
            return label;
        }
    }
}
