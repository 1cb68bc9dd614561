/*
 * Drives the main screen's home and mine tabs under Robolectric against a signed-in backend; each
 * test can replace single answers with server.put before it opens a tab. The helpers look views up
 * inside the current tab's container, because both tabs reuse ids. They read the next started
 * activity from the main activity and then from the application, so a tap that starts nothing
 * gives null. Home tests page the practice pager, swipe with synthetic touch sequences to show or
 * hide the dunian panel, and check the intents each link starts. Mine tests check the user's
 * figures, their links and the share sheet.
 */
package com.velnenia.app;

import static com.velnenia.app.Backend.sample;
import static com.velnenia.app.Backend.sampleWithout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnenia.app.module.User;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.ui.AllSecretActivity;
import com.velnenia.app.ui.SecretActivity;
import com.velnenia.backend.BackendServer;

import java.util.Arrays;
import java.util.List;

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

/** The home tab (practice pager, dunian panel and their links) and the mine tab (figures, links, share). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IndexMineJobsTest {

    /**
     * The backend that AppDriver.signedIn returns; an answer changed with put or load only takes
     * effect if it is set before open or home builds the tab.
     */
    private BackendServer server;
    /**
     * Set by each open call and read by every view lookup and started-activity read, so it stays
     * null until a test opens a tab.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.signedIn();
        TazuApplication.mWXApi = null; // made again by ShareUtil for this test's screen
    }

    /** Starts on the main screen and opens the given tab. */
    private void open(int tab) throws Exception {
        // Replaces main, so any view fetched before a later open belongs to the earlier activity.
        main = AppDriver.openTab(tab);
    }

    private void home() throws Exception {
        open(R.id.rb_tab_home);
        // The pager is filled from the common/index answer, so home waits until one of the
        // sample's first-page texts is on screen before any test reads the header.
        Backend.await(() -> AppDriver.screenTexts(main).contains("晨读三十分钟"));
    }

    /** A view of the current tab (the tabs share ids such as share and desc). */
    private View view(int id) {
        // The tab container is found first; a lookup on main alone could return the same id from
        // another tab, such as the mine tab's share button instead of the panel's.
        return main.findViewById(AppDriver.tabView(main)).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent tap(int id) {
        // performClick runs the listener at once, so any activity it starts is already recorded
        // when started reads it; a click that opens nothing yields null.
        view(id).performClick();
        return started();
    }

    private Intent started() {
        // An activity started through the application context is recorded on the application's
        // shadow, not the activity's, so both queues are checked. Each read consumes the intent,
        // so the next call returns the following intent or null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Strips the ui package prefix so tests can compare short names such as FinisherActivity;
        // a class outside that package keeps its full name.
        return intent.getComponent().getClassName().replace("com.velnenia.app.ui.", "");
    }

    private ViewPager pager() {
        return (ViewPager) view(R.id.index_viewpager);
    }

    /** The pager's page that shows the named practice. */
    private View page(String name) {
        ViewPager pager = pager();
        // Children come in creation order, not pager position, and only pages the pager has built
        // are children, so a page is matched by its shown name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.xiuxing_name)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + name);
    }

    /** A finger goes down on the main screen, moves dx, dy and is lifted. */
    private void swipe(int dx, int dy) throws Exception {
        // All three events share the down time t. The move comes 50 ms later at half the distance
        // and the up 100 ms later at the full distance. For swipe(300, 0) that is down at
        // (200,600), move to (350,600) and up at (500,600).
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx / 2, 600 + dy / 2, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 600 + dy, 0));
        // Settling lets the panel's visibility change or a started intent take effect before a
        // test asserts.
        AppDriver.settle();
    }

    private boolean panelShown() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return view(R.id.dunian_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeTabPagesThroughTodaysPracticesWithAHeaderForEachPage() throws Exception {
        home();
        // The sample index list holds three practices, one pager page each.
        assertEquals(3, pager().getAdapter().getCount());
        assertTrue(AppDriver.screenTexts(main).containsAll(Arrays.asList("读书", "坚持二十一天，养成清晨读书的习惯。",
                "“一日之计在于晨，读一页书，静一颗心。”", "1286", "3", "山间明月、听风···等2个好友已完成", "山间明月 发布")));
        assertEquals(Color.parseColor("#4A90E2"), ((TextView) view(R.id.xiuxing_type)).getCurrentTextColor());

        // The header views show only the current item's practice, so switching without a smooth
        // scroll updates the type, its colour, the recommendation, the finishers and the publisher
        // at once.
        pager().setCurrentItem(1, false);
        assertEquals("跑步", text(R.id.xiuxing_type));
        assertEquals(Color.parseColor("#E5533D"), ((TextView) view(R.id.xiuxing_type)).getCurrentTextColor());
        assertEquals("适合下班后释放压力，注意热身。", text(R.id.recommend_info));
        assertEquals("暂无好友完成", text(R.id.finisher));
        assertEquals("听风 发布", text(R.id.publisher_name));

        // A click on a page card starts the join list, with the practice's id and join count as
        // string extras.
        page("夜跑五公里").performClick();
        Intent practice = started();
        assertEquals("XiuxingJoinListActivity", screen(practice));
        assertEquals("202", practice.getStringExtra("id"));
        assertEquals("734", practice.getStringExtra("count"));
    }

    @Test
    public void aPracticeWithoutItsPublisherAndAPanelWithoutShareStillShow() throws Exception {
        // The first practice's user and the panel's share object are removed; the test only checks
        // that the header and the panel still render from their other fields.
        JSONObject index = sample("common/index");
        index.getJSONArray("list").getJSONObject(0).remove("user");
        server.put("common/index", index);
        JSONObject dunian = sample("practice/dunian");
        dunian.remove("share");
        server.put("practice/dunian", dunian);
        home();
        assertEquals("读书", text(R.id.xiuxing_type));
        swipe(300, 0);
        assertTrue(AppDriver.screenTexts(main).containsAll(Arrays.asList("(3/8)", "36天")));
    }

    @Test
    public void homeHeaderLinksOpenTheirScreens() throws Exception {
        home();
        // The taps are read one after another because each tap consumes its intent; all ids here
        // are the first sample practice's.
        Intent finishers = tap(R.id.finisher);
        assertEquals("FinisherActivity", screen(finishers));
        assertEquals("201", finishers.getStringExtra("id"));
        Intent publisher = tap(R.id.publisher_name);
        assertEquals("UserPageActivity", screen(publisher));
        User user = (User) publisher.getSerializableExtra("info");
        assertEquals("1002", user.getId());
        assertEquals("山间明月", user.getNickname());
        Intent type = tap(R.id.xiuxing_type);
        assertEquals("XiuxingPublishListActivity", screen(type));
        assertEquals("1", ((XiuxingType) type.getSerializableExtra("typeInfo")).getId());
        Intent types = tap(R.id.doubt);
        assertEquals("XiuxingTypeListActivity", screen(types));
        // The doubt link opens the type list without the id extra that the panel's change link
        // sets.
        assertFalse(types.hasExtra("id"));
        assertEquals("SearchActivity", screen(tap(R.id.search)));

        // a page without finishers offers no finisher list, not the one of the page before
        pager().setCurrentItem(1, false);
        assertNull(tap(R.id.finisher));
        assertEquals("2", ((XiuxingType) tap(R.id.xiuxing_type).getSerializableExtra("typeInfo")).getId());
    }

    @Test
    public void aRightSwipeOnTheHomeTabShowsTheDunianPanelAndALeftSwipeHidesIt() throws Exception {
        home();
        assertFalse(panelShown());
        // On the first page, a 300 px drag to the right shows the panel.
        swipe(300, 0);
        assertTrue(panelShown());
        assertTrue(AppDriver.screenTexts(main).containsAll(Arrays.asList("(3/8)", "读书", "更换", "36天", "渡口", "开始")));
        // The logo is checked by the resource its background was created from; with the sample
        // panel that resource is secret03.
        assertEquals(R.mipmap.secret03, shadowOf(view(R.id.logo).getBackground()).getCreatedFromResId());
        // This left swipe only hides the panel; the null from started shows that no publish list
        // was opened.
        swipe(-300, 0);
        assertFalse(panelShown());
        assertNull(started());
    }

    @Test
    public void theDunianPanelsLinksOpenTheirScreens() throws Exception {
        home();
        swipe(300, 0);
        assertEquals("GoodsListActivity", screen(tap(R.id.goods_logo)));
        assertEquals("DukeMainbbsActivity", screen(tap(R.id.duke_bbs)));
        assertEquals("WelcomeActivity", screen(tap(R.id.start)));
        Intent change = tap(R.id.change);
        assertEquals("XiuxingTypeListActivity", screen(change));
        // Only the change link carries an extra: a boolean id flag that the header's doubt link
        // leaves out.
        assertTrue(change.getBooleanExtra("id", false));

        // the secret count opens the current type's secrets, whose screen leads to all secrets
        server.put("practice/getmidiandetail", new JSONObject("{\"name\":\"读书\",\"all_num\":8,\"current_num\":3,"
                + "\"background_image\":\"\",\"list\":[{\"title\":\"一\",\"desc\":\"\",\"is_owned\":1},{\"title\":\"二\",\"desc\":\"\"}]}"));
        // The detail answer is set before the click so the secret screen finds it when it loads;
        // the id extra is the current type's id, 1.
        view(R.id.secret_count).performClick();
        // Turns the intent that main just started into a running activity, so the secret screen's
        // own link can be followed the same way.
        Activity secret = AppDriver.next(main);
        assertTrue(secret instanceof SecretActivity);
        assertEquals("1", secret.getIntent().getStringExtra("id"));
        secret.findViewById(R.id.all_secret).performClick();
        assertTrue(AppDriver.next(secret) instanceof AllSecretActivity);

        // the logo claims the rongli and tells the server's answer
        view(R.id.logo).performClick();
        // The first claim has no getrongli answer, and the toast shows the server's error text;
        // after an empty object is set, the second claim toasts ok.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no data for practice/getrongli", ShadowToast.getTextOfLatestToast());
        server.put("practice/getrongli", new JSONObject());
        view(R.id.logo).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));

        // share: the WeChat friend gets the panel's share_friend text
        view(R.id.share).performClick();
        // The share sheet is shown through the main looper, so the looper is idled before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_lly).performClick();
        // getLastReq returns the request the share click handed to the WeChat API; the session
        // scene is a chat with a friend.
        SendMessageToWX.Req friend = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("我在渡念修行第36天", friend.message.title);
        assertEquals("一起来读书吧", friend.message.description);
    }

    @Test
    public void aTypeChosenFromThePanelIsSentOnReturnAndShown() throws Exception {
        home();
        swipe(300, 0);
        view(R.id.change).performClick();
        Activity types = AppDriver.next(main);
        ListView list = (ListView) types.findViewById(R.id.list);
        Backend.await(() -> list.getAdapter().getCount() >= 2);
        XiuxingType second = (XiuxingType) list.getAdapter().getItem(1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Choosing a type only finishes the list; the main screen sends the choice when it
        // resumes.
        assertTrue(types.isFinishing());

        // The change answer and the refetched panel both carry the chosen type's name, so the name
        // shown after the resume comes from the new answer.
        JSONObject dunian = sample("practice/dunian");
        dunian.put("like_type_name", second.getTypeName());
        server.put("practice/changeLikeType", dunian);
        server.put("practice/dunian", dunian);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming main replays a return from the type list, which is when the stored
        // choice goes out as practice/changeLikeType.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        Backend.await(() -> Backend.countOf("practice/changeLikeType") == 1);
        AppDriver.settle();
        // The first changeLikeType request carries the chosen type's id as its type_id parameter.
        assertEquals(second.getId(), server.requests().stream().filter(r -> r.path.equals("practice/changeLikeType"))
                .findFirst().get().parameters().getString("type_id"));
        assertEquals(second.getTypeName(), text(R.id.name));

        // the choice is sent once: the next return only refetches the panel
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        AppDriver.settle();
        assertEquals(1, Backend.countOf("practice/changeLikeType"));
    }

    @Test
    public void onlyHorizontalSwipesOnTheHomeTabCountAndALeftSwipeOnTheLastPageOpensThePublishList() throws Exception {
        // The swipe happens on another tab first, so the panel must open only while the home tab
        // is current; switching to home afterwards must not show it.
        open(R.id.rb_tab_velnenia);
        swipe(300, 0);
        main.findViewById(R.id.rb_tab_home).performClick();
        assertFalse(panelShown());
        // A mostly vertical drag, 100 across and 400 down, does not count as a panel swipe.
        swipe(100, 400);
        assertFalse(panelShown());
        // the panel is on the left of the first page only
        pager().setCurrentItem(1, false);
        swipe(300, 0);
        assertFalse(panelShown());
        // A left swipe on a middle page starts nothing.
        swipe(-300, 0);
        assertNull(started());
        pager().setCurrentItem(2, false);
        // On the last page, index 2 of 3, a left swipe opens the publish list without the typeInfo
        // extra that the header's type link adds.
        swipe(-300, 0);
        Intent publish = started();
        assertEquals("XiuxingPublishListActivity", screen(publish));
        assertFalse(publish.hasExtra("typeInfo"));
    }

    @Test
    public void anEmptyIndexListShowsNoPagesAndItsLinksDoNothing() throws Exception {
        server.put("common/index", new JSONObject("{\"list\":[]}"));
        open(R.id.rb_tab_home);
        // With no page text to wait for, the test waits for the index request itself and then
        // settles.
        Backend.await(() -> Backend.countOf("common/index") == 1);
        AppDriver.settle();
        assertEquals(0, pager().getAdapter().getCount());
        assertEquals("", text(R.id.xiuxing_type));
        // Without a current practice, the header's links start nothing.
        assertNull(tap(R.id.xiuxing_type));
        assertNull(tap(R.id.finisher));
        swipe(-300, 0);
        assertNull(started());
        // the panel does not depend on the list
        swipe(300, 0);
        assertTrue(panelShown());
    }

    @Test
    public void mineTabShowsTheUsersFigures() throws Exception {
        // Shows the sample user's nickname with title, description, follow counts and four
        // figures, each with its percentage.
        open(R.id.rb_tab_mine);
        assertTrue(AppDriver.screenTexts(main).containsAll(Arrays.asList("Sample User ·初心者", "每天进步一点点", "12 关注", "34 粉丝",
                "完成挑战36次", "超过68%的渡客", "秘典3本", "超过45%的渡客", "定力520", "超过72%的渡客", "融力260", "超过55%的渡客")));
        int[] bars = {R.id.xiuxing_percentage_bg, R.id.success_percentage_bg, R.id.dingli_percentage_bg, R.id.rongli_percentage_bg};
        // Each bar's progress equals the percentage in its text, in the order challenges, secrets,
        // dingli, rongli.
        int[] values = {68, 45, 72, 55};
        for (int i = 0; i < bars.length; i++) {
            assertEquals(values[i], ((ProgressBar) view(bars[i])).getProgress());
        }
        // the title after the nickname is in the title's colour
        Spanned nickname = (Spanned) ((TextView) view(R.id.nickname)).getText();
        // Takes the first ForegroundColorSpan. It must cover exactly the dot and the title, not
        // the nickname.
        ForegroundColorSpan span = nickname.getSpans(0, nickname.length(), ForegroundColorSpan.class)[0];
        assertEquals("·初心者", nickname.subSequence(nickname.getSpanStart(span), nickname.getSpanEnd(span)).toString());
        assertEquals(Color.parseColor("#4A90E2"), span.getForegroundColor());
        // The mine tab asks for user info once, for the signed-in uid 1001.
        assertEquals(1, Backend.countOf("userinfo/getInfo"));
        assertEquals("1001", server.requests().stream().filter(r -> r.path.equals("userinfo/getInfo"))
                .findFirst().get().parameters().getString("uid"));
    }

    @Test
    public void mineTabLinksOpenTheirScreensWithTheirExtras() throws Exception {
        open(R.id.rb_tab_mine);
        // Follows and fans open the same screen, told apart by the type extra, 0 or 1, both for
        // the signed-in uid.
        Intent follow = tap(R.id.follow);
        assertEquals("FollowActivity", screen(follow));
        assertEquals(0, follow.getIntExtra("type", -1));
        assertEquals("1001", follow.getStringExtra("id"));
        Intent fans = tap(R.id.follower);
        assertEquals("FollowActivity", screen(fans));
        assertEquals(1, fans.getIntExtra("type", -1));
        assertEquals("1001", fans.getStringExtra("id"));
        Intent profile = tap(R.id.contact_in);
        assertEquals("PerfectInfoActivity", screen(profile));
        assertEquals("1001", profile.getStringExtra("id"));
        assertEquals("XiuxingTitleActivity", screen(tap(R.id.title_layout)));
        assertEquals("XiuxingStatisticsActivity", screen(tap(R.id.statistics_layout)));
        assertEquals("MyFavListActivity", screen(tap(R.id.fav_layout)));
        assertEquals("MyJoinListActivity", screen(tap(R.id.dynamic_layout)));
        assertEquals("OrderListActivity", screen(tap(R.id.order_layout)));
        assertEquals("SettingActivity", screen(tap(R.id.setting)));
        assertEquals("DukeRankingActivity", screen(tap(R.id.rank_layout)));
        int[] views = {R.id.dingli_value, R.id.dingli_percentage, R.id.rongli_value, R.id.rongli_percentage};
        // The index extra picks the duke screen's page: 1 for the dingli views, 0 for the rongli
        // ones. It is read with -1 as the default, so a missing extra fails.
        int[] pages = {1, 1, 0, 0};
        for (int i = 0; i < views.length; i++) {
            Intent duke = tap(views[i]);
            assertEquals("DukeActivity", screen(duke));
            assertEquals(pages[i], duke.getIntExtra("index", -1));
        }
        // a signed-in user's avatar leads nowhere
        assertNull(tap(R.id.avatar));
    }

    @Test
    public void mineShareSendsTheUsersShareToWeChat() throws Exception {
        open(R.id.rb_tab_mine);
        // The click posts the share sheet, so the main looper is idled before the latest dialog is
        // read.
        view(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.share_weixin_lly).performClick();
        SendMessageToWX.Req friend = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("来看看我的修行", friend.message.title);
        assertEquals("已完成挑战36次", friend.message.description);
        assertTrue(friend.message.mediaObject instanceof WXWebpageObject);
        // Choosing a share target dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aFailedUserInfoShowsPlaceholdersAndAsksToLogIn() throws Exception {
        // Loads every sample answer except userinfo/getInfo, so only the user request fails.
        server.load(sampleWithout("userinfo/getInfo"));
        open(R.id.rb_tab_mine);
        Backend.await(() -> Backend.countOf("userinfo/getInfo") == 1);
        AppDriver.settle();
        assertTrue(AppDriver.screenTexts(main).containsAll(Arrays.asList("点击头像登录", "登录参与更多挑战", "--关注", "--粉丝",
                "完成挑战--次", "秘典--本", "定力--", "融力--", "超过--%的渡客")));
        // Links that need a loaded user are disabled. The avatar and dingli links send to login
        // instead, and the dingli tap also toasts a request to log in.
        assertFalse(view(R.id.title_layout).isEnabled());
        assertFalse(view(R.id.fav_layout).isEnabled());
        assertEquals("LoginActivity", screen(tap(R.id.avatar)));
        assertEquals("LoginActivity", screen(tap(R.id.dingli_value)));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // the lists of someone not loaded lead nowhere; the orders stay open
        assertNull(tap(R.id.follow));
        assertNull(tap(R.id.contact_in));
        assertEquals("OrderListActivity", screen(tap(R.id.order_layout)));
    }

    @Test
    public void aUserWithoutTitleOrDescriptionWhoMustCompleteTheProfileIsSentToIt() throws Exception {
        // With title and desc empty and needPefect set to 1, the tab shows the bare nickname with
        // a fallback line and starts the profile screen by itself, without a tap.
        JSONObject user = sample("userinfo/getInfo").put("title", "").put("desc", "").put("needPefect", 1);
        server.put("userinfo/getInfo", user);
        open(R.id.rb_tab_mine);
        List<String> texts = AppDriver.screenTexts(main);
        assertTrue(texts.containsAll(Arrays.asList("Sample User", "挑战中…")));
        // started picks up the intent the tab sent while loading; the type extra is true.
        Intent perfect = started();
        assertEquals("PerfectInformationActivity", screen(perfect));
        assertTrue(perfect.getBooleanExtra("type", false));
    }
}
