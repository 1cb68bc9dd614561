package com.velnenia.app.controller;

import cn.yohoutils.StorageUtil;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.module.CommentInfo;
import com.velnenia.app.module.IndexInfo;
import com.velnenia.app.module.JoinInfo;
import com.velnenia.app.module.MsgDetailInfo;
import com.velnenia.app.module.PublishInfo;
import com.velnenia.app.module.RankInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.ServiceInfo;
import com.velnenia.app.module.StatisticInfo;
import com.velnenia.app.module.TitleInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.request.RequestManager;
import com.velnenia.app.request.RequestType;
import com.velnenia.app.utils.NetworkManager;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state: the only fields are the lazily created shared instance and four
 * cache file names, so each request's callback captures nothing but its own listener.
 */
public class NormalManager {
    /**
     * Created on the first call to instance() and reused afterwards; nothing in this class resets
     * it.
     */
    private static NormalManager instance;
    /**
     * These are file names, not paths: each one is turned into a full location by
     * ConfigManager.getFilePath before StorageUtil reads or writes it. This one holds a JSON
     * object text with up to three keys, apk, lowest_version and lowest_version_desc.
     */
    private final String VER_INFO = "ver.bin";
    /**
     * Holds the group_category array from init as JSON text; it is written only when the server
     * sends a non-empty array.
     */
    private final String CATEGORY_INFO = "GROUP_CATEGORY.bin";
    /**
     * Holds the group_talk_sign array text from init, under the same non-empty write rule as the
     * category cache.
     */
    private final String SIGN_INFO = "SIGN_TALK.bin";
    /**
     * Holds the group_max_number value as a digit string; saveMaxCountInfo writes "10" in place of
     * an empty or non-numeric value, so the reader normally finds digits here.
     */
    private final String MAX_COUNT = "MAX_COUNT.bin";

    /**
     * Lazy creation behind a plain null check: the first caller builds the object and later
     * callers receive that same one.
     */
    public static NormalManager instance() {
        if (instance == null) {
            instance = new NormalManager();
        }
        return instance;
    }

