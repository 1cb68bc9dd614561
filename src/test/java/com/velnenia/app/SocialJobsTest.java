package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenia.app.module.User;
import com.velnenia.app.ui.ConversationActivity;
import com.velnenia.app.ui.FollowActivity;
import com.velnenia.app.ui.UserPageActivity;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A user's page, follows and fans, private letters, messages by type and search, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialJobsTest {

    private static final File DATA = new File("stubs/com/velnenia/backend/sample-data.json");
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.get();
        server.load(DATA);
        AppDriver.grantStorage();
        ShadowToast.reset();
        StartFlowTest.guideSeen();
        StartFlowTest.loggedIn();
        RongIM.getInstance().getConversationList().clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts on the main screen and opens the given tab. */
    private void open(int tab) throws Exception {
        main = AppDriver.start();
        main.findViewById(tab).performClick();
        AppDriver.settle();
    }

    /** Taps a view of the current tab of the main screen and opens the screen it starts. */
    private Activity tapTab(int id) throws Exception {
        main.findViewById(AppDriver.tabView(main)).findViewById(id).performClick();
        return AppDriver.next(main);
    }

    private static void shows(Activity screen, String... texts) throws InterruptedException {
        Backend.await(() -> AppDriver.screenTexts(screen).containsAll(Arrays.asList(texts)));
    }

    /** The list's row showing the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tapRow(ListView list, String text) {
        View row = row(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName().replace("com.velnenia.app.ui.", "");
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

    private static JSONObject sample(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getJSONObject(path);
    }

    /** The mine tab's follow list, then the page of the user followed first (山间明月). */
    private Activity moonsPage() throws Exception {
        open(R.id.rb_tab_mine);
        Activity follows = tapTab(R.id.follow);
        ListView list = (ListView) follows.findViewById(R.id.list);
        shows(follows, "山间明月 ·精进者");
        tapRow(list, "山间明月 ·精进者");
        Activity page = AppDriver.next(follows);
        assertTrue(page instanceof UserPageActivity);
        shows(page, "读书是一场安静的修行", "第52天，读完了《人间草木》。", "清晨的书页里有鸟叫声。");
        return page;
    }

    @Test
    public void aUsersPageShowsTheUserAndActsOnThem() throws Exception {
        Activity page = moonsPage();
        assertTrue(AppDriver.screenTexts(page).containsAll(Arrays.asList("山间明月 ·精进者", "关注\n8", "粉丝\n21", "挑战\n52", "36名", "X5")));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.team_layout)).getChildCount());
        assertEquals("1002", sent("userinfo/getInfo").get(1).optString("uid"));

        page.findViewById(R.id.follow).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(page, R.id.follow));
        assertEquals("1002", sent("userinfo/followUser").get(0).optString("uid"));
        ShadowToast.reset();
        page.findViewById(R.id.pk).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1002", sent("practice/pk").get(0).optString("uid"));

        page.findViewById(R.id.msg).performClick();
        Activity chat = AppDriver.next(page);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("山间明月", text(chat, R.id.title));
        assertEquals("1002", RongIM.getInstance().getConversationList().get(0).getTargetId());

        page.findViewById(R.id.type).performClick();
        Intent teams = shadowOf(page).getNextStartedActivity();
        assertEquals("TeamListActivity", screen(teams));
        assertEquals("山间明月的小队", teams.getStringExtra("type"));
        assertEquals("1002", teams.getStringExtra("index"));
        GridView grid = (GridView) page.findViewById(R.id.medal_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("GoodsListActivity", screen(shadowOf(page).getNextStartedActivity()));
        page.findViewById(R.id.follow_count).performClick();
        Intent follows = shadowOf(page).getNextStartedActivity();
        assertEquals(0, follows.getIntExtra("type", -1));
        assertEquals("1002", follows.getStringExtra("id"));
        page.findViewById(R.id.follower_count).performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertEquals("FollowActivity", screen(fans));
        assertEquals(1, fans.getIntExtra("type", -1));
        assertEquals("1002", fans.getStringExtra("id"));
    }

    @Test
    public void aUsersListSwitchesBetweenJoinsAndPostsAndOpensEach() throws Exception {
        Activity page = moonsPage();
        ListView list = (ListView) page.findViewById(R.id.list);
        row(list, "第52天，读完了《人间草木》。").performClick();
        Intent join = shadowOf(page).getNextStartedActivity();
        assertEquals("JoinDetailActivity", screen(join));
        assertEquals("5201", join.getStringExtra("id"));

        page.findViewById(R.id.title).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.post).performClick();
        shows(page, "帖子", "晨读书单分享", "这个月读了四本书，推荐给大家。", "怎样坚持早起");
        assertFalse(AppDriver.screenTexts(page).contains("第52天，读完了《人间草木》。"));
        assertEquals("1002", sent("bbs/getThreadsByUser").get(0).optString("uid"));
        row(list, "怎样坚持早起").performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals("PostDetailActivity", screen(post));
        assertEquals("7002", post.getStringExtra("id"));
        assertEquals("怎样坚持早起", post.getStringExtra("extraInfo"));

        page.findViewById(R.id.title).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.xiuxing).performClick();
        shows(page, "挑战", "第52天，读完了《人间草木》。");
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(sent("userinfo/join").get(0).optString("page"),
                sent("userinfo/join").get(1).optString("page")));
    }

    @Test
    public void followsAndFansListTwoPagesWithAFollowToggle() throws Exception {
        open(R.id.rb_tab_mine);
        Activity follows = tapTab(R.id.follow);
        assertTrue(follows instanceof FollowActivity);
        shows(follows, "关注", "山间明月 ·精进者", "偏好：读书", "墨香 ·精进者", "远山", "偏好：登山");
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(sent("userinfo/follow").get(0).optString("page"),
                sent("userinfo/follow").get(1).optString("page")));
        ListView list = (ListView) follows.findViewById(R.id.list);
        assertEquals("已关注", text(row(list, "墨香 ·精进者"), R.id.follow));
        row(list, "墨香 ·精进者").findViewById(R.id.follow).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关  注", text(row(list, "墨香 ·精进者"), R.id.follow).trim());
        assertEquals("1006", sent("userinfo/followUser").get(0).optString("uid"));

        follows.findViewById(R.id.back).performClick();
        assertTrue(follows.isFinishing());
        Activity fans = tapTab(R.id.follower);
        shows(fans, "粉丝", "听风", "云舒 ·初心者", "竹影");
        ListView fanList = (ListView) fans.findViewById(R.id.list);
        assertEquals("已关注", text(row(fanList, "听风"), R.id.follow));
        assertEquals("关  注", text(row(fanList, "云舒 ·初心者"), R.id.follow).trim());
        tapRow(fanList, "竹影");
        Intent page = shadowOf(fans).getNextStartedActivity();
        assertEquals("1005", ((User) page.getSerializableExtra("info")).getId());
        assertEquals("1001", sent("userinfo/fans").get(0).optString("uid"));
    }
}
