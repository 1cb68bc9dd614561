package com.velnenia.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.yohoutils.StorageUtil;

import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.ui.UserPageActivity;
import com.velnenia.app.utils.RCGroupInfoUtil;

import java.io.File;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

/**
 * The logged-in user and session, kept in the app's files so they survive a restart, and the
 * paths of the app's cache files.
 */
public class ConfigManager {

    private static final String USER_FILE = "user.bin";
    private static final String PREFS = "config";
    private static final String KEY_ACCOUNT = "account";

    /** Folder for downloaded and cropped images, ending with a separator. Set at start. */
    public static String IMG_PATH;
    /** The chat target of the conversation now open, or null. */
    public static String mTargetID;

    public static String getFilePath(String name) {
        return new File(TazuApplication.getContext().getFilesDir(), name).getAbsolutePath();
    }

    /** The stored user, or null when nobody is logged in. */
    public static User getUser() {
        return (User) StorageUtil.FileToObject(getFilePath(USER_FILE));
    }

    public static String getUserID() {
        User user = getUser();
        return user == null ? null : user.getId();
    }

    /**
     * Stores the user; the account it was logged in with is kept apart so that the login screen
     * can offer it again after a logout. With connect, the IM is connected with the user's token.
     */
    public static void setUser(User user, boolean connect, Context context) {
        StorageUtil.SerializeToFile(user, getFilePath(USER_FILE));
        if (user != null && user.getAccount() != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_ACCOUNT, user.getAccount()).apply();
        }
        if (user != null && connect) {
            connectIM();
        }
    }

    private static void connectIM() {
        NormalManager.instance().getRongyunToken(new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    RongIM.connect(data.optString("token"), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String userId) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }

                        @Override
                        public void onTokenIncorrect() {
                        }
                    });
                }
            }

            @Override
            public void onError(String info) {
            }
        });
    }

    /**
     * Looks the IM user up on the server and hands it to the IM's cache; with openPage, opens the
     * user's page.
     */
    public static void getUserByRCUid(final Context context, String rongUid, final boolean openPage) {
        UserManager.instance().getUserInfoByRCUid(rongUid, new ContentListener<JSONObject>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    return;
                }
                User user = new User(result);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(result.optString("rong_uid"),
                        user.getNickname(), Uri.parse(result.optString("avatar"))));
                if (openPage) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("info", user);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(String info) {
            }
        });
    }

    /** Looks the IM group up on the server and hands it to the IM's cache. */
    public static void getGroupByRCUid(String rongGid) {
        new RCGroupInfoUtil(TazuApplication.getContext()).getGroupInfo(rongGid);
    }

    /** The account of the last login, or null. */
    public static String getAccount(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
    }

    public static void saveUserAvatar(String avatar) {
        User user = getUser();
        user.setAvatar(avatar);
        StorageUtil.SerializeToFile(user, getFilePath(USER_FILE));
    }

    public static void saveNewUserSex(String sex) {
        User user = getUser();
        user.setSex(sex);
        StorageUtil.SerializeToFile(user, getFilePath(USER_FILE));
    }

    public static void logout() {
        new File(getFilePath(USER_FILE)).delete();
        RongIM.getInstance().disconnect();
    }
}
