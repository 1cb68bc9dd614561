/*
 * Robolectric tests that drive the app's managers against a BackendServer. Each test puts answers
 * for request paths, calls a manager with a Result listener, and waits through Backend.await until
 * the listener or a cached getter reports. It then checks both what came back and the parameters
 * the server recorded, read from requests() starting at index 0 for that test's first request.
 * Further tests cover the response parser, request signing and the user kept by ConfigManager.
 */
package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.yohoutils.SafetyUtil;

import com.velnenia.app.controller.BaseManager;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.module.PublishInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.ServiceInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.PublicFunction;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerLayerTest {

    private BackendServer server;

    /** Records what a manager hands its listener. */
    static class Result<T> extends ContentListener<T> {
        T value;
        String error;
        boolean done;
        boolean noNetwork;

        @Override public void onPreExecute() { }
        @Override public void onSuccess(T object) { value = object; done = true; }
        @Override public void onError(String info) { error = info; done = true; }
        @Override public void onNetWorkError() { noNetwork = true; }
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.get();
        server.load("{}"); // answers only what each test puts, whatever data an earlier class left
    }

    /**
     * The same user serves the signing test and the restart test; its account is what getAccount
     * must still return after logout.
     */
    private static User storedUser() {
        User user = new User();
        user.setId("7");
        user.setSessionCode("s-7");
        user.setAccount("13800000000");
        return user;
    }

    @Test
    public void loginHandsTheListenerTheUserFromTheAnswer() throws Exception {
        // The listener's User is checked against this answer's uid, sessionCode and nickname, and
        // request 0 against the account and password given to login.
        server.put("passport/login", new JSONObject("{\"uid\":\"1001\",\"sessionCode\":\"abc\",\"nickname\":\"Li\"}"));
        Result<User> r = new Result<>();
        UserManager.instance().login("13800000000", "pw", r);
        Backend.await(() -> r.done);
        assertEquals("1001", r.value.getId());
        assertEquals("abc", r.value.getSessionCode());
        assertEquals("Li", r.value.getNickname());
        JSONObject sent = server.requests().get(0).parameters();
        assertEquals("13800000000", sent.getString("account"));
        assertEquals("pw", sent.getString("password"));
    }

    @Test
    public void initCachesWhatItsGettersReadBack() throws Exception {
        server.put("common/init", new JSONObject("{\"apk\":\"a.apk\",\"lowest_version\":\"2.0\",\"lowest_version_desc\":\"new\","
                + "\"group_category\":[{\"id\":\"1\"},{\"id\":\"2\"}],\"group_max_number\":\"25\",\"group_talk_sign\":[\"hi\",\"go\"]}"));
        NormalManager.instance().init(new Result<JSONObject>());
        // init's listener result is not used; the wait is on the sign getter becoming non-null.
        // The checks then read the cache: the string "25" comes back as the int 25, the category
        // array has length 2, and index 1 of the sign array is "go".
        Backend.await(() -> NormalManager.instance().getSignInfo() != null);
        assertEquals("2.0", NormalManager.instance().getVerInfo().getString("lowest_version"));
        assertEquals(2, NormalManager.instance().getGroupCategoryInfo().length());
        assertEquals(25, NormalManager.instance().getMaxCountInfo());
        assertEquals("go", NormalManager.instance().getSignInfo().getString(1));
    }

    @Test
    public void listCallsParseTheirBeansAndTotalPage() throws Exception {
        server.put("practice/types", new JSONObject("{\"list\":[{\"id\":\"1\",\"name\":\"Read\"},{\"id\":\"2\",\"name\":\"Run\"}]}"));
        Result<List<XiuxingType>> types = new Result<>();
        NormalManager.instance().getTypeList(types);
        Backend.await(() -> types.done);
        assertEquals(2, types.value.size());
        assertEquals("Run", types.value.get(1).getTypeName());

        server.put("practice/getListByType", new JSONObject("{\"totalPage\":3,\"list\":[{\"practice_id\":\"5\",\"name\":\"A\"},"
                + "{\"practice_id\":\"6\",\"name\":\"B\"}]}"));
        Result<ResultInfo<PublishInfo>> page = new Result<>();
        NormalManager.instance().getPublishListByType(2, "hot", "9", page);
        Backend.await(() -> page.done);
        assertEquals(3, page.value.getTotalPage());
        assertEquals("6", page.value.getInfoList().get(1).getId());
        // Request 0 was the types call, so the page call is request 1; the int page 2 is sent as
        // the string "2", and the last two arguments go out as tid and type.
        JSONObject sent = server.requests().get(1).parameters();
        assertEquals("2", sent.getString("page"));
        assertEquals("9", sent.getString("tid"));
        assertEquals("hot", sent.getString("type"));
    }

    @Test
    public void uploadSendsItsFilesAsMultipartAndGetsTheirUrls() throws Exception {
        File a = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        File b = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});
        Result<HashMap<String, String>> r = new Result<>();
        // No answer is put for the upload path, yet a value is expected. Files go out under keys
        // numbered in list order, a.jpg as dukouimg0 and b.jpg as dukouimg1, and the returned map
        // has one URL per key ending in that file's name.
        NormalManager.instance().uploadFiles("uploadimg", Arrays.asList(a, b), r);
        Backend.await(() -> r.done);
        BackendServer.Recorded sent = server.requests().get(0);
        assertEquals("common/uploadImage", sent.path);
        assertEquals("b.jpg", sent.files.get("dukouimg1"));
        assertEquals("uploadimg", sent.parameters().getString("project"));
        assertTrue(r.value.get("dukouimg0").endsWith("a.jpg"));
        assertTrue(r.value.get("dukouimg1").endsWith("b.jpg"));
    }

    @Test
    public void anUploadWithoutFilesSucceedsWithNoUrls() throws Exception {
        Result<HashMap<String, String>> r = new Result<>();
        // An empty list still reaches onSuccess, with an empty map and no error.
        NormalManager.instance().uploadFiles("uploadimg", Arrays.asList(), r);
        Backend.await(() -> r.done);
        assertNull(r.error);
        assertTrue(r.value.isEmpty());
    }

    @Test
    public void anAnswerKeyedOnARequestParameterWinsOverThePathsAnswer() throws Exception {
        server.put("practice/getListByType", new JSONObject("{\"totalPage\":1,\"list\":[{\"practice_id\":\"1\"}]}"));
        // The second key adds ?tid=31: a request with tid 31 gets that answer, while tid 32 falls
        // back to the plain path's answer.
        server.put("practice/getListByType?tid=31", new JSONObject("{\"totalPage\":1,\"list\":[{\"practice_id\":\"31\"}]}"));
        Result<ResultInfo<PublishInfo>> keyed = new Result<>();
        NormalManager.instance().getPublishListByType(1, "hot", "31", keyed);
        Backend.await(() -> keyed.done);
        assertEquals("31", keyed.value.getInfoList().get(0).getId());
        Result<ResultInfo<PublishInfo>> other = new Result<>();
        NormalManager.instance().getPublishListByType(1, "hot", "32", other);
        Backend.await(() -> other.done);
        assertEquals("1", other.value.getInfoList().get(0).getId());
    }

    @Test
    public void aFailureAnswerReachesOnErrorWithTheServersMessage() throws Exception {
        Result<String> r = new Result<>();
        // setUp loaded {} and nothing is put here, so onError receives the server's failure
        // message naming the path.
        UserManager.instance().resetPwd("old", "new", r);
        Backend.await(() -> r.done);
        assertNull(r.value);
        assertEquals("no data for userinfo/resetPassword", r.error);
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login must call onNetWorkError and send nothing; done stays
        // false, hence a fixed 200 ms sleep.
        shadowOf(cm).setActiveNetworkInfo(null);
        Result<User> r = new Result<>();
        UserManager.instance().login("a", "b", r);
        Thread.sleep(200);
        assertTrue(r.noNetwork);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void requestsCarryAuthInfoForAStoredUserAndASignOverTheSortedFields() throws Exception {
        Result<String> anonymous = new Result<>();
        NormalManager.instance().feedback("first", anonymous);
        Backend.await(() -> anonymous.done);
        // Before any user is stored, the request carries no authInfo field.
        assertFalse(server.requests().get(0).fields.containsKey("authInfo"));

        ConfigManager.setUser(storedUser(), false, RuntimeEnvironment.getApplication());
        Result<String> r = new Result<>();
        NormalManager.instance().feedback("hello", r);
        Backend.await(() -> r.done);
        // TreeMap orders the recorded fields by key so the expected string can be rebuilt. sign is
        // removed first because it is computed over the others; fields a=1 and b=2 would give
        // "a=1&b=2". The sign must be the 32-character MD5 of that string with the appended
        // secret.
        Map<String, String> fields = new TreeMap<>(server.requests().get(1).fields);
        JSONObject auth = new JSONObject(fields.get("authInfo"));
        assertEquals("7", auth.getString("uid"));
        assertEquals("s-7", auth.getString("sessionCode"));
        String sign = fields.remove("sign");
        StringBuilder sorted = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sorted.append(sorted.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        assertEquals(sorted.toString(), PublicFunction.getRequestSecretString(fields));
        assertEquals(SafetyUtil.encryptStringToMd5(sorted + "YOUR_APP_SECRET", "32"), sign);
        assertEquals(32, sign.length());
    }

    @Test
    public void dataIsReadAsAnArrayOrAnObject() throws Exception {
        // code 200 marks success. data comes back as a JSONArray or a JSONObject to match its JSON
        // type, and the message through getMsg.
        ServiceInfo array = BaseManager.parserCallBackSting("{\"code\":\"200\",\"message\":\"m\",\"data\":[1,2]}");
        assertTrue(array.isSuccess());
        assertEquals(2, ((JSONArray) array.getDataResponse()).length());
        ServiceInfo object = BaseManager.parserCallBackSting("{\"code\":\"500\",\"message\":\"bad\",\"data\":{\"a\":1}}");
        assertFalse(object.isSuccess());
        assertEquals("bad", object.getMsg());
        assertEquals(1, ((JSONObject) object.getDataResponse()).getInt("a"));
        // A string data yields null data, and an empty input yields no ServiceInfo at all.
        assertNull(BaseManager.parserCallBackSting("{\"code\":\"200\",\"data\":\"text\"}").getDataResponse());
        assertNull(BaseManager.parserCallBackSting(""));
    }

    @Test
    public void theStoredUserSurvivesARestartAndLogoutKeepsTheAccount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigManager.setUser(storedUser(), true, app);
        // nothing is held in memory: each read comes from the user's file, as after a restart
        assertEquals("7", ConfigManager.getUser().getId());
        assertEquals("s-7", ConfigManager.getUser().getSessionCode());
        // logout clears the stored user but keeps the account readable through getAccount.
        ConfigManager.logout();
        assertNull(ConfigManager.getUser());
        assertEquals("13800000000", ConfigManager.getAccount(app));
    }
}
