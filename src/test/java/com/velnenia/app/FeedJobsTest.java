package com.velnenia.app;

import static com.velnenia.app.Backend.sample;
import static com.velnenia.app.Backend.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenia.app.module.User;
import com.velnenia.app.ui.JoinDetailActivity;
import com.velnenia.app.ui.MatchRankActivity;
import com.velnenia.app.ui.OfficialRankActivity;
import com.velnenia.app.ui.UserPageActivity;
import com.velnenia.app.ui.VelneniaListFragment;
import com.velnenia.app.ui.XiuxingJoinListActivity;
import com.velnenia.app.ui.XiuxingPublishListActivity;
import com.velnenia.backend.BackendServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The velnenia tab's feed (VelneniaListFragment): its two modes, its header blocks and its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the feed's rows below its header are laid out
public class FeedJobsTest {

    private BackendServer server;
    /**
     * Set by start; view, row, tapRow, started and shows all need start to have run first.
     */
    private Activity main;
    private View feed;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Backend.get clears the request log here, so sent and countOf only see this test's
        // requests.
        server = AppDriver.signedIn();
    }

    /** Starts the app on the main screen and waits until its feed shows the texts. */
    private void start(String... texts) throws Exception {
        main = AppDriver.start();
        // The velnenia tab is a fragment found by its container id, and the feed is a child
        // fragment inside it, so the child fragment manager is searched.
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.tab_velnenia);
        // If no child is a VelneniaListFragment, feed stays null and the list lookup below throws
        // a NullPointerException.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof VelneniaListFragment) {
                feed = f.getView();
            }
        }
        list = (ListView) feed.findViewById(R.id.list);
        // Fails with "timed out" if the texts are not all shown within Backend.await's ten
        // seconds.
        shows(texts);
    }

    private void shows(String... texts) throws InterruptedException {
        Backend.await(() -> AppDriver.screenTexts(main).containsAll(Arrays.asList(texts)));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Looks only inside the feed; ids on the main screen itself, such as follow_text, are
        // found through main. The cast is unchecked, so a wrong type throws ClassCastException
        // where the result is assigned.
        return (T) feed.findViewById(id);
    }

    /** The feed's row showing the content. */
    private View row(String content) {
        // Only rows that are laid out are list children, which is why the tall screen is needed.
        // Unlike AppDriver.row this returns null, so a test can assert that a row is gone.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private void tapRow(View row) {
        // The position comes from getPositionForView, so it counts the list's header views as
        // ListView positions do.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private Intent started() {
        // Robolectric hands out each started intent once, so each tap that starts a screen needs
        // exactly one call.
        return shadowOf(main).getNextStartedActivity();
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was made from, so it can be compared with R.mipmap
        // constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int secondsLeft(TextView view) {
        // For "01:02:03 后开始", the first word is "01:02:03", and 1*3600 + 2*60 + 3 gives 3723
        // seconds.
        String[] t = view.getText().toString().trim().split(" ")[0].split(":");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    @Test
    public void theJoinFeedPagesOnScrollingToTheEndUnderTodaysBanner() throws Exception {
        // Twenty copies of the first sample row, with ids "600" to "6019" and contents "第0条" to
        // "第19条", make page 1 long enough that its end is out of sight.
        JSONObject page1 = sample("practice/getJoinList");
        JSONObject first = page1.getJSONArray("list").getJSONObject(0);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < 20; i++) {
            rows.put(new JSONObject(first.toString()).put("id", "60" + i).put("content", "第" + i + "条"));
        }
        server.put("practice/getJoinList", page1.put("list", rows));
        JSONObject top = sample("practice/top");
        // Gives today's practice a video, so the video icon opens the join list.
        top.getJSONObject("today").put("video", "v.mp4");
        server.put("practice/top", top);
        start("第0条", "世界排名128");
        assertEquals(R.mipmap.ic_no_finish, icon(view(R.id.status)));
        // Taken now, while the header is in view, and tapped after the list is scrolled back to
        // the top.
        View all = view(R.id.all_icon);
        view(R.id.video_icon).performClick();
        Intent video = started();
        assertEquals(XiuxingJoinListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("201", video.getStringExtra("id"));
        assertEquals("1286", video.getStringExtra("count"));
        view(R.id.rank).performClick();
        assertEquals(OfficialRankActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(1, sent("practice/getJoinList").size()); // the end of page 1 is not in sight

        // Selecting the last row scrolls the list to its end, which makes the feed ask for page 2.
        list.setSelection(list.getCount() - 1);
        Backend.await(() -> Backend.countOf("practice/getJoinList") == 2);
        assertEquals("2", sent("practice/getJoinList").get(1).optString("page"));
        AppDriver.settle();
        // Scrolls again once page 2 is in, so that its rows are laid out and can be found.
        list.setSelection(list.getCount() - 1);
        shows("第二页：晚上静坐十五分钟，呼吸慢了下来。");
        tapRow(row("第二页：晚上静坐十五分钟，呼吸慢了下来。"));
        assertEquals("5005", started().getStringExtra("id"));
        list.setSelection(list.getCount() - 1);
        AppDriver.settle();
        assertEquals(2, sent("practice/getJoinList").size()); // page 2 of 2 was the last

        // Back at the top, the header's all icon is in view again.
        list.setSelection(0);
        AppDriver.settle();
        all.performClick();
        Intent practices = started();
        assertEquals(XiuxingPublishListActivity.class.getName(), practices.getComponent().getClassName());
        assertEquals("(36/50)", practices.getStringExtra("count"));
    }

    @Test
    public void anUnstartedChallengeIsStartedAndAPracticeWithoutVideoHidesItsPlayIcon() throws Exception {
        JSONObject top = sample("practice/top");
        // A challenge_status of 0 marks today's challenge as not started, so the feed sends
        // practice/challenge with practice 201 once.
        top.getJSONObject("today").put("challenge_status", 0);
        server.put("practice/top", top);
        start("世界排名128");
        Backend.await(() -> Backend.countOf("practice/challenge") == 1);
        assertEquals("201", sent("practice/challenge").get(0).optString("practice_id"));
        assertEquals(R.mipmap.ic_no_finish, icon(view(R.id.status)));
        // In the sample today's practice has no video, so the play icon is hidden.
        assertEquals(View.GONE, view(R.id.video_icon).getVisibility());
    }

    @Test
    public void theFerryBlockFerriesTheCandidateAndRefreshesIt() throws Exception {
        start("今日听风渡了我", "点头像换一位");
        // The new ferry/index answer names another candidate, so the avatar tap's reload shows it.
        JSONObject other = sample("ferry/index");
        other.getJSONObject("f_info").put("uid", "1008").put("nickname", "远山");
        server.put("ferry/index", other);
        view(R.id.user_avatar).performClick();
        Backend.await(() -> Backend.countOf("ferry/index") == 2);
        AppDriver.settle();

        server.put("ferry/ferry", new JSONObject());
        // After the ferry request, the reload answers status 1, and the feed then hides the ferry
        // logo.
        server.put("ferry/index", new JSONObject(other.toString()).put("status", 1));
        view(R.id.du_logo).performClick();
        shows("我渡了远山");
        assertEquals("1008", sent("ferry/ferry").get(0).optString("fid"));
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.du_logo).getVisibility());
    }

    @Test
    public void theMatchPanelSignsUpCountsDownShowsYesterdayAndHelp() throws Exception {
        JSONObject match = sample("pk/getmatch");
        // is_join 0 shows the sign-up button instead of the signed-up state.
        match.getJSONObject("today").put("is_join", 0);
        server.put("pk/getmatch", match);
        // The join answer is the match sample with a msg, and that msg is the toast checked below.
        server.put("pk/join", sample("pk/getmatch").put("msg", "报名成功"));
        start("报  名", "128人参赛", "山间明月");
        assertEquals("昨日战绩\r\n第12名\r\n奖励30融力", ((TextView) view(R.id.yesterday_result)).getText().toString());
        TextView left = view(R.id.left_time);
        int before = secondsLeft(left);
        // Moving the looper clock on 90 seconds runs the countdown; the check allows one second
        // either way for the tick boundary.
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        assertEquals(before - 90, secondsLeft(left), 1);
        assertTrue(left.getText().toString().endsWith("后开始"));

        view(R.id.sign_up).performClick();
        shows("已报名");
        assertEquals(1, Backend.countOf("pk/join"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        view(R.id.winner_avatar).performClick();
        assertEquals(MatchRankActivity.class.getName(), started().getComponent().getClassName());

        // The help icon toggles: the first tap shows the help text and hides the waiting status,
        // and the second tap does the reverse.
        view(R.id.help_icon).performClick();
        assertTrue(AppDriver.screenTexts(main).contains("每晚21:00开赛，报名后系统随机匹配对手。\n每轮胜者晋级，最后留下的渡客获得融力奖励。"));
        assertEquals(View.GONE, view(R.id.status_wait).getVisibility());
        view(R.id.help_icon).performClick();
        assertEquals(View.GONE, view(R.id.help_content).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.status_wait).getVisibility());
    }

    @Test
    public void theMatchPanelMovesOnWhenItsCountdownEnds() throws Exception {
        JSONObject match = sample("pk/getmatch");
        // A next_time of 2 ends the countdown after two seconds of looper time, and the panel then
        // reloads pk/getmatch.
        match.getJSONObject("match").put("next_time", 2);
        server.put("pk/getmatch", match);
        start("已报名");
        JSONObject playing = sample("pk/getmatch");
        playing.getJSONObject("match").put("status", 1).put("next_time", 2).put("less_user", 64);
        // Status 200 with is_win 1 marks the signed-in user as playing and winning, which is why
        // only the left win mark shows.
        playing.getJSONObject("today").put("status", 200).put("is_win", 1)
                .put("my_info", new JSONObject().put("nickname", "Sample User").put("avatar", ""));
        server.put("pk/getmatch", playing);
        // The reload after the countdown gets the playing answer put just above.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // "Sam…" is the nickname "Sample User" cut to three characters with an ellipsis.
        shows("Sam…", "暂无对手", "64人剩余");
        assertEquals(View.VISIBLE, view(R.id.left_win).getVisibility());
        assertEquals(View.GONE, view(R.id.right_win).getVisibility());

        JSONObject over = sample("pk/getmatch");
        over.getJSONObject("match").put("status", 200);
        over.getJSONObject("today").put("is_join", 0).put("desc", "今日未参赛");
        server.put("pk/getmatch", over);
        // The playing answer's next_time of 2 brings one more reload, which gets the finished
        // match.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shows("今日已结束", "今日未参赛", "请明日再战");
        assertEquals(View.GONE, view(R.id.status_playing).getVisibility());
    }

    @Test
    public void theFollowModeShowsTheRecommendedUserAndTheFollowedUsersFeed() throws Exception {
        start("#晨读三十分钟#", "第二页：午后读了二十页《人间草木》。"); // the join feed's page 2 is in before the switch
        main.findViewById(R.id.follow_text).performClick();
        shows("偏好：读书、冥想", "今天的冥想持续了十五分钟，比计划多了五分钟。", "夜读《人间词话》，“昨夜西风凋碧树”一句读了好几遍。");
        assertFalse(AppDriver.screenTexts(main).contains("世界排名128"));
        // The follow mode starts again from page 1.
        assertEquals("1", sent("practice/getJoinListByFollow").get(0).optString("page"));

        // Position 0 is the recommended user's block at the top of the list, and tapping it opens
        // that user's page.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = started();
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1007", ((User) page.getSerializableExtra("info")).getId());

        // the stand-in has no answer for the follow yet: its message shows and nothing reloads
        view(R.id.follow).performClick();
        // A path with no answer comes back as an error whose message is shown as a toast.
        Backend.await(() -> "no data for userinfo/followUser".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.countOf("common/getRecommUser"));
        server.put("userinfo/followUser", new JSONObject());
        view(R.id.follow).performClick();
        // Only a follow that succeeds makes the feed ask for a new recommended user.
        Backend.await(() -> Backend.countOf("common/getRecommUser") == 2);
        Backend.awaitAnswers(); // the list that the new recommended user asks for is in before the switch
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        // Index 1 is the second follow request, since the first one failed.
        assertEquals("1007", sent("userinfo/followUser").get(1).optString("uid"));

        // Switching back to the join mode brings back its rows and header and hides the
        // recommended user.
        main.findViewById(R.id.join_text).performClick();
        shows("#晨读三十分钟#", "世界排名128");
        assertFalse(AppDriver.screenTexts(main).contains("偏好：读书、冥想"));
    }

    @Test
    public void anEmptyFollowListHidesTheList() throws Exception {
        // A page count of 0 with no rows is what makes the feed hide the list.
        JSONObject empty = new JSONObject().put("totalPage", 0).put("list", new JSONArray());
        server.put("practice/getJoinListByFollow", empty);
        server.put("practice/getJoinListByFollow?page=2", empty); // asked for when the list's answer comes first
        start("#晨读三十分钟#", "第二页：午后读了二十页《人间草木》。"); // the join feed's page 2 is in before the switch
        View recommended = view(R.id.recomm_user);
        main.findViewById(R.id.follow_text).performClick();
        // the list's scroll listener and the recommended user's answer may each ask for a page, in either order
        Backend.await(() -> recommended.getVisibility() == View.VISIBLE
                && Backend.countOf("practice/getJoinListByFollow") >= 1);
        // Waits for every page request still running, so the hidden list is checked after the last
        // answer.
        Backend.awaitAnswers();
        List<String> texts = AppDriver.screenTexts(main);
        assertFalse(texts.contains("#晨读三十分钟#"));
        assertFalse(texts.contains("#静坐冥想十分钟#"));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void shakingThePhoneAsksForAPracticeOnceEveryTwoSeconds() throws Exception {
        start("世界排名128");
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // gravity alone is no shake
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        AppDriver.settle();
        assertEquals(0, Backend.countOf("practice/shake"));
        // Two strong, opposite sideways readings count as a shake; both arrive at the same moment.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 3, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-20, 3, 9.8f}).build());
        Backend.await(() -> Backend.countOf("practice/shake") == 1);
        // No clock time passes here, so the count must stay at one.
        AppDriver.settle();
        assertEquals(1, Backend.countOf("practice/shake"));
        assertEquals("201", sent("practice/shake").get(0).optString("practice_id"));
    }

    @Test
    public void aRowOpensItsJoinAndItsUserLikesAndDeletesTheUsersOwn() throws Exception {
        start("#晨读三十分钟#", "#夜跑五公里#", "第二页：午后读了二十页《人间草木》。");
        View other = row("第36天，读完了《瓦尔登湖》的第三章，清晨的阳光正好。");
        tapRow(other);
        Intent join = started();
        assertEquals(JoinDetailActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("5001", join.getStringExtra("id"));
        // The nickname and the avatar both open the publisher's page, user 1002, rather than the
        // join.
        other.findViewById(R.id.publisher_nickname).performClick();
        assertEquals("1002", ((User) started().getSerializableExtra("info")).getId());
        other.findViewById(R.id.avatar).performClick();
        assertEquals("1002", ((User) started().getSerializableExtra("info")).getId());

        server.put("practice/dig", new JSONObject());
        // The count rises at once to 13, before the like request is even sent.
        other.findViewById(R.id.like_icon).performClick();
        assertEquals("赞 13", ((TextView) other.findViewById(R.id.like_count)).getText().toString());
        Backend.await(() -> Backend.countOf("practice/dig") == 1);
        assertEquals("5001", sent("practice/dig").get(0).optString("id"));

        // The delete button is hidden on another user's row and shown only on the signed-in user's
        // own row.
        assertEquals(View.GONE, other.findViewById(R.id.del).getVisibility());
        View own = row("雨后夜跑，五公里用时28分钟，比上周快了一分钟。");
        own.findViewById(R.id.del).performClick();
        // Idling the looper lets the confirm dialog appear before its OK button is tapped.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Backend.await(() -> Backend.countOf("practice/delRecord") == 1);
        assertEquals("5002", sent("practice/delRecord").get(0).optString("id"));
        AppDriver.settle();
        // After the delete the row is gone and the next row moves up into view.
        assertNull(row("雨后夜跑，五公里用时28分钟，比上周快了一分钟。"));
        assertTrue(AppDriver.screenTexts(main).contains("今天冥想的时候终于没有走神，心里很安静。"));
    }

    @Test
    public void aRowIsLikedOnceAndNeverByItsOwnUser() throws Exception {
        JSONObject page1 = sample("practice/getJoinList");
        page1.getJSONArray("list").getJSONObject(1).put("is_dig", 0); // the user's own row
        server.put("practice/getJoinList", page1);
        server.put("practice/dig", new JSONObject());
        start("#夜跑五公里#", "第二页：午后读了二十页《人间草木》。");
        View own = row("雨后夜跑，五公里用时28分钟，比上周快了一分钟。");
        // The like icon and the like count both refuse a like of one's own row; the toast is reset
        // so that each tap's toast is checked on its own.
        for (int id : new int[]{R.id.like_icon, R.id.like_count}) {
            ShadowToast.reset();
            own.findViewById(id).performClick();
            assertEquals("不可以给自己点赞", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("赞 8", ((TextView) own.findViewById(R.id.like_count)).getText().toString());

        View other = row("第36天，读完了《瓦尔登湖》的第三章，清晨的阳光正好。");
        // Tapping the count likes the row, so the icon tap right after it is refused as a second
        // like.
        other.findViewById(R.id.like_count).performClick();
        other.findViewById(R.id.like_icon).performClick();
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("赞 13", ((TextView) other.findViewById(R.id.like_count)).getText().toString());
        AppDriver.settle();
        // Only one like request went out, for row 5001; the own row's taps sent none.
        assertEquals(Arrays.asList("5001"), sent("practice/dig").stream().map(p -> p.optString("id")).collect(Collectors.toList()));
    }
}
