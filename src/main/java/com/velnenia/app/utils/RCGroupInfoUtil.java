/*
 * Registers a single instance as the RongIM group info provider. When RongIM asks for a group, it
 * requests the group from the server through UserManager and returns null at once. When the reply
 * arrives, it pushes a Group built from rong_group_id, name and avatar into RongIM's cache with
 * refreshGroupInfoCache. init must run before group lookups can reach this code.
 */
package com.velnenia.app.utils;

import android.content.Context;
import android.net.Uri;

import com.velnenia.app.controller.UserManager;
import com.velnenia.app.request.ContentListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.json.JSONObject;

public class RCGroupInfoUtil implements RongIM.GroupInfoProvider{
    private static RCGroupInfoUtil imcontext;
    private Context context;

    public RCGroupInfoUtil(Context context) {
        this.context = context;
        initListener();
    }

    /**
     * The instance is created once, with a null check outside and inside the lock, so only the
     * first call's context is kept.
     */
    public static void init(Context context) {
        if(imcontext==null) {
            synchronized (RCGroupInfoUtil.class) {
                if (imcontext == null) {
                    imcontext = new RCGroupInfoUtil(context);
                }
            }
        }
    }



    private void initListener() {
        RongIM.setGroupInfoProvider(this,true);
    }



    @Override
    public Group getGroupInfo(String s) {
        UserManager.instance().getGroupInfoByRCGroupID(s, new ContentListener<JSONObject>() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                if(result!=null) {
                    // Missing keys come back from optString as empty strings, not null.
                    String avatar=result.optString("avatar");
                    RongIM.getInstance().refreshGroupInfoCache(new Group(result.optString("rong_group_id"),result.optString("name"),Uri.parse(avatar)));
                }
            }

            @Override
            public void onError(String msg) {
                UIUtil.showShortMessage(msg);

            }
        });
        // The lookup is asynchronous, so nothing is available yet. The group reaches RongIM later
        // through the cache refresh in onSuccess.
        return null;
    }

}
