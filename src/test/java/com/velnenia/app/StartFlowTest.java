/*
 * Checks how the app starts and where it lands: the guide on a first run, the main screen for a
 * stored user, the main screen's three tabs filled from the sample data, and a push that opens a
 * group chat. Before each test setUp loads the sample data into the backend and grants storage.
 * Tests that skip the guide and the login call guideSeen and loggedIn before AppDriver.start, so
 * the stored state is in place when the first screen reads it.
 */
package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import cn.yohoutils.StorageUtil;

import com.velnenia.app.module.User;
import com.velnenia.app.ui.ConversationActivity;
import com.velnenia.app.ui.GuideShowActivity;
import com.velnenia.app.ui.LoginActivity;
import com.velnenia.app.ui.MainActivity;
import com.velnenia.app.ui.VelneniaFragmentMain;
import com.velnenia.backend.BackendServer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the feed's rows below its header are laid out
public class StartFlowTest {

    /**
     * The backend each test starts from, loaded from the sample file in setUp; tests count its
     * requests through Backend.countOf.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.get();
        server.load(new File("stubs/com/velnenia/backend/sample-data.json"));
        AppDriver.grantStorage();
    }

    /**
     * Marks the guide as seen by storing 1 under firstShow1 in the showFlag preferences; the first
     * test shows that without this the app opens on the guide.
     */
    static void guideSeen() {
        StorageUtil.saveIntDataBySharedPreferences(RuntimeEnvironment.getApplication(), "showFlag", "firstShow1", 1);
    }

    /**
     * Stores a user with id 1001 and a session code, so the start skips the login screen and lands
     * on MainActivity.
     */
    static void loggedIn() {
        User user = new User();
        user.setId("1001");
        user.setSessionCode("s");
        ConfigManager.setUser(user, false, RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFirstRunShowsTheGuideWhoseLastPageLeadsToLogin() throws Exception {
        Activity guide = AppDriver.start();
        assertTrue(guide instanceof GuideShowActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // Index 2 is the guide's third page, which this test takes to be its last; StartApp
        // reaches the same page with getCount() - 1.
        pager.setCurrentItem(2, false);
        AppDriver.settle();
        pager.getChildAt(0).performClick();
        // Tapping the last page moves on to the login screen.
        assertTrue(AppDriver.next(guide) instanceof LoginActivity);
        // the guide is shown once per version
        assertTrue(AppDriver.start() instanceof LoginActivity);
    }

    @Test
    public void aStoredUserStartsOnTheMainScreen() throws Exception {
        guideSeen();
        loggedIn();
        assertTrue(AppDriver.start() instanceof MainActivity);
        // Exactly one common/init request is sent for the start.
        assertEquals(1, Backend.countOf("common/init"));
        // the main screen connects the IM with the user's token
        assertTrue(Backend.countOf("group/getToken") > 0);
    }

    @Test
    public void theMainScreensTabsShowTheirDataAndTheBottomBarSwitchesThem() throws Exception {
        guideSeen();
        loggedIn();
        final Activity main = AppDriver.start();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // The velnenia tab is the one shown first.
        assertEquals("velnenia", tabs.getCurrentTabTag());
        // The feed's rows come from the backend after the screen opens, so the test waits for them
        // before reading the screen.
        Backend.await(() -> AppDriver.screenTexts(main).containsAll(Arrays.asList("#晨读三十分钟#", "#夜跑五公里#", "今日听风渡了我")));
        // the feed's second page, the messages, with the unread count on the bottom bar
        assertTrue(AppDriver.screenTexts(main).containsAll(Arrays.asList("当前共有3个小队，", "评论与回复", "系统通知", "5")));
        main.findViewById(R.id.rb_tab_home).performClick();
        assertEquals("index", tabs.getCurrentTabTag());
        assertTrue(AppDriver.screenTexts(main).containsAll(Arrays.asList("晨读三十分钟", "夜跑五公里")));
        main.findViewById(R.id.rb_tab_mine).performClick();
        assertEquals("mine", tabs.getCurrentTabTag());
        assertTrue(AppDriver.screenTexts(main).containsAll(Arrays.asList("Sample User ·初心者", "12 关注", "34 粉丝")));
        main.findViewById(R.id.rb_tab_velnenia).performClick();
        assertEquals("velnenia", tabs.getCurrentTabTag());
    }

    @Test
    public void aPushOpensItsGroupConversation() throws Exception {
        guideSeen();
        loggedIn();
        // The extras mark the start as coming from a push and name the group, g7, so MainActivity
        // goes straight on to its chat.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("IS_FROM_PUSH", true).putExtra("info", "小队").putExtra("id", "g7");
        Activity main = AppDriver.launch(push);
        Activity chat = AppDriver.next(main);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals(Conversation.ConversationType.GROUP, chat.getIntent().getSerializableExtra("conversationType"));
        // The chat's IM target is the id carried by the push.
        assertEquals("g7", ConfigManager.mTargetID);
    }
}