    /**
     * 获取版本&app信息
     *
     * @param listener
     */
    public void init(final ContentListener<JSONObject> listener) {
        // Fetches the common/init settings and, when the envelope is successful and has data,
        // spreads four settings into their cache files in one pass. A null envelope, a failed
        // isSuccess or a transport error reach listener.onError; with no data connection only
        // onNetWorkError fires and no request is built at all.
        if (NetworkManager.instance().isDataUp()) {
            // The two-argument constructor is used, so no form parameters are passed from this
            // side.
            RequestManager requestManager = new RequestManager(RequestType.POST, "common/init");
            // The callback is attached before request() is called, so onBefore, onSuccess and
            // onError of this request all reach the given listener.
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // parserCallBackSting turns the raw body into the ServiceInfo envelope; a null
                    // return is treated as an unreadable response and reported with the fixed text
                    // "Response null".
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            // optString yields an empty string for a missing key, and saveVerInfo
                            // skips empty values, so a reply without apk keeps that key out of the
                            // cached object instead of storing an empty value.
                            saveVerInfo(data.optString("apk"), data.optString("lowest_version"), data.optString("lowest_version_desc"));
                            // optJSONArray yields null for a missing or non-array value; both
                            // array save helpers ignore null and empty arrays, leaving an earlier
                            // cache file in place.
                            saveGroupCategoryInfo(data.optJSONArray("group_category"));
                            // A missing group_max_number arrives here as an empty string, which
                            // saveMaxCountInfo replaces with "10" before writing.
                            saveMaxCountInfo(data.optString("group_max_number"));
                            saveSignInfo(data.optJSONArray("group_talk_sign"));
                        }
                    } else {
                        listener.onError(result.getMsg());
                    }
                }

                @Override
                public void onBefore(BaseRequest request) {
                    // Forwarded before the superclass call so the caller can show a loading state
                    // as the request starts; the same forwarding appears in every request callback
                    // below.
                    listener.onPreExecute();
                    super.onBefore(request);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // With an HTTP response in hand its string form is reported; when there is
                    // none, for example when the connection itself fails, the exception message is
                    // used instead, and that message may be null.
                    if (response != null) {
                        listener.onError(response.toString());
                    } else {
                        listener.onError(e.getMessage());
                    }
                    // The superclass handler still runs after the listener has been told, so the
                    // library's own error handling is kept.
                    super.onError(call, response, e);
                }
            });
            requestManager.request();
        } else {
            // In this branch no request is made and onPreExecute is never called, so a caller
            // waiting for onPreExecute before showing a spinner sees only onNetWorkError.
            listener.onNetWorkError();
        }
    }

    /**
     * Writes the file on every call, even when all three values are empty, in which case the
     * stored text is "{}" and any earlier version info is replaced. Each value is added only when
     * non-empty, and putOpt also skips null. Example: apk "x", lowest_version "" and desc "" store
     * {"apk":"x"}.
     */
    private void saveVerInfo(String apk, String lowest_version, String lowest_version_desc) {
        String path = ConfigManager.getFilePath(VER_INFO);
        JSONObject jo = new JSONObject();
        // putOpt is declared to throw JSONException; a failure only prints the trace, and the
        // object built up to that point is still written below.
        try {
            if (!StringUtil.isEmpty(apk)) {
                jo.putOpt("apk", apk);
            }
            if (!StringUtil.isEmpty(lowest_version)) {
                jo.putOpt("lowest_version", lowest_version);
            }
            if (!StringUtil.isEmpty(lowest_version_desc)) {
                jo.putOpt("lowest_version_desc", lowest_version_desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is stored as its JSON text, which getVerInfo later parses back into a
        // JSONObject.
        StorageUtil.SerializeToFile(jo.toString(), path);
    }

    /**
     * Returns null when nothing is stored or the stored text is not valid JSON, so callers must
     * check for null. After init stored {"apk":"x"} this returns an object with only apk, and
     * optString on the other two keys gives empty strings.
     */
    public JSONObject getVerInfo() {
        String path = ConfigManager.getFilePath(VER_INFO);
        // The stored object is cast to String, matching saveVerInfo, which writes the JSON text
        // through SerializeToFile.
        String info = (String) StorageUtil.FileToObject(path);
        JSONObject jsonObject = null;
        if (info != null) {
            try {
                jsonObject = new JSONObject(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Skips both null and zero-length arrays, so a reply that drops or empties group_category
     * leaves the previous cache untouched instead of clearing it.
     */
    private void saveGroupCategoryInfo(JSONArray jaInfo) {
        String path = ConfigManager.getFilePath(CATEGORY_INFO);
        if (jaInfo != null && jaInfo.length() != 0) {
            StorageUtil.SerializeToFile(jaInfo.toString(), path);
        }
    }

    /**
     * Returns null when no category array has been stored yet or when the stored text does not
     * parse as a JSON array.
     */
    public JSONArray getGroupCategoryInfo() {
        String path = ConfigManager.getFilePath(CATEGORY_INFO);
        String info = (String) StorageUtil.FileToObject(path);
        JSONArray jsonarray = null;
        if (info != null) {
            try {
                jsonarray = new JSONArray(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonarray;
    }

    /**
     * Same non-empty rule as the category cache: for example a reply with group_talk_sign set to
     * [] writes nothing and the old file stays.
     */
    private void saveSignInfo(JSONArray jaInfo) {
        String path = ConfigManager.getFilePath(SIGN_INFO);
        if (jaInfo != null && jaInfo.length() != 0) {
            StorageUtil.SerializeToFile(jaInfo.toString(), path);
        }
    }

    /**
     * Reads the sign array text back; the result is null when the file holds nothing or text that
     * is not an array.
     */
    public JSONArray getSignInfo() {
        String path = ConfigManager.getFilePath(SIGN_INFO);
        String info = (String) StorageUtil.FileToObject(path);
        JSONArray jsonarray = null;
        if (info != null) {
            try {
                jsonarray = new JSONArray(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonarray;
    }

    /**
     * Replaces an empty or non-numeric count with "10" before writing. Example: "25" is stored as
     * "25", while "" or "abc" are stored as "10".
     */
    private void saveMaxCountInfo(String count) {
        String path = ConfigManager.getFilePath(MAX_COUNT);
        StorageUtil.SerializeToFile(StringUtil.isEmpty(count) || !StringUtil.isNumeric(count) ? "10" : count, path);
    }

    /**
     * Starts from 10 and uses the stored value only when it is non-empty and numeric, so a missing
     * file and a bad value both give 10. Example: a stored "25" returns 25.
     */
    public int getMaxCountInfo() {
        String path = ConfigManager.getFilePath(MAX_COUNT);
        String info = (String) StorageUtil.FileToObject(path);
        int count = 10;
        if (!StringUtil.isEmpty(info) && StringUtil.isNumeric(info)) {
            // 10 is passed again as the fallback of the conversion, so any value that still fails
            // to convert also ends at 10.
            count = StringUtil.valueOfInt(info, 10);
        }
        return count;
    }

    /**
     * 获取消息描描述信息
     *
     * @param listener
     */
    public void getMessageInfo(final ContentListener<JSONObject> listener) {
        // Posts message/desc and hands the envelope's data object to the listener as it is.
        // Success is not checked here: any parsed envelope reaches onSuccess, so the JSONObject
        // may be null when the reply carries no data.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "message/desc");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        // getDataResponse is cast to JSONObject; the endpoint's data has to be an
                        // object for this cast to hold.
                        JSONObject data = (JSONObject) result.getDataResponse();
                        listener.onSuccess(data);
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
     * 摆渡人信息
     *
     * @param listener
     */
    public void getFerryInfo(final ContentListener<JSONObject> listener) {
        // Loads ferry/index and passes the raw data object on unchanged, null included; which
        // fields to read is left to the listener.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "ferry/index");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        listener.onSuccess(data);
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
     * 摆渡人
     *
     * @param uid
     * @param listener
     */
    public void ferryUser(String uid, final ContentListener<String> listener) {
        // Sends the given uid under the key fid. Any parsed envelope counts as success here: the
        // listener gets the server message whether or not isSuccess is true, so the caller has to
        // read the text to tell outcomes apart.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            // Concatenating with "" turns a null uid into the text "null" rather than leaving the
            // key out.
            parmars.put("fid", "" + uid);
            RequestManager requestManager = new RequestManager(RequestType.POST, "ferry/ferry", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 主页面
     *
     * @param listener
     */
    public void getIndexInfo(final ContentListener<ResultInfo<IndexInfo>> listener) {
        // Requests common/index and wraps each object of the data's list array as an IndexInfo
        // inside a ResultInfo. No page is sent and no totalPage is read, so the result is one list
        // per call.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "common/index");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        // A new ResultInfo is built for every reply, so no result object is shared
                        // between calls or listeners.
                        ResultInfo<IndexInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        // When data is absent the ResultInfo still goes to onSuccess, just with no
                        // message and no list set on it.
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            // An absent or empty list array leaves setInfoList uncalled, so the
                            // caller sees whatever list ResultInfo holds by default rather than a
                            // freshly made empty one.
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<IndexInfo> list = new ArrayList<IndexInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    // optJSONObject returns null for an element that is not an
                                    // object, so such entries are dropped; a list of five elements
                                    // where one is a number yields four IndexInfo items.
                                    if (jo != null) {
                                        list.add(new IndexInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 修行类型列表
     *
     * @param listener
     */
    public void getTypeList(final ContentListener<List<XiuxingType>> listener) {
        // Posts practice/types and builds a plain List of XiuxingType from data.list. Unlike the
        // ResultInfo methods, the listener always gets a list object, empty when data or list is
        // missing.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/types");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        List<XiuxingType> infoList = new ArrayList<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        XiuxingType bannerinfo = new XiuxingType(jo);
                                        infoList.add(bannerinfo);
                                    }
                                }
                            }
                        }
                        listener.onSuccess(infoList);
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
     * 获取大赛奖励列表
     *
     * @param listener
     */
    public void getRewardList(final ContentListener<List<JSONObject>> listener) {
        // Same shape as getTypeList but keeps the raw JSONObjects of data.list from
        // practice/reward; the list passed to onSuccess is created up front, so it is never null,
        // only possibly empty.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/reward");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        List<JSONObject> infoList = new ArrayList<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        infoList.add(jo);
                                    }
                                }
                            }
                        }
                        listener.onSuccess(infoList);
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
     * 修行修行分类列表
     *
     * @param page
     * @param sortType
     * @param type
     * @param listener
     */
    public void getPublishListByType(int page, String sortType, String type, final ContentListener<ResultInfo<PublishInfo>> listener) {
        // Pages through practice/getListByType. The key mapping is crossed: the argument named
        // type goes out as tid and sortType goes out as type, each only when non-empty, while page
        // is always sent. Example: page 2, sortType "hot", type "" sends {page:"2", type:"hot"}.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            // The int page is sent as its decimal text, so 3 becomes "3"; the same conversion is
            // used for every page parameter in this class.
            parmars.put("page", "" + page);
            if (!StringUtil.isEmpty(type)) {
                parmars.put("tid", type);
            }
            if (!StringUtil.isEmpty(sortType)) {
                parmars.put("type", sortType);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/getListByType", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<PublishInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            // optInt gives 0 when totalPage is missing or not a number, so a
                            // caller comparing its page with this value sees zero total pages.
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<PublishInfo> list = new ArrayList<PublishInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new PublishInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 头衔列表
     *
     * @param listener
     */
    public void getTitleList(final ContentListener<ResultInfo<TitleInfo>> listener) {
        // Lists title entries from userinfo/title as TitleInfo objects, without paging.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/title");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<TitleInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        // The envelope message is copied before the data check, so even a reply
                        // without data carries its message to onSuccess.
                        info.setMessage(result.getMsg());
                        if (data != null) {
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<TitleInfo> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new TitleInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 关注、粉丝列表列表列表
     *
     * @param uid
     * @param type
     * @param page
     * @param listener
     */
    public void getFollowList(String uid, final int type, int page, final ContentListener<ResultInfo<User>> listener) {
        // Serves both directions of the follow relation from one method: type 1 selects
        // userinfo/fans and any other value userinfo/follow. uid is optional and sent only when
        // non-empty, and page is always sent. A missing data object is reported through onError
        // with the server message instead of an empty result.
        if (NetworkManager.instance().isDataUp()) {
            String method = "userinfo/follow";
            // Only exactly 1 switches to the fans endpoint; 0, 2 or any other number stays on
            // userinfo/follow.
            if (type == 1) {
                method = "userinfo/fans";
            }
            Map<String, String> parmars = new HashMap<String, String>();
            if (!StringUtil.isEmpty(uid)) {
                parmars.put("uid", uid);
            }
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, method, parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<User> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        info.setMessage(result.getMsg());
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray ja = data.optJSONArray("list");
                            if (ja != null && ja.length() > 0) {
                                List<User> list = new ArrayList<>();
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.optJSONObject(i);
                                    if (jo != null) {
                                        User user = new User(jo);
                                        // Only a type 0 list marks each user as followed; for type
                                        // 1 and any other value the flag stays as the User
                                        // constructor left it.
                                        if (type == 0) {
                                            user.setFollow(true);
                                        }
                                        list.add(user);
                                    }
                                }
                                info.setInfoList(list);
                            }
                            // onSuccess fires as soon as data exists, even when its list is empty
                            // or missing, with totalPage and message already set.
                            listener.onSuccess(info);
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
     * 新社区首页
     *
     * @param listener
     */
    public void getBbsIndex(final ContentListener<ResultInfo<JSONObject>> listener) {
        // Passes the whole data object of bbs/index through ResultInfo.setInfo and leaves its
        // parsing to the caller; with no data the ResultInfo carries neither message nor info.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/index");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            info.setInfo(data);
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
     * 帖子大分类下的板块列表
     *
     * @param listener
     */
    public void getBbsForums(String id, int mPage, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Lists the boards under a category, page by page, as raw JSONObjects; the id goes out as
        // tid, and a reply without data goes to onError with the server message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            // tid is put without an empty check, unlike the optional keys elsewhere in this class.
            parmars.put("tid", id);
            parmars.put("page", "" + mPage);
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/forums",parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        info.setMessage(result.getMsg());
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray ja = data.optJSONArray("list");
                            if (ja != null && ja.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
                            listener.onSuccess(info);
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
     * 帖子列表
     *
     * @param listener
     */
    public void getPostList(String id, String lastReplyTime, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Loads a forum's threads from bbs/threads. No page number is sent; last_reply_time is the
        // only position value, passed only when non-empty. The whole data object is handed over
        // via setInfo together with totalPage, and a missing data object becomes onError.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("forum_id", id);
            if (!StringUtil.isEmpty(lastReplyTime)) {
                parmars.put("last_reply_time", lastReplyTime);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/threads", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        info.setMessage(result.getMsg());
                        if (data != null) {
                            // The whole data object is kept, not a parsed list, so the caller
                            // reads the thread entries and any other fields from it directly.
                            info.setInfo(data);
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            listener.onSuccess(info);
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
     * 用户帖子列表
     *
     * @param uid
     * @param mPage
     * @param listener
     */
    public void getPostListByUser(String uid, int mPage, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Same handling as getPostList but for one user's threads on bbs/getThreadsByUser,
        // positioned by a page number instead of a reply time.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            // uid is put as given, with no empty check, so it goes out even when empty.
            parmars.put("uid", uid);
            parmars.put("page", "" + mPage);
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/getThreadsByUser", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        info.setMessage(result.getMsg());
                        if (data != null) {
                            info.setInfo(data);
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            listener.onSuccess(info);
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
     * 删除帖子评论
     *
     * @param id
     * @param listener
     */
    public void delBBSComment(String id, final ContentListener<String> listener) {
        // Deletes a thread comment by comment_id on bbs/deleteComment; the listener receives the
        // server message for any parsed envelope, successful or not.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("comment_id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/deleteComment", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 修行完成者列表
     *
     * @param xiuxingID
     * @param listener
     */
    public void getFinisherList(String xiuxingID, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Lists the users who finished one practice, from practice/finishUser, as raw objects; the
        // practice id is sent as practice_id and a reply without data goes to onError.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("practice_id", xiuxingID);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/finishUser", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        info.setMessage(result.getMsg());
                        if (data != null) {
                            // totalPage is read from the reply even though this request sends no
                            // page number.
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray ja = data.optJSONArray("list");
                            if (ja != null && ja.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
                            listener.onSuccess(info);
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
     * 根据修行获取完成列表
     *
     * @param page
     * @param listener
     */
    public void getJoinListByPractice(int page, String practice_id, int sortType, String date, final ContentListener<ResultInfo<JoinInfo>> listener) {
        // Pages through the entries of one practice. Besides the JoinInfo list, data.practice is
        // attached as extra info; date is sent only when non-empty, while page, practice_id and
        // sort always go out.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            parmars.put("practice_id", practice_id);
            // sort is the int's text, for example 0 becomes "0", so callers select ordering by
            // number.
            parmars.put("sort", "" + sortType);
            if (!StringUtil.isEmpty(date)) {
                parmars.put("date", date);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/getJoinListByPractice", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JoinInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JoinInfo> list = new ArrayList<JoinInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new JoinInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
                            // optJSONObject returns null for a missing practice key, so the extra
                            // info may be null even when the list is filled.
                            JSONObject joPractice = data.optJSONObject("practice");
                            info.setExtraInfo(joPractice);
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
     * 获取完成列表
     *
     * @param page
     * @param listener
     */
    public void getJoinList(int page, final ContentListener<ResultInfo<JoinInfo>> listener) {
        // Pages through practice/getJoinList into JoinInfo items and also attaches two extras:
        // data.today as the extra object and data.scroll as the extra array.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/getJoinList", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JoinInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JoinInfo> list = new ArrayList<JoinInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new JoinInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
                            JSONObject joToday = data.optJSONObject("today");
                            info.setExtraInfo(joToday);
                            // optJSONArray gives null when scroll is missing or not an array, so
                            // the extra array can be null alongside a filled list.
                            JSONArray jaRecomm = data.optJSONArray("scroll");
                            info.setExtraArrayInfo(jaRecomm);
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
     * 获取修行，摇一摇
     *
     * @param practice_id 修行内部id
     * @param listener
     */
    public void getPractice(String practice_id, final ContentListener<JSONObject> listener) {
        // Calls practice/shake, adding practice_id only when it is non-empty, so an empty id sends
        // an empty parameter map. Present data goes to onSuccess; absent data turns the server
        // message into onError.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            if (!StringUtil.isEmpty(practice_id)) {
                parmars.put("practice_id", practice_id);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/shake", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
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
     * 获取一个推荐个用户信息
     *
     * @param size 需要推荐用户的条数
     * @param listener
     */
    public void getRecommUser(int size, final ContentListener<User> listener) {
        // Asks common/getRecommUser for size users but keeps only the first entry of the returned
        // array as a User. The listener receives null when the array is missing or empty.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("size", "" + size);
            RequestManager requestManager = new RequestManager(RequestType.POST, "common/getRecommUser", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        // Unlike most endpoints here, data is cast to JSONArray; a reply whose
                        // data is an object would not pass this cast.
                        JSONArray data = (JSONArray) result.getDataResponse();
                        User user = null;
                        if (data != null && data.length() > 0) {
                            // Example: with size 3 and three users returned, only index 0 becomes
                            // the User and the other two are not used.
                            JSONObject joUser = data.optJSONObject(0);
                            user = new User(joUser);
                        }
                        // user stays null when no array came back, so the listener must accept a
                        // null User in onSuccess.
                        listener.onSuccess(user);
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
     * 获取修行评论列表
     *
     * @param id       修行id
     * @param page
     * @param listener
     */
    public void getCommentList(String id, int page, final ContentListener<ResultInfo<CommentInfo>> listener) {
        // Pages the comments of one practice, sent as id, into CommentInfo objects; with no data
        // the ResultInfo arrives with totalPage and list unset.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/commentlist", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<CommentInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<CommentInfo> list = new ArrayList<CommentInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new CommentInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 获取具体帖子详情
     *
     * @param id
     * @param lastThreadID
     * @param listener
     */
    public void getPostDetail(String id, String lastThreadID, int sort, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Loads bbs/detail for a thread, continuing after last_thread_id with the given sort, and
        // collects data.list as raw objects with totalPage.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("thread_id", id);
            // last_thread_id is put with no empty check, so whatever the caller passes, empty or
            // null included, is placed in the map.
            parmars.put("last_thread_id", lastThreadID);
            parmars.put("sort", "" + sort);
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/detail", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JSONObject> list = new ArrayList<JSONObject>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 给帖子点赞
     *
     * @param id
     * @param listener
     */
    public void digPost(String id, final ContentListener<String> listener) {
        // Likes a thread through bbs/dig; the server message is returned for any parsed envelope,
        // so a refused like also arrives through onSuccess with its message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("thread_id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/dig", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        String msg = result.getMsg();
                        listener.onSuccess(msg);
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
     * 删除帖子
     *
     * @param id
     * @param listener
     */
    public void delPost(String id, final ContentListener<String> listener) {
        // Deletes a thread by thread_id on bbs/deleteThread and returns the server message text
        // for any parsed reply.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("thread_id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/deleteThread", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        String msg = result.getMsg();
                        listener.onSuccess(msg);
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
     * 获取修行情况
     *
     * @param id
     * @param listener
     */
    public void getJoinDetail(String id, final ContentListener<JSONObject> listener) {
        // Fetches practice/detail by id and returns the data object without checking success, so
        // null data still goes to onSuccess.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/detail", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        listener.onSuccess(data);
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
     * 添加评论
     *
     * @param id
     * @param content
     * @param listener
     */
    public void comment(String id, String content, final ContentListener<ServiceInfo> listener) {
        // Adds a practice comment and returns the whole ServiceInfo, so the caller can check
        // isSuccess and read both message and data.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            parmars.put("content", content);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/comment", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        // The envelope itself is passed on, so accepted and refused comments both
                        // land in onSuccess and differ only inside the ServiceInfo.
                        listener.onSuccess(result);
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
     * 删除评论
     *
     * @param id
     * @param listener
     */
    public void delComment(String id, final ContentListener<String> listener) {
        // Removes a practice comment by id through practice/delComment; the reply message is the
        // only result.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/delComment", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 删除记录
     *
     * @param id
     * @param listener
     */
    public void delRecord(String id, final ContentListener<String> listener) {
        // Removes a practice record by id through practice/delRecord, returning the message text
        // for any parsed reply.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/delRecord", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 发私信
     *
     * @param fid
     * @param content
     * @param listener
     */
    public void sendMsg(String fid, String content, final ContentListener<String> listener) {
        // A letter the server refuses goes to onError with the server message.
        if (NetworkManager.instance().isDataUp()) {
            // fid names the recipient and content the letter text; both are put without empty
            // checks.
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("fid", fid);
            parmars.put("content", content);
            RequestManager requestManager = new RequestManager(RequestType.POST, "message/sendLetter", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        listener.onSuccess(result.getMsg());
                    } else {
                        listener.onError(result.getMsg());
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
     * 获取已关注用户的修行列表
     *
     * @param page
     * @param listener
     */
    public void getJoinListByFollow(int page, final ContentListener<ResultInfo<JoinInfo>> listener) {
        // Pages entries from followed users into JoinInfo objects; no extras are attached, unlike
        // getJoinList.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/getJoinListByFollow", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JoinInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JoinInfo> list = new ArrayList<JoinInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new JoinInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 获取一起修行列表
     *
     * @param page
     * @param listener
     */
    public void getTogetherList(int page, final ContentListener<ResultInfo<JoinInfo>> listener) {
        // Pages practice/together into JoinInfo objects with the same list handling as
        // getJoinListByFollow.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/together", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JoinInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JoinInfo> list = new ArrayList<JoinInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new JoinInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 搜索修行
     *
     * @param type     搜索类型
     * @param keywords 关键字
     * @param listener
     */
    public void getSearchXiuxing(int page, String type, String keywords, final ContentListener<ResultInfo<PublishInfo>> listener) {
        // Searches through search/index; an empty type falls back to "practice", so this method
        // and getSearchUser share one endpoint and differ only in type and the model built.
        // Example: type null, keywords "run", page 1 sends {type:"practice", page:"1", kw:"run"}.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("type", StringUtil.isEmpty(type) ? "practice" : type);
            parmars.put("page", "" + page);
            // kw is put as given, without an empty check, so an empty search goes to the server as
            // well.
            parmars.put("kw", keywords);
            RequestManager requestManager = new RequestManager(RequestType.POST, "search/index", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<PublishInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<PublishInfo> list = new ArrayList<PublishInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new PublishInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 搜索用户
     *
     * @param page
     * @param keywords
     * @param listener
     */
    public void getSearchUser(int page, String keywords, final ContentListener<ResultInfo<RankInfo>> listener) {
        // Fixes type to "user" on the same search endpoint and builds RankInfo items from
        // data.list with totalPage.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("type", "user");
            parmars.put("page", "" + page);
            parmars.put("kw", keywords);
            RequestManager requestManager = new RequestManager(RequestType.POST, "search/index", parmars);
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
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<RankInfo> list = new ArrayList<RankInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new RankInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 具体消息
     *
     * @param page
     * @param listener
     */
    public void getSelfInfo(int page, final ContentListener<ResultInfo<String>> listener) {
        // Pages message/my and keeps only each entry's content field as a String, dropping the
        // rest of each entry.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "message/my", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<String> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<String> list = new ArrayList<String>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject htmlJo = bannerArray.optJSONObject(i);
                                    if (htmlJo != null) {
                                        // optString gives "" for an entry without content, so such
                                        // an entry still adds an empty string; entries that are
                                        // not objects are skipped entirely.
                                        String html = htmlJo.optString("content");
                                        list.add(html);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * pk消息
     *
     * @param page
     * @param listener
     */
    public void getPKInfo(int page, final ContentListener<ResultInfo<String>> listener) {
        // Same extraction as getSelfInfo applied to message/pk: each page becomes a list of
        // content strings.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "message/pk", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<String> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<String> list = new ArrayList<String>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject htmlJo = bannerArray.optJSONObject(i);
                                    if (htmlJo != null) {
                                        String html = htmlJo.optString("content");
                                        list.add(html);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 单个修行关注
     *
     * @param id
     * @param listener
     */
    public void followType(String id, final ContentListener<ResultInfo<Boolean>> listener) {
        // Sends a follow request for the practice type id and reports the resulting state as a
        // Boolean inside ResultInfo; with no data the Boolean stays unset and only onSuccess
        // fires.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/followType", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<Boolean> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            // optInt gives 0 when follow is missing or not numeric, so only an
                            // exact 1 maps to true; 0, 2 or an absent field all map to false.
                            int isFollow = data.optInt("follow");
                            if (isFollow == 1) {
                                info.setInfo(true);
                            } else {
                                info.setInfo(false);
                            }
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
     * 收藏修行
     *
     * @param id
     * @param listener
     */
    public void favXiuxing(String id, final ContentListener<ResultInfo<Boolean>> listener) {
        // Favorites a practice through practice/favPractice and reports the resulting state as a
        // Boolean.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/favPractice", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<Boolean> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            // The state is read from the same follow key as in followType: 1 gives
                            // true, anything else false.
                            int isFollow = data.optInt("follow");
                            if (isFollow == 1) {
                                info.setInfo(true);
                            } else {
                                info.setInfo(false);
                            }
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
     * 给修行点赞
     *
     * @param id
     * @param listener
     */
    public void digXiuxing(String id, final ContentListener<String> listener) {
        // Likes a practice through practice/dig; the result is the message text only, for any
        // parsed reply.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/dig", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 发布帖子
     *
     * @param forumID 板块ID
     * @param title   标题
     * @param content 内容
     * @param images  图片列表(可选)
     * @param listener
     */
    public void publishPost(String forumID, String title, String content, List<String> images, final ContentListener<String> listener) {
        // Publishes a thread to forum_id with title and content, plus an optional comma-joined
        // images value; the listener gets the server message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("forum_id", forumID);
            parmars.put("title", title);
            parmars.put("content", content);
            // The size check guarantees at least one leading comma for substring(1) to remove.
            // Example: ["a.jpg","b.jpg"] builds ",a.jpg,b.jpg" and sends "a.jpg,b.jpg"; a null or
            // empty list sends no images key.
            if (images != null && images.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < images.size(); i++) {
                    sb.append(",").append(images.get(i));
                }
                String imageStr = sb.toString().substring(1);
                parmars.put("images", imageStr);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/publish", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 发布一级评论
     *
     * @param postID   帖子ID
     * @param content  评论内容
     * @param images   图片列表(可选)
     * @param listener
     */
    public void publishComment(String postID, String content, List<String> images, final ContentListener<String> listener) {
        // Adds a first-level comment to thread_id via bbs/add, joining images the same way as
        // publishPost; the listener gets the message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("thread_id", postID);
            parmars.put("content", content);
            if (images != null && images.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < images.size(); i++) {
                    sb.append(",").append(images.get(i));
                }
                // Three items x, y and z give ",x,y,z" and then "x,y,z" after the first character
                // is cut.
                String imageStr = sb.toString().substring(1);
                parmars.put("images", imageStr);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/add", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 获取二级评论列表
     *
     * @param postID
     * @param page
     * @param listener
     */
    public void getSubCommentList(String postID, int page, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Pages the second-level comments of thread_id from bbs/commentlist as raw objects;
        // missing data is reported through onError with the message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("thread_id", postID);
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/commentlist", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        info.setMessage(result.getMsg());
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray ja = data.optJSONArray("list");
                            if (ja != null && ja.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
                            listener.onSuccess(info);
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
     * 发布二级评论
     *
     * @param commentID
     * @param content
     * @param listener
     */
    public void subComment(String postID, String commentID, String content, final ContentListener<ServiceInfo> listener) {
        // Posts a reply on bbs/comment. Without a commentID the comment_id key is left out and
        // only thread_id and content are sent; the whole ServiceInfo is returned so the caller can
        // check its success flag.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("thread_id", postID);
            if (!StringUtil.isEmpty(commentID)) {
                parmars.put("comment_id", commentID);
            }
            parmars.put("content", content);
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/comment", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result);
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
     * 签到
     *
     * @param listener
     */
    public void sign(final ContentListener<ServiceInfo> listener) {
        // Signs in via bbs/sign with no parameters and passes the complete envelope back, success
        // flag included.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "bbs/sign");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result);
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
     * 发布修行
     *
     * @param content
     * @param images
     * @param difficulty
     * @param listener
     */
    public void publish(String content, List<String> images, String difficulty, final ContentListener<String> listener) {
        // Publishes a new practice with content, optional joined images and difficulty, returning
        // the message text.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("content", content);
            if (images != null && images.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < images.size(); i++) {
                    sb.append(",").append(images.get(i));
                }
                // A single item ["p.png"] becomes ",p.png" and then "p.png", so one image is sent
                // without any comma.
                String imageStr = sb.toString().substring(1);
                parmars.put("images", imageStr);
            }
            // difficulty is put with no empty check, so it goes out even when null or empty.
            parmars.put("difficulty", difficulty);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/doPublish", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 提交修行内容
     *
     * @param practice_id 修行ID
     * @param content     内容
     * @param images      图片
     * @param listener
     */
    public void join(String practice_id, String content, List<String> images, String difficulty, final ContentListener<String> listener) {
        // Submits an entry for practice_id with content, joined images and difficulty to
        // practice/doJoin, returning the message text.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("practice_id", practice_id);
            parmars.put("content", content);
            if (images != null && images.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < images.size(); i++) {
                    sb.append(",").append(images.get(i));
                }
                // Same joining as publish; with an empty list the images key is absent from the
                // request.
                String imageStr = sb.toString().substring(1);
                parmars.put("images", imageStr);
            }
            parmars.put("difficulty", difficulty);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/doJoin", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 修行审核接口
     *
     * @param id
     * @param listener
     */
    public void audit(String id, final ContentListener<String> listener) {
        // Single-id audit on practice/audit; the message is returned for any parsed reply. The
        // four-argument audit further down calls a different group endpoint and splits on
        // isSuccess.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/audit", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 用户修行列表
     *
     * @param page
     * @param uid
     * @param listener
     */
    public void getUserJoinList(int page, String uid, final ContentListener<ResultInfo<JoinInfo>> listener) {
        // Pages userinfo/join, sending uid only when non-empty, and attaches data.practice as
        // extra info the same way getJoinListByPractice does.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            if (!StringUtil.isEmpty(uid)) {
                parmars.put("uid", uid);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/join", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JoinInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JoinInfo> list = new ArrayList<JoinInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new JoinInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
                            JSONObject joPractice = data.optJSONObject("practice");
                            info.setExtraInfo(joPractice);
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
     * 私信详情
     *
     * @param page
     * @param listener
     */
    public void getMsgDetail(int page, String fid, final ContentListener<ResultInfo<MsgDetailInfo>> listener) {
        // Pages one conversation of private letters from message/letterDetail into MsgDetailInfo
        // objects; fid is sent only when non-empty.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            if (!StringUtil.isEmpty(fid)) {
                parmars.put("fid", fid);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "message/letterDetail", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<MsgDetailInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<MsgDetailInfo> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new MsgDetailInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 我的收藏
     *
     * @param page
     * @param listener
     */
    public void getMyFav(int page, final ContentListener<ResultInfo<PublishInfo>> listener) {
        // Pages userinfo/myfav into PublishInfo objects with totalPage and message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/myfav", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<PublishInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<PublishInfo> list = new ArrayList<PublishInfo>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        PublishInfo xiuxinginfo = new PublishInfo(jo);
                                        // Each item is marked as favorited here, since every entry
                                        // on this list comes from the favorites endpoint.
                                        xiuxinginfo.setFav(true);
                                        list.add(xiuxinginfo);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 首页消息提示列表数据
     *
     * @param type
     * @param time
     * @param listener
     */
    public void getIndexTip(String type, String time, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Posts type and time to practice/indexTip2 and collects data.list as raw objects. The
        // reply's end_time is stored through setTotalCount and current_page through setCurPage; no
        // totalPage is read.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("type", type);
            parmars.put("time", time);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/indexTip2", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            // Example: data with end_time 42 and current_page 2 leaves a total
                            // count of 42 and a current page of 2 in the ResultInfo.
                            info.setTotalCount(data.optInt("end_time"));
                            info.setCurPage(data.optInt("current_page"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 修行统计信息
     *
     * @param page
     * @param listener
     */
    public void getStatisticInfo(int page, final ContentListener<ResultInfo<StatisticInfo>> listener) {
        // Pages userinfo/statistics into StatisticInfo objects with the usual totalPage and
        // message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "userinfo/statistics", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<StatisticInfo> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<StatisticInfo> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(new StatisticInfo(jo));
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 意见反馈
     *
     * @param content
     * @param listener
     */
    public void feedback(String content, final ContentListener<String> listener) {
        // Sends feedback text to common/feedback; the reply message is the only result, for any
        // parsed reply.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("content", content);
            RequestManager requestManager = new RequestManager(RequestType.POST, "common/feedback", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 获取top数据
     *
     * @param listener
     */
    public void getTop(final ContentListener<JSONObject> listener) {
        // Reads practice/top with no parameters; a present data object goes to onSuccess and an
        // absent one becomes onError with the server message.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/top");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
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
     * 挑战失败
     *
     * @param practiceID 修行ID
     * @param listener
     */
    public void fail(String practiceID, final ContentListener<JSONObject> listener) {
        // Reports a failed challenge for practice_id and returns the reply's data object, or calls
        // onError with the message when the reply has none.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("practice_id", practiceID);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/challengeFail", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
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
     * 提升挑战
     */
    public void challenge(String practiceID, final ContentListener<JSONObject> listener) {
        // Posts practice_id to practice/challenge with the same data-or-error rule as fail.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("practice_id", practiceID);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/challenge", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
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
     * 删除挑战
     */
    public void delChallenge(final ContentListener<JSONObject> listener) {
        // Calls practice/del with no parameters; the listener sees the data object, or, when it is
        // absent, the message as an error.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/del");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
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
     * 记录分享
     *
     * @param type
     * @param listener
     */
    public void shareCount(String type, String oid, final ContentListener<String> listener) {
        // Records a share with its type and object id oid, returning the reply message for any
        // parsed reply.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("type", type);
            parmars.put("oid", oid);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/share", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 分享今日奖励
     *
     * @param type
     * @param listener
     */
    public void shareTodaySuccess(String type, final ContentListener<String> listener) {
        // Sends share_type to practice/shareTodaySuccess; the listener only gets the message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("share_type", type);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/shareTodaySuccess", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 上传文件
     *
     * @param fileType
     * @param fileList
     * @param listener
     */
    public void uploadFiles(String fileType, List<File> fileList, final ContentListener<HashMap<String, String>> listener) {
        // Uploads files with an UPLOAD request. fileType picks both endpoint and parameters:
        // "avatar" goes to userinfo/avatar, anything else to common/uploadImage, and only
        // "uploadimg" adds project=uploadimg. On success the listener gets the reply data
        // flattened into a string map.
        if (NetworkManager.instance().isDataUp()) {
            String method = "common/uploadImage";
            // Example: "uploadimg" posts to common/uploadImage with project set; "avatar" posts to
            // userinfo/avatar with no parameters; null or any other text posts to
            // common/uploadImage with no parameters.
            if ("avatar".equals(fileType)) {
                method = "userinfo/avatar";
            }
            // Starts as null, so for types other than "uploadimg" no parameter map is passed to
            // RequestManager at all.
            Map<String, String> parmars = null;
            if ("uploadimg".equals(fileType)) {
                parmars = new HashMap<>();
                parmars.put("project", "uploadimg");
            }
            RequestManager requestManager = new RequestManager(RequestType.UPLOAD, method, parmars, fileList);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.getDataResponse() == null) {
                        listener.onError(result.getMsg());
                    } else {
                        // The data is turned back into text and flattened by resolveData; if it is
                        // not a JSON object, resolveData returns null and that null reaches
                        // onSuccess.
                        listener.onSuccess(resolveData(result.getDataResponse().toString()));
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
     * Flattens a JSON object text into a string map, one entry per top-level key, with each value
     * in its optString form, so numbers and nested objects become text. Example:
     * {"url":"a.png","w":10} gives {url=a.png, w=10}. Unparsable text yields null, not an empty
     * map.
     */
    private HashMap<String, String> resolveData(String response) {
        JSONObject data = null;
        HashMap<String, String> map = null;
        try {
            data = new JSONObject(response);
        } catch (JSONException e) {
            // A parse failure only prints the trace; data stays null and the method returns null.
            e.printStackTrace();
        }
        if (data != null) {
            map = new HashMap<String, String>();
            // keys() is read through a raw Iterator, so each key is turned into a String with
            // String.valueOf.
            Iterator<?> it = data.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                String value = (String) data.optString(key);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Starts a pk against the user uid via practice/pk and returns only the reply message,
     * whatever its success flag.
     */
    public void pk(String uid, final ContentListener<String> listener) {
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("uid", uid);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/pk", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 获取人气榜信息
     *
     * @param listener
     */
    public void getRongli(final ContentListener<ServiceInfo> listener) {
        // Fetches practice/getrongli and returns the full ServiceInfo, leaving the data shape and
        // the success check to the caller.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/getrongli");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result);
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
     * 获取渡念榜信息
     *
     * @param listener
     */
    public void getDunianInfo(final ContentListener<ResultInfo<JSONObject>> listener) {
        // Wraps the data object of practice/dunian in ResultInfo.setInfo along with the message;
        // no list is parsed.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/dunian");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            info.setInfo(data);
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
     * 改变喜好修行的类型
     *
     * @param tid
     * @param listener
     */
    public void changeLikeType(String tid, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Sends type_id to practice/changeLikeType and returns the data object through
        // ResultInfo.setInfo, with the message only when data exists.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("type_id", tid);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/changeLikeType", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            info.setInfo(data);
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
     * 获取今日奖励分享列表
     *
     * @param page
     * @param listener
     */
    public void getTodayRewardList(int page, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Pages practice/getShareTodayList into raw JSONObjects with totalPage and message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/getShareTodayList", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 获取推荐圈列表
     *
     * @param listener
     */
    public void getGroupIndex(final ContentListener<List<JSONObject>> listener) {
        // Reads the recomm array, not list, from group/index and returns its objects as a list
        // that is never null, empty when the array is missing.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/index");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        List<JSONObject> infoList = new ArrayList<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            JSONArray bannerArray = data.optJSONArray("recomm");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        infoList.add(jo);
                                    }
                                }
                            }
                        }
                        listener.onSuccess(infoList);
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
     * 获取圈子列表信息
     *
     * @param page
     * @param keywords
     * @param typeID
     * @param listener
     */
    public void getTeamList(int page, String methodName, String keywords, String uid, String typeID, final ContentListener<ResultInfo<JSONObject>> listener) {
        // The endpoint is chosen by the caller through methodName, so one parser serves several
        // group listings. Optional filters go out as q for keywords, type for typeID and uid, each
        // only when non-empty; page is always sent.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            if (!StringUtil.isEmpty(keywords)) {
                parmars.put("q", keywords);
            }
            if (!StringUtil.isEmpty(typeID)) {
                parmars.put("type", typeID);
            }
            if (!StringUtil.isEmpty(uid)) {
                parmars.put("uid", uid);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, methodName, parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 加入pk赛
     *
     * @param listener
     */
    public void joinMatch(final ContentListener<ResultInfo<JSONObject>> listener) {
        // Joins the pk match via pk/join and returns the data object as info.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "pk/join");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setInfo(data);
                            // The message comes from the data's own msg field rather than the
                            // envelope message, and is "" when data has no msg.
                            info.setMessage(data.optString("msg"));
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
     * 获取匹配信息
     *
     * @param listener
     */
    public void getMatchInfo(final ContentListener<ResultInfo<JSONObject>> listener) {
        // Reads pk/getmatch with the same data-and-msg handling as joinMatch.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "pk/getmatch");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setInfo(data);
                            info.setMessage(data.optString("msg"));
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
     * 获取圈子详情
     *
     * @param teamID   圈子id
     * @param listener
     */
    public void getTeamDetail(String teamID, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Loads group/detail, sending id only when teamID is non-empty, so an empty id sends an
        // empty map.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            if (!StringUtil.isEmpty(teamID)) {
                parmars.put("id", teamID);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/detail", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            // Only info is set; message and totalPage stay as the new ResultInfo
                            // leaves them.
                            info.setInfo(data);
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
     * 申请加入圈子
     *
     * @param fid
     * @param listener
     */
    public void apply(String fid, final ContentListener<String> listener) {
        // Applies to join the group with id fid via group/join and returns the reply message for
        // any parsed envelope.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", fid);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/join", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 修改圈子信息
     *
     * @param listener
     */
    public void updateTeamInfo(String teamID, String key, String content, final ContentListener<String> listener) {
        // Updates one field of a group per call: key names the parameter and content its value.
        // Example: key "desc", content "hello" sends {id: teamID, desc: "hello"}. Because the map
        // is keyed by name, a key of "id" would replace the team id.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", teamID);
            parmars.put(key, content);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/updategroup", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 申请列表
     *
     * @param page
     * @param listener
     */
    public void getApplyList(int page, String teamID, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Pages group/auditlist for one group as raw objects; getAuditList below calls the same
        // endpoint without a page.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("page", "" + page);
            parmars.put("id", teamID);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/auditlist", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 创建圈子
     *
     * @param type       圈子类型
     * @param max_number 最大成员数
     * @param name       圈子名
     * @param listener
     */
    public void createTeam(String avatar,String type, String max_number, String name, String desc, final ContentListener<JSONObject> listener) {
        // Creates a group from avatar, type, max_number, name and desc, all sent as given. Only a
        // successful envelope reaches onSuccess, with its data cast to JSONObject; a refused one
        // reports the message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("type", type);
            parmars.put("max_number", max_number);
            parmars.put("desc", desc);
            parmars.put("name", name);
            parmars.put("avatar", avatar);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/create", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        // The cast passes null through, so a successful reply without data gives
                        // onSuccess with null.
                        listener.onSuccess((JSONObject) result.getDataResponse());
                    } else {
                        listener.onError(result.getMsg());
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
     * 校验是否可以创建圈子
     *
     * @param listener
     */
    public void checkCreateTeam(final ContentListener<String> listener) {
        // Asks group/beforeCreate whether a group may be created; the allowed case arrives as
        // onSuccess and the refused case as onError, both carrying the server message, so the
        // caller branches on which callback fires.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/beforeCreate");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        listener.onSuccess(result.getMsg());
                    } else {
                        listener.onError(result.getMsg());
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
     * 获取token
     *
     * @param listener
     */
    public void getRongyunToken(final ContentListener<JSONObject> listener) {
        // Fetches group/getToken and returns the data object without checking success, null
        // included.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/getToken");
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        listener.onSuccess(data);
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
     * 转移管理员
     *
     * @param teamID   群id
     * @param uid      转移到人对用户id
     * @param listener
     */
    public void changeTeamAdmin(String teamID, String uid, final ContentListener<String> listener) {
        // Hands group admin of id to uid; only an isSuccess reply reaches onSuccess, and a refused
        // one goes to onError with the message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", teamID);
            parmars.put("uid", uid);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/changeAdmin", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        listener.onSuccess(result.getMsg());
                    } else {
                        listener.onError(result.getMsg());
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
     * 成员退出
     *
     * @param teamID   群id
     * @param uid      退出的用户id
     * @param listener
     */
    public void teamQuit(String teamID, String uid, final ContentListener<String> listener) {
        // Removes uid from group id through group/quitGroup with the same success split as
        // changeTeamAdmin.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", teamID);
            parmars.put("uid", uid);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/quitGroup", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        listener.onSuccess(result.getMsg());
                    } else {
                        listener.onError(result.getMsg());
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
     * 获取圈子的申请列表
     *
     * @param teamID
     * @param listener
     */
    public void getAuditList(String teamID, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Lists the applications of a group from group/auditlist without a page parameter;
        // totalPage is still read when present.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", teamID);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/auditlist", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setTotalPage(data.optInt("totalPage"));
                            info.setMessage(result.getMsg());
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 购买秘籍
     *
     * @param id
     * @param listener
     */
    public void buySecret(String id, final ContentListener<JSONObject> listener) {
        // Buys the item id via practice/buymd. Reaching onSuccess needs both isSuccess and a data
        // object; a successful reply without data and a refused reply both go to onError with the
        // message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", id);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/buymd", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onError(result.getMsg());
                        }
                    } else {
                        listener.onError(result.getMsg());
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
     * 获取秘籍列表
     *
     * @param teamID
     * @param listener
     */
    public void getSecretList(String teamID, final ContentListener<ResultInfo<JSONObject>> listener) {
        // Loads practice/getmidiandetail for id, keeping the whole data object as extra info and
        // also parsing its list array, so the caller gets both the other fields and the items.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", teamID);
            RequestManager requestManager = new RequestManager(RequestType.POST, "practice/getmidiandetail", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        ResultInfo<JSONObject> info = new ResultInfo<>();
                        JSONObject data = (JSONObject) result.getDataResponse();
                        if (data != null) {
                            info.setMessage(result.getMsg());
                            // Set before the list is parsed, so the extra info is present even
                            // when the list array is missing or empty.
                            info.setExtraInfo(data);
                            JSONArray bannerArray = data.optJSONArray("list");
                            if (bannerArray != null && bannerArray.length() > 0) {
                                List<JSONObject> list = new ArrayList<>();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    JSONObject jo = bannerArray.optJSONObject(i);
                                    if (jo != null) {
                                        list.add(jo);
                                    }
                                }
                                info.setInfoList(list);
                            }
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
     * 圈聊通知开关
     *
     * @param teamID   群ID
     * @param status   close_notification 的值
     * @param listener
     */
    public void setMsgNotificationStatus(String teamID, String status, final ContentListener<String> listener) {
        // Sets the group's close_notification flag to status as given and returns the message for
        // any parsed reply.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", teamID);
            parmars.put("close_notification", status);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/notification", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else {
                        listener.onSuccess(result.getMsg());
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
     * 审核列表处理
     *
     * @param teamID
     * @param uid
     * @param status
     * @param listener
     */
    public void audit(String teamID, String uid, String status, final ContentListener<String> listener) {
        // Decides one application: id, uid and status go to group/audit, and the isSuccess flag
        // splits the reply into onSuccess or onError with the message.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<String, String>();
            parmars.put("id", teamID);
            parmars.put("uid", uid);
            parmars.put("status", status);
            RequestManager requestManager = new RequestManager(RequestType.POST, "group/audit", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        listener.onSuccess(result.getMsg());
                    } else {
                        listener.onError(result.getMsg());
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
     * 绑定用户信息与推送平台
     *
     * @param clientType
     * @param clientID
     * @param listener
     */
    public void bindClientID(String clientType, String clientID, final ContentListener<String> listener) {
        // Registers a push client id with common/setClient, sending device_id and agent_type, and
        // adding uid when a user id is stored.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = new HashMap<>();
            // clientType maps to agent_type by exact, case-sensitive match: "HW" gives "1",
            // "XIAOMI" gives "2", and anything else, null included, gives "0"; for example
            // "xiaomi" in lower case gives "0".
            parmars.put("agent_type", "HW".equals(clientType) ? "1" : "XIAOMI".equals(clientType) ? "2" : "0");
            parmars.put("device_id", clientID);
            // Read when the method runs; an empty id leaves uid out of the request.
            String uid = ConfigManager.getUserID();
            if (!StringUtil.isEmpty(uid)) {
                parmars.put("uid", uid);
            }
            RequestManager requestManager = new RequestManager(RequestType.POST, "common/setClient", parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ServiceInfo result = BaseManager.parserCallBackSting(s);
                    if (result == null) {
                        listener.onError("Response null");
                    } else if (result.isSuccess()) {
                        listener.onSuccess(result.getMsg());
                    } else {
                        listener.onError(result.getMsg());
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
     * 下载文件
     *
     * @param url
     * @param dir
     * @param fileName
     * @param listener
     */
    public void downLoadFile(String url, String dir, String fileName, final ContentListener<String> listener) {
        // Downloads url into dir under fileName through a DOWNLOAD request and returns the
        // absolute path of the saved file.
        if (NetworkManager.instance().isDataUp()) {
            RequestManager requestManager = new RequestManager(RequestType.DOWNLOAD, url);
            // FileCallback is built with the target directory and file name, which OkGo uses to
            // place the downloaded file.
            requestManager.setFileDownListener(new FileCallback(dir, fileName) {
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    // The path is reported only when a file object came back and that file exists
                    // on disk.
                    if (file != null && file.exists()) {
                        listener.onSuccess(file.getAbsolutePath());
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

                // Progress updates arrive here but are not forwarded; the listener has no progress
                // callback.
                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }
            });
            requestManager.request();
        } else {
            listener.onNetWorkError();
        }
    }

    /**
     * GET 请求指定地址，返回 JSON 数据
     *
     * @param url
     * @param listener
     */
    public void requestUrl(String url, final ContentListener<JSONObject> listener) {
        // Sends a GET to the given url and parses the raw body as a JSON object, without the
        // ServiceInfo envelope used by the other methods.
        if (NetworkManager.instance().isDataUp()) {
            // url is passed as the target, as in downLoadFile, rather than an endpoint path.
            RequestManager requestManager = new RequestManager(RequestType.GET, url);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject joData = new JSONObject(s);
                        listener.onSuccess(joData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(e.getMessage());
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
     * 按方法名和 JSON 参数发送请求，返回原始响应
     *
     * @param method     方法名
     * @param jsonParmars 参数字符串
     * @param listener
     */
    public void request(String method, String jsonParmars, final ContentListener<String> listener) {
        // Generic POST: method is the endpoint and jsonParmars a JSON object text whose top-level
        // pairs become form parameters; the raw response body is returned unparsed.
        if (NetworkManager.instance().isDataUp()) {
            Map<String, String> parmars = null;
            // An empty jsonParmars leaves the map null; otherwise the map exists before parsing,
            // so unparsable text sends an empty map. Example: {"page":2,"kw":"a"} sends page="2"
            // and kw="a".
            if (!StringUtil.isEmpty(jsonParmars)) {
               parmars = new HashMap<>();
                try {
                    JSONObject result = new JSONObject(jsonParmars);
                    Iterator<?> it = result.keys();
                    while (it.hasNext()) {
                        String key = String.valueOf(it.next());
                        String value = (String) result.optString(key);
                        parmars.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // parmars may be null here when no JSON text was given, the same as the parameterless
            // requests above.
            RequestManager requestManager = new RequestManager(RequestType.POST, method, parmars);
            requestManager.setRequestListener(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // There is no envelope parsing here; the caller gets the body text as
                    // received.
                    listener.onSuccess(s);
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
