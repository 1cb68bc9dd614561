/*
 * Robolectric tests that drive the app's picker dialogs, wheel widget, share sheet and
 * quick-phrase tab the way a user would: they find views in the most recently shown dialog, set
 * wheel positions, click buttons, and check what the listeners recorded into the shared picked
 * list. The share tests then inspect the outcome of each share target: the last request captured
 * by WXAPIFactory or Tencent, the clipboard, started intents, and the requests counted by the
 * backend server. setUp fetches the server, clears the cached WX API and builds a fresh Activity,
 * so every test starts from the same state.
 */
package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.velnenia.app.module.BaseInfo;
import com.velnenia.app.module.CityJson;
import com.velnenia.app.utils.ShareUtil;
import com.velnenia.app.widget.CityPicker;
import com.velnenia.app.widget.DatePicker;
import com.velnenia.app.widget.PublicDialog;
import com.velnenia.app.widget.RollDialog;
import com.velnenia.app.widget.SignTab;
import com.velnenia.app.widget.wheel.AbstractWheelTextAdapter;
import com.velnenia.app.widget.wheel.WheelDialog;
import com.velnenia.app.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    /**
     * Host for every dialog and view built here, recreated before each test.
     */
    private Activity activity;
    /**
     * Backend from Backend.get(); one test reads a recorded request's parameters from it.
     */
    private com.velnenia.backend.BackendServer server;
    /**
     * Listener output in call order; assertions index into it, so the order of clicks decides each
     * expected position.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Backend.get();
        TazuApplication.mWXApi = null; // made again by ShareUtil for this test's screen
        // setupActivity takes the Activity through create, start and resume, so system services
        // and the package manager shadow are ready for the tests.
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Idling the main looper first runs any posted show calls, so the dialog just opened is the
     * one returned, not an older one.
     */
    private static Dialog shownDialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Linear scan comparing getInfo with text; returns the first match, or -1 if none, e.g.
     * infos("a","b") with "b" gives 1; text must not be null.
     */
    private static int indexOf(List<BaseInfo<String>> infos, String text) {
        for (int i = 0; i < infos.size(); i++) {
            if (text.equals(infos.get(i).getInfo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ids are the string positions, e.g. infos("a","b") gives ("0","a") and ("1","b").
     */
    private static List<BaseInfo<String>> infos(String... texts) {
        List<BaseInfo<String>> list = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            list.add(new BaseInfo<String>("" + i, texts[i]));
        }
        return list;
    }

    @Test
    public void cityPickerChoosesAProvinceThenItsCityThenItsArea() {
        // The year, month and day wheels serve as the province, city and area wheels.
        CityJson json = new CityJson();
        int zhejiang = indexOf(json.getProvince(), "浙江");
        CityPicker picker = new CityPicker(activity);
        // Records the combined text and the area text, or an empty string when area is null.
        picker.setListener((date, p, province, c, city, a, area) -> picked.add(date + "|" + (area == null ? "" : area.getInfo())));
        Dialog dialog = shownDialog();
        ((WheelView) dialog.findViewById(R.id.year_wheel)).setCurrentItem(zhejiang);
        ((WheelView) dialog.findViewById(R.id.month_wheel)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.day_wheel)).setCurrentItem(2);
        dialog.findViewById(R.id.btnOK).performClick();

        // Expected values come from CityJson itself: city at index 1 of the province, area at
        // index 2 of that city, matching the wheel positions set above.
        BaseInfo<String> city = json.getCity("浙江").get(1);
        String area = json.getArea("浙江", city.getInfo()).get(2).getInfo();
        assertEquals("浙江" + city.getInfo() + area + "|" + area, picked.get(0));
    }

    @Test
    public void cityPickerGivesNoAreaForACityWithoutAreas() {
        // Starting indices 0,0,0 select the first province, first city and first area; the
        // assertion below expects that province to be 北京.
        new CityPicker(activity, 0, 0, 0).setListener((date, p, province, c, city, a, area) -> picked.add(date + "|" + area));
        shownDialog().findViewById(R.id.btnOK).performClick();
        List<BaseInfo<String>> cities = new CityJson().getCity("北京");
        String city = cities.get(0).getInfo();
        // Whether the first city has areas depends on the data, so the "|null" tail is expected
        // only when it has none.
        boolean hasAreas = new CityJson().getArea("北京", city) != null && !new CityJson().getArea("北京", city).isEmpty();
        assertTrue(picked.get(0).startsWith("北京" + city));
        assertEquals(hasAreas, !picked.get(0).endsWith("|null"));

        // 北京's 朝阳 has no areas, though a city of 辽宁 with the same name has
        ((WheelView) shownDialog().findViewById(R.id.month_wheel)).setCurrentItem(indexOf(cities, "朝阳"));
        // This second OK click is recorded at index 1.
        shownDialog().findViewById(R.id.btnOK).performClick();
        assertEquals("北京朝阳|null", picked.get(1));
    }

    @Test
    public void datePickerStartsAtTheGivenDateAndReturnsTheChosenOne() {
        // Wheels start at 1990, month 7, day 15; the listener keeps only the joined date string.
        new DatePicker(activity, "生日", "1990-7-15").setListener((date, yi, y, mi, m, di, d) -> picked.add(date));
        Dialog dialog = shownDialog();
        ((WheelView) dialog.findViewById(R.id.month_wheel)).setCurrentItem(1);
        dialog.findViewById(R.id.btnOK).performClick();
        // February 1990 has 28 days, so day 15 stays valid
        assertEquals("1990-2-15", picked.get(0));
    }

    @Test
    public void datePickerFallsBackToTheCurrentYearAndMonthForUnreadableParts() {
        // "x" and "y" cannot be read as numbers, so the year and month come from now and the day
        // part 3 is kept. Calendar.MONTH is zero-based, so March gives 2 and is printed as 3.
        java.util.Calendar now = java.util.Calendar.getInstance();
        new DatePicker(activity, "生日", "x-y-3").setListener((date, yi, y, mi, m, di, d) -> picked.add(date));
        shownDialog().findViewById(R.id.btnOK).performClick();
        assertEquals(now.get(java.util.Calendar.YEAR) + "-" + (now.get(java.util.Calendar.MONTH) + 1) + "-3", picked.get(0));
    }

    @Test
    public void rollDialogPicksOneValueOrAPair() {
        // The two-wheel callback joins both texts; the single callback joins the text and its
        // index.
        RollDialog.onRollclickBtnListener listener = new RollDialog.onRollclickBtnListener() {
            @Override public void onclick(BaseInfo<String> l, BaseInfo<String> r, int li, int ri) { picked.add(l.getInfo() + r.getInfo()); }
            @Override public void onsingleClick(BaseInfo<String> l, int index) { picked.add(l.getInfo() + index); }
        };
        // Single wheel set to index 2 gives "c" + 2 = "c2", and OK must close the dialog.
        new RollDialog(activity, "single", infos("a", "b", "c"), "one", 0).setListener(listener);
        Dialog single = shownDialog();
        ((WheelView) single.findViewById(R.id.singlePicker)).setCurrentItem(2);
        single.findViewById(R.id.btnOK).performClick();
        assertFalse(single.isShowing());

        // Left index 1 is "y" and right index 2 is "3", giving "y3".
        new RollDialog(activity, "double", infos("x", "y"), infos("1", "2", "3"), "pair", 0, 0).setListener(listener);
        Dialog pair = shownDialog();
        ((WheelView) pair.findViewById(R.id.leftPickerStart)).setCurrentItem(1);
        ((WheelView) pair.findViewById(R.id.rightPickerEnd)).setCurrentItem(2);
        pair.findViewById(R.id.btnOK).performClick();
        assertEquals(Arrays.asList("c2", "y3"), picked);
    }

    @Test
    public void publicAndWheelDialogsRunTheirOkAndCancel() {
        PublicDialog dialog = new PublicDialog(activity, "title", "content", "ok", "cancel");
        dialog.setOkBtnClicklistener(v -> picked.add("ok"));
        dialog.setCancelBtnClicklistener(v -> picked.add("cancel"));
        // Unlike the pickers, PublicDialog is shown explicitly; OK and then cancel each add one
        // entry.
        dialog.show();
        dialog.findViewById(R.id.btnOK).performClick();
        dialog.findViewById(R.id.btncancel).performClick();

        // Only OK has a listener here, so the cancel click adds nothing but must still dismiss the
        // dialog, leaving "wok" last.
        WheelDialog wheel = new WheelDialog(activity, "title", "content", "ok", "cancel");
        wheel.setOkBtnClicklistener(v -> picked.add("wok"));
        wheel.show();
        assertEquals("title", ((TextView) wheel.findViewById(R.id.title)).getText().toString());
        wheel.findViewById(R.id.btnOK).performClick();
        wheel.findViewById(R.id.btnCancel).performClick();
        assertFalse(wheel.isShowing());
        assertEquals(Arrays.asList("ok", "cancel", "wok"), picked);
    }

    @Test
    public void wheelNotifiesOnlyRealChangesAndWrapsWhenCyclic() {
        WheelView wheel = new WheelView(activity);
        // A three-item adapter: indices 0 to 2 are valid.
        wheel.setViewAdapter(new AbstractWheelTextAdapter(activity, R.layout.wheel_holo_layout, 0) {
            @Override protected BaseInfo<String> getItemText(int index) { return infos("a", "b", "c").get(index); }
            @Override public int getItemsCount() { return 3; }
        });
        wheel.addChangingListener((w, oldValue, newValue) -> picked.add(oldValue + ">" + newValue));
        // The wheel starts at 0, so this records "0>2".
        wheel.setCurrentItem(2);
        // Same index again: no event.
        wheel.setCurrentItem(2);
        // Index 5 is out of range on a non-cyclic wheel, so it is ignored.
        wheel.setCurrentItem(5);
        wheel.setCyclic(true);
        // Once cyclic, 4 wraps to 4 mod 3 = 1, recorded as "2>1".
        wheel.setCurrentItem(4);
        assertEquals(Arrays.asList("0>2", "2>1"), picked);
    }

    /**
     * Top-level title, description and url serve QQ, Qzone and copy; share_friend, share_timeline
     * and share_weibo override them for their own targets.
     */
    private JSONObject share() throws Exception {
        return new JSONObject("{\"share_title\":\"T\",\"share_desc\":\"D\",\"share_url\":\"http://127.0.0.1/s\",\"share_image\":\"\","
                + "\"share_friend\":{\"url\":\"http://127.0.0.1/f\",\"title\":\"friend\",\"desc\":\"fd\"},"
                + "\"share_timeline\":{\"url\":\"http://127.0.0.1/t\",\"title\":\"timeline\",\"desc\":\"td\"},"
                + "\"share_weibo\":{\"title\":\"weibo\"}}");
    }

    /**
     * Each call builds a new ShareUtil and sheet; shownDialog returns that new sheet.
     */
    private Dialog openShareSheet() throws Exception {
        new ShareUtil(activity, "join", "9").showShareDialog(activity, share(), "");
        return shownDialog();
    }

    @Test
    public void shareSheetSendsEachTargetToItsService() throws Exception {
        // The friend target sends a session-scene request with share_friend's url.
        openShareSheet().findViewById(R.id.share_weixin_lly).performClick();
        SendMessageToWX.Req friend = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("http://127.0.0.1/f", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);

        // The timeline target uses share_timeline's fields and stores share_type "timeline" in
        // TazuApplication.mHashMap.
        openShareSheet().findViewById(R.id.share_weixinpengyou_lly).performClick();
        SendMessageToWX.Req timeline = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertEquals("timeline", timeline.message.title);
        assertEquals("http://127.0.0.1/t", ((WXWebpageObject) timeline.message.mediaObject).webpageUrl);
        assertEquals("timeline", TazuApplication.mHashMap.get("share_type"));

        // QQ takes the top-level title; Qzone takes the top-level url and always includes an
        // imageUrl key.
        openShareSheet().findViewById(R.id.share_qq_lly).performClick();
        assertEquals("T", Tencent.getLastShared().getString("title"));
        openShareSheet().findViewById(R.id.share_qzone_lly).performClick();
        assertEquals("http://127.0.0.1/s", Tencent.getLastShared().getString("targetUrl"));
        assertTrue(Tencent.getLastShared().containsKey("imageUrl"));

        // Copy puts the title, a "|详情：" separator and the top-level url on the clipboard.
        openShareSheet().findViewById(R.id.share_copy_lly).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T|详情：http://127.0.0.1/s", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // each share but the copy is counted on the server
        Backend.await(() -> Backend.countOf("practice/share") == 4);
    }

    @Test
    public void wechatAnswersAShareThroughWXEntryActivityWhichReportsIt() throws Exception {
        openShareSheet().findViewById(R.id.share_weixin_lly).performClick();
        // The friend share leads to WXEntryActivity, which shows the success toast, posts
        // shareTodaySuccess with share_type "friend" and removes that key from mHashMap.
        Activity entry = AppDriver.next(activity);
        assertTrue(entry instanceof com.velnenia.app.wxapi.WXEntryActivity);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> Backend.countOf("practice/shareTodaySuccess") == 1);
        // Reads the first recorded request to that path.
        assertEquals("friend", server.requests().stream().filter(r -> r.path.equals("practice/shareTodaySuccess"))
                .findFirst().get().parameters().getString("share_type"));
        assertFalse(TazuApplication.mHashMap.containsKey("share_type"));
    }

    @Test
    public void weiboShareOpensTheWeiboAppOrSaysItIsMissing() throws Exception {
        // Without an installed weibo activity, the click only shows the missing-client toast.
        openShareSheet().findViewById(R.id.share_sina_lly).performClick();
        assertEquals("未检测到微博客户端,请安装", ShadowToast.getTextOfLatestToast());

        // Registers a weibo activity that accepts ACTION_SEND of images, so the second click
        // resolves and starts it.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ComposerDispatchActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weibo);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weibo, filter);
        openShareSheet().findViewById(R.id.share_sina_lly).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The intent targets the weibo package and carries share_weibo's title as the subject.
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals("weibo", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void signTabSendsAQuickPhraseToTheCurrentGroup() {
        // The target id is set before the click so the phrase goes to group g1; the sent list is
        // cleared so index 0 is this test's message.
        ConfigManager.mTargetID = "g1";
        RongIM.getInstance().getSentMessages().clear();
        // The child at index 1 of layout01 is the second phrase, "加油"; the test also checks that
        // the first child of layout02 has no click listener.
        android.view.View pager = new SignTab(Arrays.asList("早安", "加油")).obtainTabPager(activity);
        android.view.View second = ((android.view.ViewGroup) pager.findViewById(R.id.layout01)).getChildAt(1);
        second.performClick();
        Message sent = RongIM.getInstance().getSentMessages().get(0);
        assertEquals("g1", sent.getTargetId());
        assertEquals(Conversation.ConversationType.GROUP, sent.getConversationType());
        assertEquals("加油", ((TextMessage) sent.getContent()).getContent());
        assertFalse(((android.view.ViewGroup) pager.findViewById(R.id.layout02)).getChildAt(0).hasOnClickListeners());
    }
}
