/*
 * Wraps the app's user, messaging and ranking server calls as asynchronous methods on one shared
 * instance. Each request method first asks NetworkManager whether data is up. If it is not, the
 * method calls the listener's onNetWorkError and sends nothing. Otherwise it builds its
 * parameters, gives them with a POST path to a new RequestManager, attaches an OkGo StringCallback
 * and starts the request. The callback calls onPreExecute before sending and parses the body
 * through BaseManager.parserCallBackSting, then turns the outcome into an onSuccess or onError
 * call on the ContentListener.
 */
package com.velnenia.app.controller;

import cn.yohoutils.StringUtil;

import com.velnenia.app.module.MsgInfo;
import com.velnenia.app.module.RankInfo;
import com.velnenia.app.module.ReplyInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.ServiceInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.request.RequestManager;
import com.velnenia.app.request.RequestType;
import com.velnenia.app.utils.NetworkManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-call state in fields; every call builds its own parameter map, RequestManager and
 * callback, so separate requests share no data through this object.
 */
public class UserManager {

    /**
     * Shared instance; it stays null until instance() is first called.
     */
    private static UserManager instance;

    public static UserManager instance() {
        // The object is created on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 登录接口
     */
    public void login(String account, String password, final ContentListener<User> listener) {
        // With no data connection, no request is built and only onNetWorkError reaches the
        // listener, so onPreExecute is not called on this path.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("account", account);
            parmars.put("password", password);
            // The map keys are the form field names sent to the server, so renaming a key changes
            // the request itself.
            RequestManager requestManager = new RequestManager(RequestType.POST, "passport/login", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A null parse result is reported as the fixed text "Response null"; otherwise
                    // the server's success flag picks between building a User and passing on the
                    // server message.
                    ServiceInfo info = BaseManager.parserCallBackSting(s);
                    if (info == null) {
                        listener.onError("Response null");
                    } else {
                        if (info.isSuccess()) {
                            // The data payload is cast to JSONObject and given whole to the User
                            // constructor.
                            User user = new User((JSONObject) info.getDataResponse());
                            listener.onSuccess(user);
                        } else {
                            listener.onError(info.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    // The listener is notified before OkGo's own onBefore handling runs, so a
                    // caller can show progress before the request leaves.
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // When the failure came with a response, that response's toString text is
                    // reported; with no response at all, the exception's message is used instead.
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    // The base callback's onError still runs after the listener has been told.
                    super.onError(call, response, e);
                }
            });
            // The callback is attached before this call, so it is already in place when the
            // request starts.
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Reads the "num" field of the response data.
     */
    public void getNum(final ContentListener<String> listener) {
        // No parameters are sent, and the response's success flag is not checked: any parsed
        // response with a data object goes to onSuccess, one without goes to onError.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            RequestManager requestManager = new RequestManager(RequestType.POST, "passport/login", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo info = BaseManager.parserCallBackSting(s);
                    if (info == null) {
                        listener.onError("Response null");
                    } else {
                        // The payload is cast to JSONObject, and a null payload is treated as
                        // failure and passes on the server message.
                        JSONObject data = (JSONObject) info.getDataResponse();
                        if (data == null) {
                            listener.onError(info.getMsg());
                        } else {
                            // org.json's optString gives an empty string when "num" is absent, so
                            // such a response still reaches onSuccess rather than onError.
                            listener.onSuccess(data.optString("num"));
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * 重置密码接口
     */
    public void resetPwd(String oldPwd, String newPwd, final ContentListener<String> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            // Both passwords go as form values under oldpwd and newpwd; nothing here checks them
            // for emptiness or for being equal.
            parmars.put("oldpwd", oldPwd);
            parmars.put("newpwd", newPwd);
            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/resetPassword", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo info = BaseManager.parserCallBackSting(s);
                    if (info == null) {
                        listener.onError("Response null");
                    } else {
                        // The server message is the result on both branches: success hands it to
                        // onSuccess and failure to onError, so the caller gets text either way.
                        String msg = info.getMsg();
                        if (info.isSuccess()) {
                            listener.onSuccess(msg);
                        } else {
                            listener.onError(msg);
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }


    /**
     * 注册接口
     */
    public void register(String mobile, String password, String authCode, String nickname, final ContentListener<User> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("mobile", mobile);
            // The password key is added only when it is non-empty, so a request can carry just the
            // mobile number, code and nickname. The other three keys are always put, whatever
            // their value.
            if (!StringUtil.isEmpty(password)) {
                parmars.put("password", password);
            }
            parmars.put("verificaCode", authCode);
            parmars.put("nickname", nickname);
            RequestManager requestManager = new RequestManager(RequestType.POST, "passport/register", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo info = BaseManager.parserCallBackSting(s);
                    if (info == null) {
                        listener.onError("Response null");
                    } else {
                        if (info.isSuccess()) {
                            // On success the data payload becomes a User exactly as in login.
                            User user = new User((JSONObject) info.getDataResponse());
                            listener.onSuccess(user);
                        } else {
                            listener.onError(info.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }


    /**
     * Asks passport/getMobileCode for a code for the given mobile; type is sent as given and not
     * checked here. A successful reply carries only the server message, wrapped in a ResultInfo
     * with no list or extra info.
     */
    public void getAuthCode(String mobile, String type, final ContentListener<ResultInfo<String>> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("mobile", mobile);
            parmars.put("type", type);
            RequestManager requestManager = new RequestManager(RequestType.POST, "passport/getMobileCode", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo info = BaseManager.parserCallBackSting(s);
                    if (info == null) {
                        listener.onError("Response null");
                    } else {
                        if (info.isSuccess()) {
                            // No payload is read; each response gets a new ResultInfo holding just
                            // the message.
                            ResultInfo<String> blockResultInfo = new ResultInfo<>();
                            blockResultInfo.setMessage(info.getMsg());
                            listener.onSuccess(blockResultInfo);
                        } else {
                            listener.onError(info.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }


    /**
     * Sends type, token, uid and tokenExpire to passport/associateLogin on every call, and openid
     * only when it is non-empty. The reply is handled like login: a User built from the data
     * object on success, the server message on failure.
     */
    public void associateLogin(String type, String token, String uid, String tokenExpire, String openid, final ContentListener<User> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("type", type);
            parmars.put("token", token);
            parmars.put("uid", uid);
            // tokenExpire is passed through as a string exactly as the caller gives it; no parsing
            // or range check happens here.
            parmars.put("tokenExpire", tokenExpire);
            if (!StringUtil.isEmpty(openid)) {
                parmars.put("openid", openid);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "passport/associateLogin", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo info = BaseManager.parserCallBackSting(s);
                    if (info == null) {
                        listener.onError("Response null");
                    } else {
                        if (info.isSuccess()) {
                            User user = new User((JSONObject) info.getDataResponse());
                            listener.onSuccess(user);
                        } else {
                            listener.onError(info.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }


    /**
     * Looks the user up by uid, or by nickname when uid is empty.
     */
    public void getUserInfo(String uid, String nickname, final ContentListener<User> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            // A lookup by uid is the default; the type field tells the server how to read the
            // value sent under the uid key.
            String type = "uid";
            if (StringUtil.isEmpty(uid)) {
                // When uid is empty, the nickname is sent under the uid key with type "nickname".
                // For example, an empty uid with nickname "x1" sends uid=x1 and type=nickname.
                // Reassigning the parameter only changes this method's local copy.
                uid = nickname;
                type = "nickname";
            }
            parmars.put("uid", uid);
            parmars.put("type", type);
            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/getInfo", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo info = BaseManager.parserCallBackSting(s);
                    if (info == null) {
                        listener.onError("Response null");
                    } else {
                        if (info.isSuccess()) {
                            // The payload is built into a User the same way as in login and
                            // register.
                            User user = new User((JSONObject) info.getDataResponse());
                            listener.onSuccess(user);
                        } else {
                            listener.onError(info.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }


    /**
     * Fetches a ranking for the given type from userinfo/rank. Unlike login, this method does not
     * consult the success flag: any parsed response leads to onSuccess, and the ResultInfo stays
     * empty when the reply has no data object.
     */
    public void getRankInfo(String type, final ContentListener<ResultInfo<RankInfo>> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("type", type);
            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/rank", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<RankInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        // The message is copied only when a data object exists; without one the
                        // listener receives a ResultInfo with nothing set.
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            // The entries come from the "list" array, even though the local
                            // variable is named bannerArray.
                            JSONArray bannerArray = data.optJSONArray("list");
                            // An absent or empty list leaves the info list unset, rather than
                            // setting an empty one.
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<RankInfo> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    // Entries that are not JSON objects are skipped. For example,
                                    // a list of [object, 5, object] yields two RankInfo items, in
                                    // their original order.
                                    if (jo != null) {
                                        RankInfo xiuxinginfo = new RankInfo(jo);
                                        list.add(xiuxinginfo);
                                    }
                                }
                                info.setInfoList(list);
                            }
                            // The object under "my" is stored as extra info; optJSONObject gives
                            // null when the key is absent or does not hold an object.
                            info.setExtraInfo(data.optJSONObject("my"));
                        }

                        // This runs whether or not a data object was present, so the listener may
                        // get a ResultInfo with no list, message or extra info.
                        listener.onSuccess(info);
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }


    /**
     * Parses the reply the same way as getRankInfo, but against pk/getRanking. The RequestManager
     * is built without a parameter map, and the extra object is read from "user" instead of "my".
     */
    public void getMatchRank(final ContentListener<ResultInfo<RankInfo>> listener) {
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "pk/getRanking");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<RankInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<RankInfo> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        RankInfo xiuxinginfo = new RankInfo(jo);
                                        list.add(xiuxinginfo);
                                    }
                                }
                                info.setInfoList(list);
                            }
                            // Here the extra object sits under "user", so a reply that put it
                            // under "my" would leave the extra info null.
                            info.setExtraInfo(data.optJSONObject("user"));
                        }

                        listener.onSuccess(info);
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Loads one page of replies of the given type from message/reply. As with the rankings, the
     * success flag is not checked, and the page count is copied alongside the list.
     */
    public void getCallback(int page, String type, final ContentListener<ResultInfo<ReplyInfo>> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            // Concatenating with "" turns the int into its decimal text; for example, page 2 is
            // sent as "2".
            parmars.put("page", page + "");
            parmars.put("type", type);
            RequestManager requestManager = new RequestManager(RequestType.POST, "message/reply", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<ReplyInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            // optInt gives 0 when totalPage is missing or not numeric, so such a
                            // reply reports zero pages.
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<ReplyInfo> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        ReplyInfo xiuxinginfo = new ReplyInfo(jo);
                                        list.add(xiuxinginfo);
                                    }
                                }
                                info.setInfoList(list);
                            }
                            // The object under "my" is kept as extra info, or null when absent,
                            // just as in the rank parsing.
                            info.setExtraInfo(data.optJSONObject("my"));
                        }

                        // A parsed reply reaches onSuccess even when the server marked it as
                        // failed; only a null parse result or a transport failure reaches onError.
                        listener.onSuccess(info);
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Uses the same paged parsing as getCallback, against message/letter. Only the page is sent,
     * and a MsgInfo is built from each object in the list.
     */
    public void getMsgList(int page, final ContentListener<ResultInfo<MsgInfo>> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            parmars.put("page", page + "");
            RequestManager requestManager = new RequestManager(RequestType.POST, "message/letter", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<MsgInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            // The page total is read before the list, so it is set even when the
                            // list is empty or missing.
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<MsgInfo> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        MsgInfo xiuxinginfo = new MsgInfo(jo);
                                        list.add(xiuxinginfo);
                                    }
                                }
                                info.setInfoList(list);
                            }
                            // The "my" object is stored as extra info the same way as in the reply
                            // list.
                            info.setExtraInfo(data.optJSONObject("my"));
                        }

                        listener.onSuccess(info);
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }


    /**
     * Only non-empty fields are sent.
     */
    public void updateUserInfo(String nickname, String sex, String birthday, String desc, final ContentListener<String> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            if (!StringUtil.isEmpty(nickname)) {
                parmars.put("nickname", nickname);
            }
            if (!StringUtil.isEmpty(sex)) {
                parmars.put("sex", sex);
            }
            if (!StringUtil.isEmpty(birthday)) {
                // The birthday argument is sent under the key "birth", not "birthday".
                parmars.put("birth", birthday);
            }
            if (!StringUtil.isEmpty(desc)) {
                parmars.put("desc", desc);
            }

            // If all four arguments are empty, the map is empty and the request is still sent.
            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/update", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        if (result.isSuccess()) {
                            // On success the listener gets the server message, not an updated
                            // profile.
                            listener.onSuccess(result.getMsg());
                        } else {
                            listener.onError(result.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }


    /**
     * Sends the uid to userinfo/followUser. An empty uid is left out of the map rather than sent
     * blank, and the request still goes ahead. The result is the server message, routed by the
     * success flag.
     */
    public void followUser(String uid, final ContentListener<String> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            if (!StringUtil.isEmpty(uid)) {
                parmars.put("uid", uid);
            }

            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/followUser", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        if (result.isSuccess()) {
                            listener.onSuccess(result.getMsg());
                        } else {
                            listener.onError(result.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Sends the title id under the key "id" to userinfo/setTitle. As in followUser, an empty id is
     * dropped and the call still goes out, with the server message as the result.
     */
    public void setTitle(String titleId, final ContentListener<String> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            if (!StringUtil.isEmpty(titleId)) {
                parmars.put("id", titleId);
            }

            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/setTitle", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        if (result.isSuccess()) {
                            listener.onSuccess(result.getMsg());
                        } else {
                            listener.onError(result.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Reports the sum of unread replies and unread chat messages.
     */
    public void getUnReadMsg(final ContentListener<Integer> listener) {
        if (NetworkManager.instance().isDataUp()) {

            // Built without a parameter map, because this endpoint is called with no arguments.
            RequestManager requestManager = new RequestManager(RequestType.POST, "message/unread");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        // A parsed failure goes to onError with the server message and no count.
                        if (result.isSuccess()) {
                            JSONObject data = (JSONObject) result.getDataResponse();
                            // The count stays 0 when the data object is missing, so a successful
                            // reply without data reports no unread items.
                            int unReadCount = 0;
                            if (data != null) {
                                int unreadReplyCount = data.optInt("unread_reply_count");
                                int unreadChatCount = data.optInt("unread_chat_count");
                                // Missing counts read as 0 through optInt. For example, 3 replies
                                // with no chat field gives 3, while 3 replies and 4 chats gives 7.
                                unReadCount = unreadReplyCount + unreadChatCount;
                            }
                            listener.onSuccess(unReadCount);
                        } else {
                            listener.onError(result.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Looks up a user by an id sent as rong_uid to group/getUserinfoByRongId. The data JSONObject
     * is returned unwrapped, so the caller reads its fields directly.
     */
    public void getUserInfoByRCUid(String uid, final ContentListener<JSONObject> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            if (!StringUtil.isEmpty(uid)) {
                parmars.put("rong_uid", uid);
            }

            RequestManager requestManager = new RequestManager(RequestType.POST, "group/getUserinfoByRongId", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        if (result.isSuccess()) {
                            JSONObject data = (JSONObject) result.getDataResponse();
                            // The payload is passed on as is; if the data payload is null,
                            // onSuccess receives null.
                            listener.onSuccess(data);
                        } else {
                            listener.onError(result.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * Works like getUserInfoByRCUid, but for groups: the id goes under rong_gid to
     * group/getGroupInfoByRongGid, and the data object is handed back unwrapped.
     */
    public void getGroupInfoByRCGroupID(String rongGroupID, final ContentListener<JSONObject> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            if (!StringUtil.isEmpty(rongGroupID)) {
                parmars.put("rong_gid", rongGroupID);
            }

            RequestManager requestManager = new RequestManager(RequestType.POST, "group/getGroupInfoByRongGid", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        if (result.isSuccess()) {
                            JSONObject data = (JSONObject) result.getDataResponse();
                            // As in the user lookup, a null data payload reaches onSuccess as null
                            // rather than becoming an error.
                            listener.onSuccess(data);
                        } else {
                            listener.onError(result.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }
}
