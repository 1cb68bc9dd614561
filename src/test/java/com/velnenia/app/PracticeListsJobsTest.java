/*
 * Drives the app under Robolectric against a local backend to check several screens: the mine
 * tab's challenge, post, favourite, statistics and title lists, the home tab's finishers, today's
 * practice banner, the secret pager and its purchase, the together list's audit screen, and the
 * welcome tips pager. Each test starts signed in through setUp and opens a tab or screen through
 * AppDriver. It then waits for replies with shows or Backend.await and checks rendered text,
 * visibility and the request parameters recorded per path. Tests that need other replies must
 * change the server with put or load before the screen that asks for them is opened.
 */
package com.velnenia.app;

import static com.velnenia.app.AppDriver.row;
import static com.velnenia.app.AppDriver.shows;
import static com.velnenia.app.AppDriver.tapItem;
import static com.velnenia.app.AppDriver.tapTab;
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
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnenia.app.module.User;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.ui.AllSecretActivity;
import com.velnenia.app.ui.AuditActivity;
import com.velnenia.app.ui.FinisherActivity;
import com.velnenia.app.ui.MyFavListActivity;
import com.velnenia.app.ui.MyJoinListActivity;
import com.velnenia.app.ui.RewardHistoryListActivity;
import com.velnenia.app.ui.TodayRewardListActivity;
import com.velnenia.app.ui.TodayXiuxingActivity;
import com.velnenia.app.ui.TogetherFragment;
import com.velnenia.app.ui.WelcomeActivity;
import com.velnenia.app.ui.XiuxingStatisticsActivity;
import com.velnenia.app.ui.XiuxingTitleActivity;
import com.velnenia.app.wxapi.WXPayEntryActivity;
import com.velnenia.backend.BackendServer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The practice lists of the mine and index tabs, today's practice, secrets, audits and welcome tips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PracticeListsJobsTest {

    /**
     * Returned by signedIn in setUp, so each test gets its own server; tests replace a path's
     * reply on it before the screen asks for that path.
     */
    private BackendServer server;
    /**
     * The main screen, set by open, today and secrets; tapTab opens its sub-screens from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Signing in first means every screen a test opens already has a user, and the server it
        // returns is the one later overrides go to.
        server = AppDriver.signedIn();
        // A static field outlives a single test, so it is cleared here and no test sees a value
        // left by an earlier one.
        TazuApplication.mWXApi = null;
    }

    /** Starts on the main screen with the given tab open. */
    private void open(int tab) throws Exception {
        // Kept in the field because later tapTab and started calls work from this activity.
        main = AppDriver.openTab(tab);
    }

    private static Intent started(Activity from) {
        // Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so a
        // second call sees the next one. When the activity itself started nothing, the
        // application's shadow is asked too, which finds starts made through the application
        // context. The result is null only when neither queue has an intent, as the refused
        // purchase test expects.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // For example "com.velnenia.app.ui.JoinDetailActivity" becomes "JoinDetailActivity"; a
        // class outside that package keeps its full name.
        return intent.getComponent().getClassName().replace("com.velnenia.app.ui.", "");
    }

    /** The value of one request parameter of each request to the path, in order. */
    private List<String> sent(String path, String name) throws Exception {
        // One entry per recorded request, in the order Backend.sent returns them, so the list
        // index is the request number counted from zero.
        List<String> out = new ArrayList<>();
        for (JSONObject parameters : Backend.sent(path)) {
            // isNull is true both for an absent key and for JSON null, so a request without the
            // parameter gives null; the welcome test relies on this for its first request, which
            // has no type.
            out.add(parameters.isNull(name) ? null : parameters.getString(name));
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return AppDriver.text(activity, id);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under the root or is not a TextView, so a wrong id fails the
        // test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myChallengesPageAndSwitchToMyPostsWhichPageByTheirOwnCount() throws Exception {
        open(R.id.rb_tab_mine);
        Activity mine = tapTab(main, R.id.dynamic_layout);
        assertTrue(mine instanceof MyJoinListActivity);
        ListView list = (ListView) mine.findViewById(R.id.list);
        shows(mine, "第37天，清晨读完《人间词话》前二十则。", "#晨读三十分钟#", "赞 6", "评论 1", "补记：周末读完《小王子》。");
        // The second page is asked for after the first on its own, so two requests are recorded
        // before anything is scrolled.
        assertEquals(Arrays.asList("1", "2"), sent("userinfo/join", "page"));
        // A comment row joins the commenter's name, their title after " ·" and the text after ":",
        // and all three must match.
        assertTrue(AppDriver.texts(list).contains("山间明月 ·精进者:境界二字说得真好"));

        // the pictures of a record page with the arrows
        View record = row(list, "第37天，清晨读完《人间词话》前二十则。");
        // The first picture shows no left arrow; one step right shows it and hides the right
        // arrow, since that step reaches the last picture.
        assertEquals(View.GONE, record.findViewById(R.id.left).getVisibility());
        record.findViewById(R.id.right).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.left).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.right).getVisibility());
        // one's own record cannot be liked
        for (int id : new int[]{R.id.like_icon, R.id.like_count}) {
            // Reset before each click so the toast read afterwards comes from this click and not
            // from the one before.
            ShadowToast.reset();
            record.findViewById(id).performClick();
            assertEquals("不可以给自己点赞", ShadowToast.getTextOfLatestToast());
        }
        // Queued work runs first, so a like request sent late would still be counted before
        // asserting that none was sent.
        AppDriver.settle();
        assertEquals(0, Backend.countOf("practice/dig"));
        record.performClick();
        Intent detail = started(mine);
        assertEquals("JoinDetailActivity", screen(detail));
        // The record's id from the reply is handed to the detail screen as a string extra.
        assertEquals("5101", detail.getStringExtra("id"));

        // the title switches to the posts, which have three pages of their own
        mine.findViewById(R.id.title).performClick();
        // Clicking the title opens a dialog; its post item swaps the same list over to the user's
        // posts.
        ShadowDialog.getLatestDialog().findViewById(R.id.post).performClick();
        shows(mine, "我的帖子", "晨读打卡第三十七天", "冥想入门心得", "我的第一个挑战");
        // The posts keep their own page counter and load three pages, apart from the two challenge
        // pages counted above.
        assertEquals(Arrays.asList("1", "2", "3"), sent("bbs/getThreadsByUser", "page"));
        View post = row(list, "我的第一个挑战");
        assertEquals("230", text(post, R.id.hit_count));
        assertEquals("12", text(post, R.id.reply_count));
        post.performClick();
        Intent thread = started(mine);
        assertEquals("PostDetailActivity", screen(thread));
        assertEquals("7104", thread.getStringExtra("id"));
        // The post's title goes along as extraInfo next to its id.
        assertEquals("我的第一个挑战", thread.getStringExtra("extraInfo"));
    }

    @Test
    public void myFavouritesPageAndAFavouriteIsUndone() throws Exception {
        open(R.id.rb_tab_mine);
        Activity favs = tapTab(main, R.id.fav_layout);
        assertTrue(favs instanceof MyFavListActivity);
        // The second text is matched exactly, four spaces included, between the finisher count and
        // the difficulty.
        shows(favs, "我的收藏", "晨读三十分钟", "1286人完成    难度3", "每日写字一页", "早睡不熬夜");
        assertEquals(Arrays.asList("1", "2"), sent("userinfo/myfav", "page"));
        ListView list = (ListView) favs.findViewById(R.id.list);
        assertEquals(View.VISIBLE, row(list, "每日写字一页").findViewById(R.id.video_flag).getVisibility());

        ImageView fav = (ImageView) row(list, "晨读三十分钟").findViewById(R.id.fav);
        // getCreatedFromResId tells which mipmap the drawable came from; the icon flips on the
        // click itself, before the server has answered.
        assertEquals(R.mipmap.icon_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(R.mipmap.icon_dis_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // The toast shows the reply has arrived, and only then is the request's id read.
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("201"), sent("practice/favPractice", "id"));

        // tapItem goes through the list's item click, unlike performClick on the row view used for
        // records.
        tapItem(list, row(list, "早睡不熬夜"));
        Intent practice = started(favs);
        assertEquals("XiuxingJoinListActivity", screen(practice));
        assertEquals("205", practice.getStringExtra("id"));
        // The practice's finisher count goes along as the count extra.
        assertEquals("2210", practice.getStringExtra("count"));
    }

    @Test
    public void statisticsShowEachTypesBarsAndOpenThatTypesPractices() throws Exception {
        open(R.id.rb_tab_mine);
        Activity stats = tapTab(main, R.id.statistics_layout);
        assertTrue(stats instanceof XiuxingStatisticsActivity);
        shows(stats, "读书", "官方发布 6/20", "渡者发布 1/50", "跑步", "官方发布 0/10", "渡者发布 0/0");
        // the second page is asked for by its number and goes below the first
        shows(stats, "书法", "读书");
        assertEquals(Arrays.asList("1", "2"), sent("userinfo/statistics", "page"));
        ListView list = (ListView) stats.findViewById(R.id.list);
        View reading = row(list, "读书");
        // Official 6 of 20 is 30 in a hundred, so the official bar's weight is 30.
        assertEquals(30f, ((LinearLayout.LayoutParams) reading.findViewById(R.id.guanfang_per).getLayoutParams()).weight, 0);
        // under one in a hundred still shows a sliver; nothing published shows no bar
        assertEquals(2f, ((LinearLayout.LayoutParams) reading.findViewById(R.id.user_per).getLayoutParams()).weight, 0);
        View running = row(list, "跑步");
        assertEquals(2f, ((LinearLayout.LayoutParams) running.findViewById(R.id.guanfang_per).getLayoutParams()).weight, 0);
        // Running's 0 of 0 published by users leaves the bar hidden rather than dividing by zero.
        assertEquals(View.GONE, running.findViewById(R.id.user_per).getVisibility());

        tapItem(list, running);
        Activity practices = AppDriver.next(stats);
        // The tapped row's type travels as a Serializable extra with its id and code.
        XiuxingType type = (XiuxingType) practices.getIntent().getSerializableExtra("typeInfo");
        assertEquals("2", type.getId());
        assertEquals("run", type.getCode());
        // The practice list asks the server once for that type, and the type's id is sent as tid.
        Backend.await(() -> Backend.countOf("practice/getListByType") == 1);
        assertEquals(Arrays.asList("2"), sent("practice/getListByType", "tid"));
    }

    @Test
    public void titlesExpandToTheirReasonAndAnOwnedOneIsUsed() throws Exception {
        open(R.id.rb_tab_mine);
        Activity titles = tapTab(main, R.id.title_layout);
        assertTrue(titles instanceof XiuxingTitleActivity);
        // The title in use shows "已使用"; the others offer "使 用" with its inner space, and the
        // counts give how many hold each title.
        shows(titles, "初心者", "共5210人", "已使用", "精进者", "使 用", "渡者", "共42人");
        ListView list = (ListView) titles.findViewById(R.id.list);
        View top = row(list, "渡者");
        // The last title shows no use button at all.
        assertEquals(View.GONE, top.findViewById(R.id.use).getVisibility());
        assertFalse(AppDriver.texts(list).contains("累计完成一百次挑战"));
        // Clicking a row toggles its reason text: the first click shows it and the second hides it
        // again.
        top.performClick();
        assertTrue(AppDriver.texts(top).contains("累计完成一百次挑战"));
        top.performClick();
        assertFalse(AppDriver.texts(top).contains("累计完成一百次挑战"));

        row(list, "精进者").findViewById(R.id.use).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        // The chosen title is sent by its id.
        assertEquals(Arrays.asList("12"), sent("userinfo/setTitle", "id"));
        // After settle the list is redrawn, so the marker has moved from the first title to the
        // chosen one.
        AppDriver.settle();
        assertEquals("已使用", text(row(list, "精进者"), R.id.use));
        // trim drops any padding around the button text before comparing.
        assertEquals("使 用", text(row(list, "初心者"), R.id.use).trim());
    }

    @Test
    public void finishersOfTheShownPracticeWithTheirTitles() throws Exception {
        open(R.id.rb_tab_home);
        // The finisher button works on the practice the feed shows, so the feed must have loaded
        // before the tap; otherwise no practice id could be sent.
        Backend.await(() -> AppDriver.screenTexts(main).contains("晨读三十分钟"));
        Activity finishers = tapTab(main, R.id.finisher);
        assertTrue(finishers instanceof FinisherActivity);
        shows(finishers, "完成好友", "山间明月 ·精进者", "偏好：读书、书法", "听风", "偏好：跑步");
        assertEquals(Arrays.asList("201"), sent("practice/finishUser", "practice_id"));
        ListView list = (ListView) finishers.findViewById(R.id.list);
        // The text must be four digits, a dash, two digits, a dash, two digits and then " 完成".
        assertTrue(text(row(list, "听风"), R.id.follow).matches("\\d{4}-\\d\\d-\\d\\d 完成"));
        tapItem(list, row(list, "山间明月 ·精进者"));
        Intent page = started(finishers);
        assertEquals("UserPageActivity", screen(page));
        // The tapped finisher is handed over as a Serializable User, whose id is checked.
        assertEquals("1002", ((User) page.getSerializableExtra("info")).getId());
    }

    /** The feed's today banner, once the feed has today's practice. */
    private Activity today(JSONObject todayFields) throws Exception {
        // Only the fields given are replaced in the today object; the rest of the sample stays as
        // it is.
        JSONObject top = sample("practice/top");
        JSONObject today = top.getJSONObject("today");
        for (Iterator<String> keys = todayFields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            today.put(key, todayFields.get(key));
        }
        // The reply must be replaced before the main screen starts, because the feed asks for it
        // during start-up.
        server.put("practice/top", top);
        main = AppDriver.start();
        // The rank text shows the feed has arrived, so the banner it fills exists.
        shows(main, "世界排名128");
        // today_img is looked up inside the tab view, so a view with the same id elsewhere on the
        // screen is not the one clicked.
        main.findViewById(R.id.tab_velnenia).findViewById(R.id.today_img).performClick();
        return AppDriver.next(main);
    }

    @Test
    public void todaysBannerOpensTodaysPracticeWithItsCountdownRulesAndLists() throws Exception {
        // 3661 seconds is 1 hour, 1 minute and 1 second, which is shown as "01:01:01".
        Activity today = today(new JSONObject().put("story_desc", "学而时习之，不亦说乎。").put("story_from", "——《论语》")
                .put("has_gift", 1).put("gift_name", "渡口书签一枚").put("rule", "完成今日挑战并分享，按分享先后排名。")
                .put("surplus_sec", 3661).put("share_count", 12));
        assertTrue(today instanceof TodayXiuxingActivity);
        assertTrue(AppDriver.screenTexts(today).containsAll(Arrays.asList("晨读三十分钟", "学而时习之，不亦说乎。", "——《论语》",
                "渡口书签一枚", "12", "01:01:01")));
        // Two seconds of main looper time tick the countdown twice: 3661 minus 2 is 3659, shown as
        // "01:00:59".
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("01:00:59", text(today, R.id.time));

        today.findViewById(R.id.rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        // The dialog's own content view is searched, since the rule text lives there and not in
        // the activity.
        assertEquals("完成今日挑战并分享，按分享先后排名。", text(rules.findViewById(android.R.id.content), R.id.content));
        rules.findViewById(R.id.show_list).performClick();
        // The history link closes the rules dialog before opening the history list.
        assertFalse(rules.isShowing());
        Activity history = AppDriver.next(today);
        assertTrue(history instanceof RewardHistoryListActivity);
        shows(history, "云舒 ·初心者", "晨读三十分钟", "12月16日", "竹影", "夜跑五公里", "12月15日");

        today.findViewById(R.id.show_sort).performClick();
        Activity sort = AppDriver.next(today);
        assertTrue(sort instanceof TodayRewardListActivity);
        shows(sort, "山间明月 ·精进者", "07:12", "听风", "竹影", "Sample User ·初心者", "5");
        // The sort list loads two pages, like the other lists.
        assertEquals(Arrays.asList("1", "2"), sent("practice/getShareTodayList", "page"));

        // show all opens the practice's records of today
        today.findViewById(R.id.show_all).performClick();
        Activity records = AppDriver.next(today);
        assertEquals("201", records.getIntent().getStringExtra("id"));
        assertEquals("1286", records.getIntent().getStringExtra("count"));
        Backend.await(() -> Backend.countOf("practice/getJoinListByPractice") == 1);
        // The practice's records are asked for by today's date, formatted with the default locale
        // in the test as in the app.
        assertEquals(Arrays.asList(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())),
                sent("practice/getJoinListByPractice", "date"));
    }

    @Test
    public void todayWithoutGiftOrSharesAndWithNoTimeLeftHidesThemAndDoesNotCount() throws Exception {
        // With no gift, no shares and no time left, each of these parts is set to zero in the
        // banner's reply.
        Activity today = today(new JSONObject().put("has_gift", 0).put("share_count", 0).put("surplus_sec", 0));
        assertEquals(View.GONE, today.findViewById(R.id.gift_layout).getVisibility());
        // INVISIBLE keeps the share count's space in the layout while hiding it, unlike the gift
        // block, which is GONE.
        assertEquals(View.INVISIBLE, today.findViewById(R.id.share_count).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With no time left the countdown stays at zero after two seconds instead of going below
        // it.
        assertEquals("00:00:00", text(today, R.id.time));
    }

    /** Opens the home tab's dunian panel and its secret count. */
    private Activity secrets() throws Exception {
        // dunian leaves the main screen on the home tab's panel that holds the secret count.
        main = AppDriver.dunian();
        Activity secret = tapTab(main, R.id.secret_count);
        // The first secret of the type opens first, as number 1 of 8.
        shows(secret, "秘典：读书(1/8)", "卷一·晨光");
        return secret;
    }

    /** The secret pager's page with the title. */
    private static View page(Activity secret, String title) {
        // ViewPager keeps only the pages near the current one as children, so a page far from the
        // current one is not found and the error is thrown.
        ViewPager pager = (ViewPager) secret.findViewById(R.id.index_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (title.equals(text(pager.getChildAt(i), R.id.title))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + title);
    }

    private static void resume(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming runs onResume again, as returning from another app would, and
        // that is where the screen may reload.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    @Test
    public void aSecretIsPagedToAndBoughtWithWeChatPayWhichStaysUnpaidUntilPaid() throws Exception {
        Activity secret = secrets();
        assertEquals(View.GONE, secret.findViewById(R.id.left).getVisibility());
        // Three clicks from page 1 reach pages 2, 3 and 4, and the title follows each step after
        // settle.
        for (int i = 2; i <= 4; i++) {
            secret.findViewById(R.id.right).performClick();
            AppDriver.settle();
            assertEquals("秘典：读书(" + i + "/8)", text(secret, R.id.title));
        }
        // After page 4 the right arrow is hidden although the count says 8.
        assertEquals(View.GONE, secret.findViewById(R.id.right).getVisibility());
        View locked = page(secret, "卷四·会心");
        assertTrue(AppDriver.texts(locked).containsAll(Arrays.asList("￥6.00", "定力+20")));
        // The third secret's payment block is hidden while the fourth shows its price and reward.
        assertEquals(View.GONE, page(secret, "卷三·行路").findViewById(R.id.pay_info).getVisibility());

        // the stand-in's WeChat answers unpaid: the secret is not reloaded
        locked.findViewById(R.id.to_pay).performClick();
        // The toast shows the purchase reply has arrived and the payment request was handed to
        // WeChat.
        Backend.await(() -> "启动微信...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("804"), sent("practice/buymd", "id"));
        // The request sent to WeChat carries the prepay id and package value from the purchase
        // reply.
        PayReq req = (PayReq) WXAPIFactory.getLastReq();
        assertEquals("wx17201234567890", req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        Activity answer = AppDriver.next(secret);
        assertTrue(answer instanceof WXPayEntryActivity);
        // The pay answer screen finishes itself as soon as it has reported the result.
        assertTrue(answer.isFinishing());
        assertEquals("取消付款", ShadowToast.getTextOfLatestToast());
        resume(secret);
        AppDriver.settle();
        // Still one request after resuming, so an unpaid answer does not reload the secret.
        assertEquals(1, Backend.countOf("practice/getmidiandetail"));

        // paid (set by the test alone): the secret is reloaded, now owned
        JSONObject owned = sample("practice/getmidiandetail").put("current_num", 4);
        owned.getJSONArray("list").getJSONObject(3).put("is_owned", 1);
        // The new reply must be in place before the resume below triggers the reload.
        server.put("practice/getmidiandetail", owned);
        // This answer carries error code 0, unlike the unpaid one above, and marks the purchase as
        // paid.
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("wxstub_type", 5).putExtra("wxstub_err_code", 0));
        resume(secret);
        // The resume after a paid answer asks for the secret again, which makes a second request.
        Backend.await(() -> Backend.countOf("practice/getmidiandetail") == 2);
        AppDriver.settle();
        // showedToast checks every toast shown, so both the purchase and reward messages are found
        // even though only one is the latest.
        assertTrue(ShadowToast.showedToast("购买成功，获得 秘典：卷四·会心"));
        assertTrue(ShadowToast.showedToast("获得：定力+20"));
        assertEquals("秘典：读书(4/8)", text(secret, R.id.title));
        // The bought secret's payment block is hidden now that the reload marks it owned.
        assertEquals(View.GONE, page(secret, "卷四·会心").findViewById(R.id.pay_info).getVisibility());
    }

    @Test
    public void allSecretsLeadToATypesSecretsWhoseFullCollectionEndsOnTheEndPage() throws Exception {
        Activity secret = secrets();
        secret.findViewById(R.id.all_secret).performClick();
        Activity all = AppDriver.next(secret);
        assertTrue(all instanceof AllSecretActivity);
        shows(all, "#read:Reading", "#run:Running");
        row((ListView) all.findViewById(R.id.list), "#run:Running").performClick();
        Activity running = AppDriver.next(all);
        // The running type's id is handed on as a string extra.
        assertEquals("2", running.getIntent().getStringExtra("id"));
        shows(running, "秘典：跑步(1/2)", "卷一·起跑");
        // Two steps from 1 of 2 go past the last secret to an end page, titled without a count.
        running.findViewById(R.id.right).performClick();
        running.findViewById(R.id.right).performClick();
        AppDriver.settle();
        assertEquals("秘典：渡", text(running, R.id.title));
        assertTrue(AppDriver.texts(page(running, "渡")).contains("跑步秘典已集齐，前路自在。"));
        assertEquals(View.GONE, page(running, "渡").findViewById(R.id.pay_info).getVisibility());
        // The end page is the last one, so the right arrow is hidden there.
        assertEquals(View.GONE, running.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void aSecretPurchaseTheServerRefusesToldAndNoPaymentStarts() throws Exception {
        // The loaded set lacks the purchase path, so the purchase request gets the server's "no
        // data" reply.
        server.load(sampleWithout("practice/buymd"));
        Activity secret = secrets();
        // Three steps reach the fourth secret; settle once afterwards lets the pager come to rest
        // before its page is looked up.
        for (int i = 0; i < 3; i++) {
            secret.findViewById(R.id.right).performClick();
        }
        AppDriver.settle();
        page(secret, "卷四·会心").findViewById(R.id.to_pay).performClick();
        Backend.await(() -> "no data for practice/buymd".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so neither the activity nor the application queue holds an intent.
        assertNull(started(secret));
        // getLatestDialog returns null when no dialog was ever shown, so this needs a dialog from
        // the request, and it must be closed once the refusal is told.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTogetherListOpensAnEntryToAuditWhichIsPassed() throws Exception {
        // nothing in the app attaches TogetherFragment: the test hosts it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the checks that follow.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, TogetherFragment.newInstance()).commitNow();
        shows(host, "云舒", "竹影", "听风");
        assertEquals(Arrays.asList("1", "2"), sent("practice/together", "page"));
        ListView list = (ListView) host.findViewById(R.id.list);
        // An entry's practice name is prefixed with its request status.
        assertEquals("申请通过:晨读三十分钟", text(row(list, "云舒"), R.id.xiuxing_name));

        tapItem(list, row(list, "云舒"));
        // The intent is sent through a parcel before launch, so extras that fail to parcel or
        // unparcel fail here as they would on a device.
        Activity audit = AppDriver.launch(parcelled(started(host)));
        assertTrue(audit instanceof AuditActivity);
        // "1/3" is how many passes the entry has out of how many it needs.
        assertTrue(AppDriver.screenTexts(audit).containsAll(Arrays.asList("云舒", "今天读了《论语》学而篇。", "通过", "1/3")));
        audit.findViewById(R.id.pass).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("5201"), sent("practice/audit", "id"));
        // The count rises to 2 of 3 on the screen once the server answers ok.
        assertEquals("2/3", text(audit, R.id.pass_satus));
        assertFalse(audit.findViewById(R.id.pass).isEnabled()); // passed once, it is not sent again

        // an entry already passed, or refused, cannot be passed again
        tapItem(list, row(list, "竹影"));
        Activity passed = AppDriver.launch(parcelled(started(host)));
        // The button's text tells the earlier outcome, and the count shows 3 of 3 for the passed
        // entry.
        assertEquals("已通过", text(passed, R.id.pass));
        assertFalse(passed.findViewById(R.id.pass).isEnabled());
        assertEquals("3/3", text(passed, R.id.pass_satus));
        tapItem(list, row(list, "听风"));
        Activity refused = AppDriver.launch(parcelled(started(host)));
        assertEquals("未通过", text(refused, R.id.pass));
        assertFalse(refused.findViewById(R.id.pass).isEnabled());
    }

    /** The intent as a device hands it over: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Flag 0 writes the intent with no special parcel flags.
        intent.writeToParcel(parcel, 0);
        // The position is left at the end after writing, so it is moved back to the start before
        // reading.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy no longer needs the parcel, so it goes back to the pool.
        parcel.recycle();
        // Without this loader, Serializable or Parcelable app classes in the extras could not be
        // read back from the copy.
        copy.setExtrasClassLoader(PracticeListsJobsTest.class.getClassLoader());
        return copy;
    }

    /** Waits until the welcome pager has come to rest on the tip (its scroll runs as each frame is drawn). */
    private static void showsTip(Activity welcome, String tip) throws InterruptedException {
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.wel_viewpager);
        Backend.await(() -> {
            // No frames are drawn in the test, so each poll advances the pager's scroll by hand.
            pager.computeScroll();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // A page is at rest when its left edge equals the pager's scroll offset.
                if (page.getLeft() == pager.getScrollX() && tip.equals(text(page, R.id.desc))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Waits until the tip requests so far have been answered. */
    private static void answered(Activity welcome, long requests) throws Exception {
        // isLoading is a private field read by reflection; its name must match the activity's
        // field or getDeclaredField throws.
        Field loading = welcome.getClass().getDeclaredField("isLoading");
        loading.setAccessible(true);
        Backend.await(() -> {
            try {
                // Both must hold: the expected number of requests sent and none still loading,
                // since the count alone rises before the reply is handled.
                return Backend.countOf("practice/indexTip2") == requests && !loading.getBoolean(welcome);
            } catch (IllegalAccessException e) {
                // A checked exception cannot leave the lambda, so it is rethrown unchecked to fail
                // the test.
                throw new IllegalStateException(e);
            }
        });
        // settle lets the pager and buttons update after the last reply.
        AppDriver.settle();
    }

    @Test
    public void welcomeTipsPageBackAndForthAroundTheTimeCursor() throws Exception {
        open(R.id.rb_tab_home);
        Backend.await(() -> AppDriver.screenTexts(main).contains("晨读三十分钟"));
        Activity welcome = tapTab(main, R.id.start);
        assertTrue(welcome instanceof WelcomeActivity);
        // the newest tip first, and the next ones asked for: none after it
        answered(welcome, 2);
        showsTip(welcome, "第六天：今天的你，比昨天更安静。");
        assertEquals(View.GONE, welcome.findViewById(R.id.right).getVisibility());
        // t4 is the base plus 4 × 86400, that is 345600, and t6 is t4 plus 2 × 86400, that is
        // 172800 more.
        long t4 = 1796256000L + 4 * 86400, t6 = t4 + 2 * 86400;
        // The first request sends no type, so sent gives null for it.
        assertEquals(Arrays.asList(null, "next"), sent("practice/indexTip2", "type"));
        // The request for later tips sends the newest tip's time, t6.
        assertEquals("" + t6, sent("practice/indexTip2", "time").get(1));

        // back to the oldest loaded tip: the older ones come before it
        welcome.findViewById(R.id.left).performClick();
        // The first step left asks the server once, reaching three requests.
        answered(welcome, 3);
        welcome.findViewById(R.id.left).performClick();
        // Reaching the oldest loaded tip asks twice, reaching five; the fourth request, index 3,
        // goes back from t4.
        answered(welcome, 5);
        assertEquals(Arrays.asList("prev", "" + t4), Arrays.asList(sent("practice/indexTip2", "type").get(3),
                sent("practice/indexTip2", "time").get(3)));
        showsTip(welcome, "第四天：累了就静坐十分钟。");
        welcome.findViewById(R.id.left).performClick();
        answered(welcome, 6);
        showsTip(welcome, "第三天：坚持不在于多，而在于每天。");
        // Six tips are now loaded into the pager.
        assertEquals(6, ((ViewPager) welcome.findViewById(R.id.wel_viewpager)).getAdapter().getCount());

        // to the first tip, then forward past the loaded ones
        welcome.findViewById(R.id.to_first).performClick();
        // The jump to the first tip sends two requests, reaching eight.
        answered(welcome, 8);
        showsTip(welcome, "第一天：万事开头难，先读一页书。");
        assertEquals(View.GONE, welcome.findViewById(R.id.left).getVisibility());
        // On the first tip the left arrow is GONE while to_first is only INVISIBLE, keeping its
        // place.
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.to_first).getVisibility());
        welcome.findViewById(R.id.right).performClick();
        answered(welcome, 9);
        showsTip(welcome, "第二天：清晨的第一件事，不是看手机。");
        // Moving forward past the loaded tips still leaves six pages loaded.
        assertEquals(6, ((ViewPager) welcome.findViewById(R.id.wel_viewpager)).getAdapter().getCount());

        // to the newest again
        welcome.findViewById(R.id.to_main).performClick();
        // The jump to the newest tip sends two more requests, reaching eleven.
        answered(welcome, 11);
        showsTip(welcome, "第六天：今天的你，比昨天更安静。");
    }

    @Test
    public void myChallengesThatFailToLoadStaySilentAndARefusedTitleIsTold() throws Exception {
        // The set lacks both pages of challenges and the title request, so each gets a "no data"
        // reply.
        server.load(sampleWithout("userinfo/join", "userinfo/join?page=2", "userinfo/setTitle"));
        open(R.id.rb_tab_mine);
        Activity mine = tapTab(main, R.id.dynamic_layout);
        Backend.await(() -> Backend.countOf("userinfo/join") == 1);
        AppDriver.settle();
        // A failed load leaves the list empty, with no toast and no dialog left open.
        assertEquals(0, ((ListView) mine.findViewById(R.id.list)).getAdapter().getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity titles = tapTab(main, R.id.title_layout);
        shows(titles, "精进者");
        row((ListView) titles.findViewById(R.id.list), "精进者").findViewById(R.id.use).performClick();
        // Unlike the failed list, a refused title choice is told to the user by a toast.
        Backend.await(() -> "no data for userinfo/setTitle".equals(ShadowToast.getTextOfLatestToast()));
    }
}
