package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenia.app.module.User;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.ui.FinisherActivity;
import com.velnenia.app.ui.MyFavListActivity;
import com.velnenia.app.ui.MyJoinListActivity;
import com.velnenia.app.ui.XiuxingStatisticsActivity;
import com.velnenia.app.ui.XiuxingTitleActivity;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The practice lists of the mine and index tabs, today's practice, secrets, audits and welcome tips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PracticeListsJobsTest {

    private static final File DATA = new File("stubs/com/velnenia/backend/sample-data.json");

    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.get();
        server.load(DATA);
        TazuApplication.mWXApi = null;
        ShadowToast.reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppDriver.grantStorage();
        StartFlowTest.guideSeen();
        StartFlowTest.loggedIn();
    }

    private static JSONObject sample(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getJSONObject(path);
    }

    /** Starts on the main screen with the given tab open. */
    private void open(int tab) throws Exception {
        main = AppDriver.start();
        main.findViewById(tab).performClick();
        AppDriver.settle();
    }

    /** Taps a view of the current tab and returns the screen it opens. */
    private Activity tapTab(int id) throws Exception {
        main.findViewById(AppDriver.tabView(main)).findViewById(id).performClick();
        return AppDriver.next(main);
    }

    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName().replace("com.velnenia.app.ui.", "");
    }

    private static void shows(Activity activity, String... texts) throws InterruptedException {
        Backend.await(() -> AppDriver.screenTexts(activity).containsAll(Arrays.asList(texts)));
    }

    /** The row of the list that shows the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tapItem(ListView list, View row) {
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The value of one request parameter of each request to the path, in order. */
    private List<String> sent(String path, String name) throws Exception {
        List<String> out = new ArrayList<>();
        for (BackendServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                out.add(r.parameters().optString(name));
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myChallengesPageAndSwitchToMyPostsWhichPageByTheirOwnCount() throws Exception {
        open(R.id.rb_tab_mine);
        Activity mine = tapTab(R.id.dynamic_layout);
        assertTrue(mine instanceof MyJoinListActivity);
        ListView list = (ListView) mine.findViewById(R.id.list);
        shows(mine, "第37天，清晨读完《人间词话》前二十则。", "#晨读三十分钟#", "赞 6", "评论 1", "补记：周末读完《小王子》。");
        assertEquals(Arrays.asList("1", "2"), sent("userinfo/join", "page"));
        assertTrue(AppDriver.texts(list).contains("山间明月 ·精进者:境界二字说得真好"));

        // the pictures of a record page with the arrows
        View record = row(list, "第37天，清晨读完《人间词话》前二十则。");
        assertEquals(View.GONE, record.findViewById(R.id.left).getVisibility());
        record.findViewById(R.id.right).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.left).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.right).getVisibility());
        record.performClick();
        Intent detail = started(mine);
        assertEquals("JoinDetailActivity", screen(detail));
        assertEquals("5101", detail.getStringExtra("id"));

        // the title switches to the posts, which have three pages of their own
        mine.findViewById(R.id.title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.post).performClick();
        shows(mine, "我的帖子", "晨读打卡第三十七天", "冥想入门心得", "我的第一个挑战");
        assertEquals(Arrays.asList("1", "2", "3"), sent("bbs/getThreadsByUser", "page"));
        View post = row(list, "我的第一个挑战");
        assertEquals("230", text(post, R.id.hit_count));
        assertEquals("12", text(post, R.id.reply_count));
        post.performClick();
        Intent thread = started(mine);
        assertEquals("PostDetailActivity", screen(thread));
        assertEquals("7104", thread.getStringExtra("id"));
        assertEquals("我的第一个挑战", thread.getStringExtra("extraInfo"));
    }

    @Test
    public void myFavouritesPageAndAFavouriteIsUndone() throws Exception {
        open(R.id.rb_tab_mine);
        Activity favs = tapTab(R.id.fav_layout);
        assertTrue(favs instanceof MyFavListActivity);
        shows(favs, "我的收藏", "晨读三十分钟", "1286人完成    难度3", "每日写字一页", "早睡不熬夜");
        assertEquals(Arrays.asList("1", "2"), sent("userinfo/myfav", "page"));
        ListView list = (ListView) favs.findViewById(R.id.list);
        assertEquals(View.VISIBLE, row(list, "每日写字一页").findViewById(R.id.video_flag).getVisibility());

        ImageView fav = (ImageView) row(list, "晨读三十分钟").findViewById(R.id.fav);
        assertEquals(R.mipmap.icon_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(R.mipmap.icon_dis_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("201"), sent("practice/favPractice", "id"));

        tapItem(list, row(list, "早睡不熬夜"));
        Intent practice = started(favs);
        assertEquals("XiuxingJoinListActivity", screen(practice));
        assertEquals("205", practice.getStringExtra("id"));
        assertEquals("2210", practice.getStringExtra("count"));
    }

    @Test
    public void statisticsShowEachTypesBarsAndOpenThatTypesPractices() throws Exception {
        open(R.id.rb_tab_mine);
        Activity stats = tapTab(R.id.statistics_layout);
        assertTrue(stats instanceof XiuxingStatisticsActivity);
        shows(stats, "读书", "官方发布 6/20", "渡者发布 1/50", "跑步", "官方发布 0/10", "渡者发布 0/0");
        ListView list = (ListView) stats.findViewById(R.id.list);
        View reading = row(list, "读书");
        assertEquals(30f, ((LinearLayout.LayoutParams) reading.findViewById(R.id.guanfang_per).getLayoutParams()).weight, 0);
        // under one in a hundred still shows a sliver; nothing published shows no bar
        assertEquals(2f, ((LinearLayout.LayoutParams) reading.findViewById(R.id.user_per).getLayoutParams()).weight, 0);
        View running = row(list, "跑步");
        assertEquals(2f, ((LinearLayout.LayoutParams) running.findViewById(R.id.guanfang_per).getLayoutParams()).weight, 0);
        assertEquals(View.GONE, running.findViewById(R.id.user_per).getVisibility());

        tapItem(list, running);
        Activity practices = AppDriver.next(stats);
        XiuxingType type = (XiuxingType) practices.getIntent().getSerializableExtra("typeInfo");
        assertEquals("2", type.getId());
        assertEquals("run", type.getCode());
        Backend.await(() -> Backend.countOf("practice/getListByType") == 1);
        assertEquals(Arrays.asList("2"), sent("practice/getListByType", "tid"));
    }

    @Test
    public void titlesExpandToTheirReasonAndAnOwnedOneIsUsed() throws Exception {
        open(R.id.rb_tab_mine);
        Activity titles = tapTab(R.id.title_layout);
        assertTrue(titles instanceof XiuxingTitleActivity);
        shows(titles, "初心者", "共5210人", "已使用", "精进者", "使 用", "渡者", "共42人");
        ListView list = (ListView) titles.findViewById(R.id.list);
        View top = row(list, "渡者");
        assertEquals(View.GONE, top.findViewById(R.id.use).getVisibility());
        assertFalse(AppDriver.texts(list).contains("累计完成一百次挑战"));
        top.performClick();
        assertTrue(AppDriver.texts(top).contains("累计完成一百次挑战"));
        top.performClick();
        assertFalse(AppDriver.texts(top).contains("累计完成一百次挑战"));

        row(list, "精进者").findViewById(R.id.use).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("12"), sent("userinfo/setTitle", "id"));
        AppDriver.settle();
        assertEquals("已使用", text(row(list, "精进者"), R.id.use));
        assertEquals("使 用", text(row(list, "初心者"), R.id.use).trim());
    }

    @Test
    public void finishersOfTheShownPracticeWithTheirTitles() throws Exception {
        open(R.id.rb_tab_home);
        Backend.await(() -> AppDriver.screenTexts(main).contains("晨读三十分钟"));
        Activity finishers = tapTab(R.id.finisher);
        assertTrue(finishers instanceof FinisherActivity);
        shows(finishers, "完成好友", "山间明月 ·精进者", "偏好：读书、书法", "听风", "偏好：跑步");
        assertEquals(Arrays.asList("201"), sent("practice/finishUser", "practice_id"));
        ListView list = (ListView) finishers.findViewById(R.id.list);
        assertTrue(text(row(list, "听风"), R.id.follow).matches("\\d{4}-\\d\\d-\\d\\d 完成"));
        tapItem(list, row(list, "山间明月 ·精进者"));
        Intent page = started(finishers);
        assertEquals("UserPageActivity", screen(page));
        assertEquals("1002", ((User) page.getSerializableExtra("info")).getId());
    }
}
