/*
 * Starts the app's main screen with backend answers set beforehand and checks what it does on
 * start: the first-run guide, the daily goods popup, the update dialog, the unread badge, and the
 * velnenia tab's message page with its team line, message rows and chat list. setUp marks the
 * guide as seen and empties the IM conversation list so no state carries over between tests; the
 * guide test resets the flag itself. Dialogs are found by a view they hold, and intents are read
 * from the main activity's shadow.
 */
package com.velnenia.app;

import static com.velnenia.app.Backend.sample;
import static com.velnenia.app.Backend.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.StorageUtil;

import com.velnenia.app.ui.ConversationActivity;
import com.velnenia.app.ui.GoodsDetailActivity;
import com.velnenia.app.ui.MessageActivity;
import com.velnenia.app.ui.TeamActivity;
import com.velnenia.app.ui.VelneniaConversationListFragment;
import com.velnenia.backend.BackendServer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's own jobs and the velnenia tab's message page, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainScreenJobsTest {

    /**
     * Answers put here before AppDriver.start shape the screen that start builds.
     */
    private BackendServer server;
    /**
     * The application context, used for shared preferences, the IM calls and the package manager.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.signedIn();
        app = RuntimeEnvironment.getApplication();
        // Marks the guide as seen, so only a test that resets the flag to 0 gets the guide image
        // over the screen.
        mainGuide(1);
        RongIM.getInstance().getConversationList().clear(); // the IM stand-in lives as long as the sandbox
    }

    private void mainGuide(int seen) {
        // Writes under the showFlag preferences with key firstShowMain; 1 skips the guide and 0
        // shows it.
        StorageUtil.saveIntDataBySharedPreferences(app, "showFlag", "firstShowMain", seen);
    }

    /** The sample's practice/top with its goods popup switched on or off. */
    private JSONObject top(int open) throws Exception {
        JSONObject top = sample("practice/top");
        // Sets the popup switch and points its image at the test server's host, so the image loads
        // from the local backend.
        top.getJSONObject("goods_alert").put("open", open).put("image", server.getBaseHost() + "/files/goods.png");
        return top;
    }

    private JSONObject init(String lowest, String desc, String apk) throws Exception {
        // Overrides only the three update fields of the sample init answer: the lowest version,
        // its description and the apk link.
        return sample("common/init").put("lowest_version", lowest).put("lowest_version_desc", desc).put("apk", apk);
    }

    /** The shown dialog holding the view, or null. */
    private static Dialog dialogWith(int viewId) {
        // Every dialog shown so far is scanned, but only one still showing counts, so a dismissed
        // dialog holding the same view is skipped; the first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** The view of the velnenia tab's message page. */
    private static View messagePage(Activity main) {
        // The message page is a child fragment of the velnenia tab's fragment, found by its type
        // rather than its position.
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.tab_velnenia);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof VelneniaConversationListFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no message page");
    }

    private static View rowWithText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // A row matches if one of its texts equals the given text as a whole entry, not as a
            // substring.
            if (AppDriver.texts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void theMessagePageShowsTeamsMessagesAndChatsAndOpensEach() throws Exception {
        // Starting the two conversations fills the IM list. It also records conversation screens
        // on the application, which are cleared so later reads see only what the page starts.
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.GROUP, "g1", "晨跑小队", new Bundle());
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.PRIVATE, "u2", "小林", new Bundle());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The first replies page reports totalPage 2, so the message screen asks for page 2 as its
        // list nears the end; that answer is registered under the path with its query.
        server.put("message/reply", new JSONObject("{totalPage:2,list:["
                + "{join_id:'j1',uid:'u1',nickname:'阿木',content:'写得真好',time:1700000000},"
                + "{join_id:'j2',uid:'u2',nickname:'小林',content:'一起加油',time:1700000100}]}"));
        server.put("message/reply?page=2", new JSONObject("{totalPage:2,list:[{join_id:'j3',nickname:'老王',content:'赞',time:1700000200}]}"));
        final Activity main = AppDriver.start();
        main.findViewById(R.id.msg_text).performClick();
        // Tapping the message text moves the tab's pager to item 1, the message page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_velnenia)).getCurrentItem());
        final View page = messagePage(main);
        // Waits for the team line with the sample's count of 3 and the three message row titles.
        Backend.await(() -> AppDriver.texts(page).containsAll(Arrays.asList("当前共有3个小队，", "评论与回复", "点赞", "系统通知")));
        ListView chats = (ListView) ((ViewGroup) page.findViewById(R.id.rong_container)).getChildAt(0);
        assertEquals(Arrays.asList("小林", "晨跑小队"), AppDriver.texts(chats)); // the latest first

        page.findViewById(R.id.team_layout).performClick();
        assertEquals(TeamActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        rowWithText((ViewGroup) page.findViewById(R.id.msg_layout), "点赞").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its type as the string 2 and its title as the info extra.
        assertEquals("2", open.getStringExtra("type"));
        assertEquals("点赞", open.getStringExtra("info"));
        final Activity messages = AppDriver.launch(open);
        // both pages of the replies, the second loaded as the list nears its end
        Backend.await(() -> AppDriver.texts(messages.getWindow().getDecorView())
                .containsAll(Arrays.asList("点赞", "阿木", "写得真好", "小林", "一起加油", "老王", "赞")));
        // Both requests carry the row's type, so page 2 continues the same list instead of
        // starting a new one.
        assertEquals(Arrays.asList("2", "2"), sent("message/reply", "type"));
        assertEquals(Arrays.asList("1", "2"), sent("message/reply", "page"));

        // Item 1 is the group chat, because the private chat started after it is listed first.
        chats.performItemClick(chats.getChildAt(1), 1, 1);
        Activity chat = AppDriver.next(main);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("晨跑小队", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertEquals(Conversation.ConversationType.GROUP, chat.getIntent().getSerializableExtra("conversationType"));
        // Opening a chat also records its target id in ConfigManager.
        assertEquals("g1", ConfigManager.mTargetID);
    }

    @Test
    public void anEmptyOrMissingMessageAnswerShowsNoRows() throws Exception {
        // Zero groups and an empty list give a zero count in the team line and no rows or chats.
        server.put("message/desc", new JSONObject("{group_count:0,list:[]}"));
        Activity main = AppDriver.start();
        Backend.await(() -> Backend.countOf("message/desc") == 1);
        AppDriver.settle();
        View page = messagePage(main);
        assertEquals("当前共有0个小队，", ((TextView) page.findViewById(R.id.team_count)).getText().toString());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.msg_layout)).getChildCount());
        assertEquals(0, ((ListView) ((ViewGroup) page.findViewById(R.id.rong_container)).getChildAt(0)).getCount());
        // an answer without data leaves the page as it was built
        server.put("message/desc", JSONObject.NULL);
        main = AppDriver.start();
        // Request counts add up across starts within a test, so the second start is the one that
        // makes the count 2.
        Backend.await(() -> Backend.countOf("message/desc") == 2);
        AppDriver.settle();
        page = messagePage(main);
        assertEquals("", ((TextView) page.findViewById(R.id.team_count)).getText().toString());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.msg_layout)).getChildCount());
    }

    @Test
    public void theFirstRunGuideTakesFourTapsThenGivesWayToTheGoodsPopup() throws Exception {
        // With the guide unseen and the popup switched on, the test can see the popup wait for the
        // guide.
        mainGuide(0);
        server.put("practice/top", top(1));
        Activity main = AppDriver.start();
        ImageView guide = (ImageView) main.findViewById(R.id.first_guide);
        int[] images = {R.mipmap.first_guide01, R.mipmap.first_guide02, R.mipmap.first_guide03, R.mipmap.first_guide04};
        // Each tap moves the guide on by one image; the fourth tap hides it, and only then does
        // the goods popup show.
        for (int image : images) {
            assertEquals(View.VISIBLE, guide.getVisibility());
            assertEquals(image, shadowOf(guide.getDrawable()).getCreatedFromResId());
            guide.performClick();
            AppDriver.settle();
            assertEquals(image == R.mipmap.first_guide04, dialogWith(R.id.goods_img) != null); // the popup waits for the guide
        }
        assertEquals(View.GONE, guide.getVisibility());
        // Finishing the guide stores it as seen, so a second start shows no guide.
        Activity again = AppDriver.start();
        assertEquals(View.GONE, again.findViewById(R.id.first_guide).getVisibility());
    }

    @Test
    public void theDailyGoodsPopupOpensItsGoodsOnceADay() throws Exception {
        // The popup's flag is keyed by the day in yyyyMMdd form; a flag for yesterday must not
        // block today's popup.
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
        StorageUtil.saveIntDataBySharedPreferences(app, "GoodsDialog", yesterday, 1); // seen yesterday
        server.put("practice/top", top(1));
        Activity main = AppDriver.start();
        Backend.await(() -> dialogWith(R.id.goods_img) != null);
        Dialog popup = dialogWith(R.id.goods_img);
        popup.findViewById(R.id.goods_img).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id 301 comes from the sample top answer.
        assertEquals("301", goods.getStringExtra("id"));
        assertFalse(popup.isShowing());
        // The count is taken first so the wait is for the next start's top request and not an
        // earlier one; that start shows no popup because today's has already been shown.
        final long before = Backend.countOf("practice/top");
        AppDriver.start();
        Backend.await(() -> Backend.countOf("practice/top") > before);
        AppDriver.settle();
        assertNull(dialogWith(R.id.goods_img));
    }

    @Test
    public void theGoodsPopupNeedsItsSwitchAndClosesOnlyByItsIcon() throws Exception {
        AppDriver.start(); // the sample's popup is off, which does not use up the day
        assertNull(dialogWith(R.id.goods_img));
        server.put("practice/top", top(1));
        AppDriver.start();
        Backend.await(() -> dialogWith(R.id.goods_img) != null);
        Dialog popup = dialogWith(R.id.goods_img);
        // Not cancelable, so neither back nor a touch outside closes it; only the close icon does.
        assertFalse(shadowOf(popup).isCancelable());
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void anOutdatedAppShowsTheUpdateDialogWhoseDownloadOpensTheApk() throws Exception {
        // The lowest version, 2.0, is above the installed one, so start shows the update dialog
        // with this description.
        server.put("common/init", init("2.0", "新版本修复了打卡问题", "http://127.0.0.1/velnenia.apk"));
        Activity main = AppDriver.start();
        Dialog update = dialogWith(R.id.download);
        assertEquals("新版本修复了打卡问题", ((TextView) update.findViewById(R.id.content)).getText().toString());
        update.findViewById(R.id.download).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        // Download opens the apk link with ACTION_VIEW and dismisses the dialog.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/velnenia.apk", browser.getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void theUpdateDialogRules() throws Exception {
        // the sample's lowest version equals the app's "1.0"; a lower one asks nothing either
        AppDriver.start();
        assertNull(dialogWith(R.id.download));
        server.put("common/init", init("0.9", "d", "http://127.0.0.1/a.apk"));
        AppDriver.start();
        assertNull(dialogWith(R.id.download));
        // no description: the built-in text; no link: a message and the screen closes
        server.put("common/init", init("1.1", "", ""));
        Activity main = AppDriver.start();
        Dialog update = dialogWith(R.id.download);
        assertTrue(((TextView) update.findViewById(R.id.content)).getText().toString().startsWith("当前版本已经有些陈旧"));
        update.findViewById(R.id.download).performClick();
        assertEquals("下载链接错误", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // a part counts by its value: an installed 1.10 is newer than 1.9
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
        server.put("common/init", init("1.9", "d", "http://127.0.0.1/a.apk"));
        AppDriver.start();
        assertNull(dialogWith(R.id.download));
    }

    @Test
    public void theBottomBarShowsTheUnreadSumWithDotsAbove99AndNoneAtZero() throws Exception {
        final TextView badge = (TextView) AppDriver.start().findViewById(R.id.tab_msg_count);
        Backend.await(() -> badge.isShown() && "5".equals(badge.getText().toString())); // 3 replies + 2 chats
        // 99 replies plus 1 chat makes 100, which is above 99, so the badge shows dots instead of
        // a number.
        server.put("message/unread", new JSONObject("{unread_reply_count:99,unread_chat_count:1}"));
        final TextView many = (TextView) AppDriver.start().findViewById(R.id.tab_msg_count);
        Backend.await(() -> many.isShown() && "···".equals(many.getText().toString()));
        server.put("message/unread", new JSONObject("{unread_reply_count:0}"));
        TextView none = (TextView) AppDriver.start().findViewById(R.id.tab_msg_count);
        // With zero replies and no chat count the badge ends up GONE; the test waits for the third
        // unread request and then settles before checking.
        Backend.await(() -> Backend.countOf("message/unread") == 3);
        AppDriver.settle();
        assertEquals(View.GONE, none.getVisibility());
    }
}
