package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnenia.app.ui.DukeMainbbsActivity;
import com.velnenia.app.ui.ForumDetailActivity;
import com.velnenia.backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The forum: its index with the daily sign-in, a forum's threads, posting, a thread, its sub-comments, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumJobsTest {

    private static final File DATA = new File("stubs/com/velnenia/backend/sample-data.json");
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.get();
        server.load(DATA);
        TazuApplication.mWXApi = null;
        AppDriver.grantStorage();
        ShadowToast.reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        StartFlowTest.guideSeen();
        StartFlowTest.loggedIn();
    }

    /** From the start: the home tab, a right swipe to the dunian panel, its forum link; page 2 comes by itself. */
    private Activity forumIndex() throws Exception {
        Activity main = AppDriver.start();
        main.findViewById(R.id.rb_tab_home).performClick();
        Backend.await(() -> AppDriver.screenTexts(main).contains("晨读三十分钟"));
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 350, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 600, 0));
        AppDriver.settle();
        main.findViewById(R.id.tab_index).findViewById(R.id.duke_bbs).performClick();
        Activity bbs = AppDriver.next(main);
        Backend.await(() -> Backend.countOf("bbs/forums") == 2 && texts(bbs).contains("静坐轩"));
        return bbs;
    }

    /** The forum 晨读堂 from the index; its list pages by itself up to the empty third page. */
    private Activity forum() throws Exception {
        Activity bbs = forumIndex();
        Activity forum = open(bbs, "晨读堂");
        Backend.await(() -> Backend.countOf("bbs/threads") == 3 && texts(forum).contains("第二页：晨读打卡汇总"));
        return forum;
    }

    private static List<String> texts(Activity activity) {
        return AppDriver.screenTexts(activity);
    }

    private static void shows(Activity activity, String... texts) throws InterruptedException {
        Backend.await(() -> texts(activity).containsAll(Arrays.asList(texts)));
    }

    /** The row of the screen's list showing the text. */
    private static View row(Activity activity, String text) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the list row showing the text and returns the screen it opens. */
    private static Activity open(Activity activity, String text) throws Exception {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.list);
        View row = row(activity, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
        return AppDriver.next(activity);
    }

    /** The text view of the group whose text is the given one. */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<JSONObject> sent(String path) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (BackendServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                out.add(r.parameters());
            }
        }
        return out;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static JSONObject sample(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getJSONObject(path);
    }

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4A90E2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Stores a picture at the stand-in as an upload does and returns its address. */
    private String stored(byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("dukouimg0", "share.png",
                RequestBody.create(MediaType.parse("image/png"), bytes)).build();
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(server.getBaseHost() + "/y/common/uploadImage").post(body).build()).execute().body().string();
        server.requests().clear();
        return new JSONObject(answer).getJSONObject("data").getString("dukouimg0");
    }

    @Test
    public void theForumIndexListsItsForumsPagedByScrollingSignsInAndSharesItsPicture() throws Exception {
        JSONObject index = sample("bbs/index");
        index.getJSONObject("share").put("image", stored(png()));
        server.put("bbs/index", index);
        Activity bbs = forumIndex();
        shows(bbs, "渡口山庄", "签到", "修行", "闲谈", "行到水穷处，坐看云起时", "晨读堂", "读书心得与书单", "1280", "36",
                "跑步林", "静坐轩", "早起社");
        List<JSONObject> forums = sent("bbs/forums");
        assertEquals("11", forums.get(0).getString("tid"));
        assertEquals("2", forums.get(1).getString("page"));
        // the selected section's tab is coloured, the other one light grey (opaque)
        View tabs = bbs.findViewById(R.id.title_layout);
        assertEquals(0xFFDCEBFB, ((ColorDrawable) textView(tabs, "修行").getBackground()).getColor());
        assertEquals(0xFFEFEFEF, ((ColorDrawable) textView(tabs, "闲谈").getBackground()).getColor());

        textView(tabs, "闲谈").performClick();
        shows(bbs, "茶话间", "问答亭", "山中无甲子，寒尽不知年");
        assertFalse(texts(bbs).contains("晨读堂"));
        assertEquals("12", sent("bbs/forums").get(2).getString("tid"));
        assertEquals(0xFFEFEFEF, ((ColorDrawable) textView(tabs, "修行").getBackground()).getColor());

        bbs.findViewById(R.id.sign).performClick();
        Backend.await(() -> texts(bbs).contains("签到 8天"));
        assertEquals("ok", toast());

        // the share goes out as the downloaded picture
        Field path = DukeMainbbsActivity.class.getDeclaredField("mPath");
        path.setAccessible(true);
        Backend.await(() -> {
            try {
                return path.get(bbs) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        bbs.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_lly).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        File picture = new File(((WXImageObject) req.message.mediaObject).imagePath);
        assertTrue(Arrays.equals(png(), Files.readAllBytes(picture.toPath())));
    }

    @Test
    public void aForumShowsItsPinnedThreadsAndPagesItsThreadsByTheLastReplyTime() throws Exception {
        Activity forum = forum();
        assertTrue(forum instanceof ForumDetailActivity);
        shows(forum, "晨读堂", "一日之计在于晨", "置顶  晨读堂版规", "精华  百日晨读书单", "山间明月 ·精进者",
                "读《瓦尔登湖》的第三十六天", "每天清晨读一章，渐渐读出了湖水的声音。", "320", "5",
                "有人一起读《苏东坡传》吗", "晨读时总是犯困怎么办", "第二页：晨读打卡汇总");
        List<JSONObject> pages = sent("bbs/threads");
        assertEquals("101", pages.get(0).getString("forum_id"));
        assertFalse(pages.get(0).has("last_reply_time"));
        assertEquals("1796859600", pages.get(1).getString("last_reply_time"));
        assertEquals("1796852400", pages.get(2).getString("last_reply_time"));

        textView(forum.findViewById(R.id.top_layout), "精华  百日晨读书单").performClick();
        Intent pinned = shadowOf(forum).getNextStartedActivity();
        assertEquals("3002", pinned.getStringExtra("id"));
        assertEquals("百日晨读书单", pinned.getStringExtra("extraInfo"));
        Activity thread = open(forum, "第二页：晨读打卡汇总");
        assertEquals("3104", thread.getIntent().getStringExtra("id"));
        shows(thread, "第二页：晨读打卡汇总");
    }
}
