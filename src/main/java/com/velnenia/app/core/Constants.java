/*
 * Groups app-wide constants as static finals: file-type tags, an upload base name, app IDs, keys
 * and secrets for outside services, Weibo OAuth settings, payment-type codes and map key strings.
 * Nothing here holds state. The String and int values are compile-time constants, so Java inlines
 * them into the classes that use them, and changing one means recompiling those classes.
 */
package com.velnenia.app.core;

public final class Constants {

    /**
     * Private so the holder class cannot be instantiated; only its static members are used.
     */
    private Constants() {

    }

    public static final class FILE_TYPE {
        public static final String FILE_TYPE_AVATAR_IMAGE = "avatar";
        public static final String FILE_TYPE_HEAD_IMAGE = "headimg";
        public static final String FILE_TYPE_DEFAULT_IMG = "image";
        public static final String FILE_TYPE_UPLAOD_IMAGE = "uploadimg";
        public static final String FILE_TYPE_VOICE = "voice";
        public static final String FILE_TYPE_VIDEO = "video";
    }

    public static final String FILE_UPLOAD_BASENAME = "dukouimg";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SECRET = "YOUR_WX_SECRET";

    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";

    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * The pieces are joined with no spaces into one comma-separated list; each piece but the last
     * ends in a comma, so the join neither drops a separator nor adds an empty entry.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";

    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Integer payment-type codes; NONE is 0, which matches the default value of an unset int
     * field.
     */
    public static final class PAY_TYPE
    {
        public static final int NONE = 0;// 支付类型-无
        public static final int WECHAT = 1;// 支付类型-微信
        public static final int ALIPAY = 2;// 支付类型-支付宝
        public static final int FRIENDPAY = 3;// 支付类型-好友代付
    }

    /**
     * Interface fields are implicitly public static final, so these key strings need no modifiers;
     * their case styles differ (PHOTO_MODE against typeInfo), so each must be matched exactly.
     */
    public interface MapKey {
        String INDEX = "index";
        String TYPE = "type";
        String PHOTO_MODE = "PHOTO_MODE";
        String LIST = "list";
        String VIDEO = "video";
        String TYPE_INFO = "typeInfo";// 修行类型
        String INFO = "info";
        String EXTRA_INFO = "extraInfo";
        String SHARE_TYPE = "share_type";
        String FIRST_SHOW = "firstShow";
        String ID = "id";
        String FLAG_FILE = "showFlag";
        String COUNT = "count";
        String URL = "url";
        String USER_INFO = "userInfo";
        String IS_FROM_PUSH = "IS_FROM_PUSH";// 从推送消息进入
        String WX_URL = "wxurl";
    }
}
