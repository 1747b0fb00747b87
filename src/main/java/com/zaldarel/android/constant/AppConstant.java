package com.zaldarel.android.constant;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zaldarel.android.utils.SharePreUtil;

/**
 * App-wide constants: SharedPreferences keys, the platform addresses and a few values shared
 * between screens while the app runs.
 */
public class AppConstant {

    /**
     * The platform address (host:port) comes from the system property "zaldarel.platform";
     * without it the portal domain is used.
     */
    public static final String PLATFORM_PROPERTY = "zaldarel.platform";
    private static final String DEFAULT_PLATFORM = "www.campus-portal.example";

    private static final String PLATFORM = getPlatform();
    public static final String BASE_URL = "https://" + PLATFORM;
    public static final String CDN = "https://" + PLATFORM;
    public static final String websocketHost = "wss://" + PLATFORM + "/api/webchat/";
    public static final String smallwebsocketHost = "wss://" + PLATFORM + "/api/webchat/smallclass/";

    private static String getPlatform() {
        String platform = System.getProperty(PLATFORM_PROPERTY);
        return TextUtils.isEmpty(platform) ? DEFAULT_PLATFORM : platform.trim();
    }

    /**
     * Base URL of the school the user logged in to: https, or http after a certificate failure
     * (ISHTTPS 0), plus the saved domain. Without a saved domain the platform address is used.
     */
    public static String getBaseUrl(Context context) {
        String domain = (String) SharePreUtil.getData(context, DOMAIN, "");
        int isHttps = (int) SharePreUtil.getData(context, ISHTTPS, 1);
        if (TextUtils.isEmpty(domain)) {
            domain = PLATFORM;
        }
        return (isHttps == 0 ? "http://" : "https://") + domain;
    }

    // ---------------- SharedPreferences keys ----------------
    public static final String TOKEN = "token";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String DOMAIN = "domain";
    public static final String ISHTTPS = "is_https";
    public static final String LOGINTYPE = "login_type";
    public static final String IMUSERNAME = "im_username";
    public static final String IMPASSWORD = "im_password";
    public static final String USERSERVER = "user_server";
    public static final String checkLoginAgreement = "check_login_agreement";
    public static final String schoolName = "school_name";
    public static final String schoolAvatar = "school_avatar";
    public static final String schoolId = "school_id";
    public static final String schoolHttp = "school_http";
    public static final String schoolTele = "school_tele";
    public static final String myAvatar = "my_avatar";
    public static final String SEARCHHISTORY = "search_history";
    public static final String AUTOPLAY = "auto_play";
    public static final String UESR_SET_EYE = "user_set_eye";
    public static final String DisplaySpecialLabel = "display_special_label";
    public static final String DANMU_SWITCH = "danmu_switch";
    public static final String DANMU_ALPHANUM = "danmu_alphanum";
    public static final String DANMU_TEXTSIZENUM = "danmu_textsizenum";
    public static final String DANMU_TEXTCOLORNUM = "danmu_textcolornum";
    public static final String DANMU_POSITION = "danmu_position";

    // ---------------- files ----------------
    public static final String IM_PICPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
    public static final String MyIMGroupAvatarName = "/im_group_avatar.jpg";

    // ---------------- values of the running session ----------------
    public static int USERID;
    /** 1 = student. */
    public static int usertype;
    public static boolean OpenAnswer = true;
    public static double scoreAccount;
}
