/*
 * Drives the practice screens under Robolectric against the signed-in BackendServer: practice
 * types and following, all practices with paging, sorting and favourites, a practice's page and
 * its records, a video practice, joining with photos, a join record with comments, and publishing.
 * Helpers build the paths: home starts on the home tab, practice pages the home pager to a named
 * practice and opens it once its records load, record opens record 5101 from there, and pick
 * drives PhotoSelectActivity and hands its result to the form. devicePhotos seeds the media store
 * the picker lists, and tests that vary answers put them on the server, which tearDown reloads
 * with the sample set.
 */
package com.velnenia.app;

import static com.velnenia.app.AppDriver.row;
import static com.velnenia.app.AppDriver.shows;
import static com.velnenia.app.AppDriver.tapItem;
import static com.velnenia.app.Backend.sample;
import static com.velnenia.app.Backend.sampleWithout;
import static com.velnenia.app.Backend.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnenia.app.module.MediaModel;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.ui.JoinActivity;
import com.velnenia.app.ui.JoinDetailActivity;
import com.velnenia.app.ui.PhotoSelectActivity;
import com.velnenia.app.ui.PicShowActivity;
import com.velnenia.app.ui.PublishActivity;
import com.velnenia.app.ui.VideoPlayActivity;
import com.velnenia.app.ui.XiuxingJoinListActivity;
import com.velnenia.app.ui.XiuxingPublishListActivity;
import com.velnenia.backend.BackendServer;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Practice jobs: types, practices, a practice's page, joining, a join record, publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PracticeJobsTest {

    /**
     * The signed-in backend; tests put variant answers on it and read its recorded requests.
     */
    private BackendServer server;
    /**
     * The main screen, set by home or by the start inside it; tab and swipe need it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.signedIn();
        // Clears TazuApplication.mWXApi before each test, as the mall tests do.
        TazuApplication.mWXApi = null;
    }

    @After
    public void tearDown() throws Exception {
        server.load(Backend.SAMPLE); // a test's variant answers reach no later class that shares the stand-in
    }

    /** Starts on the main screen's home tab once its practices show. */
    private void home() throws Exception {
        main = AppDriver.start();
        main.findViewById(R.id.rb_tab_home).performClick();
        // Ready once the practice 晨读三十分钟 is drawn.
        Backend.await(() -> AppDriver.screenTexts(main).contains("晨读三十分钟"));
    }

    private View tab(int id) {
        // Scopes the lookup to the view of the tab now shown.
        return main.findViewById(AppDriver.tabView(main)).findViewById(id);
    }

    /** A finger moves dx across the main screen. */
    private void swipe(int dx) throws Exception {
        // Down, a move halfway and up at x 200 + dx, 50 ms apart, on the fixed row y 600;
        // swipe(300) ends at x 500, a right swipe.
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx / 2, 600, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 600, 0));
        // settle lets the panel change or started screen that the gesture caused run.
        AppDriver.settle();
    }

    /** Shares the screen's subject to a WeChat friend through the share sheet; what went to WeChat. */
    private static SendMessageToWX.Req shareToFriend(Activity screen) {
        // Opens the share sheet, idles the looper so its dialog shows, taps the WeChat item and
        // returns the last request the WeChat API received.
        screen.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_lly).performClick();
        return (SendMessageToWX.Req) WXAPIFactory.getLastReq();
    }

    private static void toast(String text) throws InterruptedException {
        // Waits for the latest toast to equal the text, because a server answer's message is
        // toasted after the reply arrives.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View view) {
        // Compares icons by the R.mipmap id their drawable was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Puts n small photos in the device's image store, which PhotoSelectActivity lists. */
    private static void devicePhotos(int n) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < n; i++) {
            ContentValues values = new ContentValues();
            // Each photo gets its own display name, IMG_100, IMG_101 and so on, and a PNG MIME
            // type.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_10" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A 40×30 bitmap whose colour shifts by i × 0x1010 per photo, compressed as PNG into
            // the inserted row's stream.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF336699 + i * 0x1010);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** The photo grid's cell at the index (the add cell after the photos). */
    private static View cell(Activity form, int index) {
        // The cells of the 3×3 photo grid in row order: index 0 is layout11 and index 8 is
        // layout33, so nine cells at most.
        int[] cells = {R.id.layout11, R.id.layout12, R.id.layout13, R.id.layout21, R.id.layout22, R.id.layout23,
                R.id.layout31, R.id.layout32, R.id.layout33};
        return form.findViewById(R.id.photos).findViewById(cells[index]);
    }

    /** Taps the add cell, picks the photos at the given places in the picker and confirms. */
    private static PhotoSelectActivity pick(Activity form, int addCell, int... places) throws Exception {
        // The img of the add cell opens the picker; each place is then clicked as a grid item with
        // position and id equal to it.
        cell(form, addCell).findViewById(R.id.img).performClick();
        PhotoSelectActivity picker = (PhotoSelectActivity) AppDriver.next(form);
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        for (int place : places) {
            grid.performItemClick(grid.getChildAt(place), place, place);
        }
        // ok finishes the picker; its result code and intent are then delivered to the form
        // through receiveResult.
        picker.findViewById(R.id.ok).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void practiceTypesAreListedFollowedAndOpenTheirPractices() throws Exception {
        home();
        tab(R.id.doubt).performClick();
        Activity types = AppDriver.next(main);
        ListView list = (ListView) types.findViewById(R.id.list);
        // Both types show, named by their tag and title.
        shows(types, "#read:Reading", "#run:Running");
        TextView follow = (TextView) row(list, "#read:Reading").findViewById(R.id.follow);
        // Trimmed before comparing, since the label carries spaces around its characters.
        assertEquals("关  注", follow.getText().toString().trim());
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        // The label turns to 已关注 before the server's ok toast.
        toast("ok");
        assertEquals("1", sent("practice/followType").get(0).getString("id"));
        // The adapter's first item now reports followed, so the list data changed, not the label
        // alone.
        assertTrue(((XiuxingType) list.getAdapter().getItem(0)).isFollow());

        tapItem(list, row(list, "#run:Running"));
        Activity practices = AppDriver.next(types);
        assertTrue(practices instanceof XiuxingPublishListActivity);
        shows(practices, "Running", "夜跑五公里", "周末爬山十公里");
        // tid 2 is the Running type's id.
        assertEquals("2", sent("practice/getListByType").get(0).getString("tid"));
        // under the type's header, a row opens its own practice and the header none
        ListView typed = (ListView) practices.findViewById(R.id.list);
        // Row 0 is the type's header; a tap on it starts nothing, while 夜跑五公里 starts its practice
        // with id 202.
        tapItem(typed, typed.getChildAt(0));
        assertNull(shadowOf(practices).getNextStartedActivity());
        tapItem(typed, row(typed, "夜跑五公里"));
        assertEquals("202", shadowOf(practices).getNextStartedActivity().getStringExtra("id"));

        // chosen from the home tab's panel, a type goes back through the shared map
        types.finish();
        // A right swipe of 300 shows the home panel holding the change button.
        swipe(300);
        tab(R.id.change).performClick();
        Activity select = AppDriver.next(main);
        ListView choices = (ListView) select.findViewById(R.id.list);
        shows(select, "#run:Running");
        // In this chooser the follow button is hidden.
        assertEquals(View.GONE, row(choices, "#run:Running").findViewById(R.id.follow).getVisibility());
        tapItem(choices, row(choices, "#run:Running"));
        assertTrue(select.isFinishing());
        // The chosen type is left in TazuApplication.mHashMap under typeInfo; remove also clears
        // it.
        assertEquals("2", ((XiuxingType) TazuApplication.mHashMap.remove("typeInfo")).getId());
    }

    @Test
    public void allPracticesArePagedSortedFavouredAndOpenTheirPage() throws Exception {
        home();
        ((ViewPager) tab(R.id.index_viewpager)).setCurrentItem(2, false);
        // A left swipe from the third home page opens the list of all practices.
        swipe(-300);
        Activity practices = AppDriver.next(main);
        ListView list = (ListView) practices.findViewById(R.id.list);
        // the second page comes by itself, since the first does not fill the screen
        Backend.await(() -> list.getAdapter().getCount() == 5);
        // Two getListByType requests, pages 1 and 2, both of type all.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(sent("practice/getListByType").get(0).getString("page"),
                sent("practice/getListByType").get(1).getString("page")));
        assertEquals("all", sent("practice/getListByType").get(0).getString("type"));
        shows(practices, "全部挑战", "晨读三十分钟", "1286人完成    难度3", "静坐冥想十分钟", "早起拉伸十五分钟");
        // video_flag shows on the practice with a video and is GONE on one without.
        assertEquals(View.VISIBLE, row(list, "静坐冥想十分钟").findViewById(R.id.video_flag).getVisibility());
        assertEquals(View.GONE, row(list, "夜跑五公里").findViewById(R.id.video_flag).getVisibility());

        // the favourite turns off at once and the server's answer is shown
        View fav = row(list, "晨读三十分钟").findViewById(R.id.fav);
        // icon_fav becomes icon_dis_fav on the tap, then the ok toast follows and favPractice got
        // id 201.
        assertEquals(R.mipmap.icon_fav, icon(fav));
        fav.performClick();
        assertEquals(R.mipmap.icon_dis_fav, icon(fav));
        toast("ok");
        assertEquals("201", sent("practice/favPractice").get(0).getString("id"));

        // the title opens the sort panel; the unfinished ones replace the list
        practices.findViewById(R.id.name).performClick();
        AppDriver.settle();
        assertEquals(View.VISIBLE, practices.findViewById(R.id.sort_layout).getVisibility());
        practices.findViewById(R.id.no_finish).performClick();
        // The waiting_join answer has two rows, replacing the five.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        JSONObject sorted = sent("practice/getListByType").get(2);
        assertEquals("waiting_join", sorted.getString("type"));
        assertEquals("1", sorted.getString("page"));
        AppDriver.settle();
        // The panel hides once the sort is chosen.
        assertEquals(View.GONE, practices.findViewById(R.id.sort_layout).getVisibility());
        shows(practices, "抄写心经一遍");
        assertFalse(AppDriver.screenTexts(practices).contains("晨读三十分钟"));

        // The row passes id 202 and the done count 734 as string extras.
        tapItem(list, row(list, "夜跑五公里"));
        Activity page = AppDriver.next(practices);
        assertTrue(page instanceof XiuxingJoinListActivity);
        assertEquals("202", page.getIntent().getStringExtra("id"));
        assertEquals("734", page.getIntent().getStringExtra("count"));
    }

    /** Opens the practice's page from its page on the home tab and waits for both pages of its records. */
    private Activity practice(String name, int rows) throws Exception {
        home();
        ViewPager pager = (ViewPager) tab(R.id.index_viewpager);
        View target = null;
        // Pages through the home pager from item 0, checking each drawn child's xiuxing_name; the
        // name must appear on some page for the loop to end.
        for (int item = 0; target == null; item++) {
            pager.setCurrentItem(item, false);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (name.equals(text(pager.getChildAt(i), R.id.xiuxing_name))) {
                    target = pager.getChildAt(i);
                }
            }
        }
        target.performClick();
        Activity page = AppDriver.next(main);
        ListView list = (ListView) page.findViewById(R.id.list);
        // The header plus rows, so rows counts records across both pages.
        Backend.await(() -> list.getAdapter().getCount() == rows + 1); // the header and the rows
        return page;
    }

    @Test
    public void aPracticesPageShowsItsStoryAndRecordsToLikeFollowDeleteFavourAndShare() throws Exception {
        Activity page = practice("晨读三十分钟", 2);
        ListView list = (ListView) page.findViewById(R.id.list);
        shows(page, "1286", "晨读三十分钟", "奖励5定力", "收藏(86)", "挑战(1286)", "分享(40)", "古人云：书犹药也，善读之可以医愚。",
                "——刘向《说苑》", "第十二天，读完《论语·学而》，抄下了三句喜欢的话。", "#晨读三十分钟#", "赞 15", "评论 2", "听风:学而时习之",
                "云舒 ·初心者:一起加油");
        // Records are first asked for practice 201 with sort 1.
        assertEquals("201", sent("practice/getJoinListByPractice").get(0).getString("practice_id"));
        assertEquals("1", sent("practice/getJoinListByPractice").get(0).getString("sort"));

        // a record's three pictures, paged with the arrows
        View other = row(list, "第十二天，读完《论语·学而》，抄下了三句喜欢的话。");
        View left = other.findViewById(R.id.left), right = other.findViewById(R.id.right);
        // Three pictures: on the first, left is GONE; after one right both show; after two right,
        // right is GONE.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(left.getVisibility(), right.getVisibility()));
        right.performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), Arrays.asList(left.getVisibility(), right.getVisibility()));
        right.performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(left.getVisibility(), right.getVisibility()));

        // like once, follow the publisher; one's own record can't be liked, only deleted
        other.findViewById(R.id.like_icon).performClick();
        // The count goes from 赞 15 to 赞 16 at once, then the server answers ok and dig got id
        // 5101.
        assertEquals("赞 16", text(other, R.id.like_count));
        toast("ok");
        assertEquals("5101", sent("practice/dig").get(0).getString("id"));
        // A second like is refused with 不能重复点赞.
        other.findViewById(R.id.like_icon).performClick();
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());
        server.put("userinfo/followUser", new JSONObject()); // not in the sample: the feed's test sees it refused
        other.findViewById(R.id.follow).performClick();
        Backend.await(() -> Backend.countOf("userinfo/followUser") == 1);
        // followUser got uid 1002, the record's publisher.
        assertEquals("1002", sent("userinfo/followUser").get(0).getString("uid"));
        // After the follow, the row hides follow; del is hidden on another's record.
        assertEquals(View.GONE, row(list, "第十二天，读完《论语·学而》，抄下了三句喜欢的话。").findViewById(R.id.follow).getVisibility());
        assertEquals(View.GONE, row(list, "第十二天，读完《论语·学而》，抄下了三句喜欢的话。").findViewById(R.id.del).getVisibility());
        View mine = row(list, "清晨六点起床读书，窗外有鸟叫。");
        // Both like_icon and like_count on one's own record toast 不可以给自己点赞; ShadowToast.reset
        // makes each pass see its own toast.
        for (int id : new int[]{R.id.like_icon, R.id.like_count}) {
            ShadowToast.reset();
            mine.findViewById(id).performClick();
            assertEquals("不可以给自己点赞", ShadowToast.getTextOfLatestToast());
        }
        AppDriver.settle();
        // dig stays at one request, the like on the other record.
        assertEquals(1, Backend.countOf("practice/dig"));

        row(list, "清晨六点起床读书，窗外有鸟叫。").findViewById(R.id.del).performClick();
        // Deleting asks first; btnOK on the confirm dialog sends delRecord with id 5102.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Backend.await(() -> Backend.countOf("practice/delRecord") == 1);
        assertEquals("5102", sent("practice/delRecord").get(0).getString("id"));
        AppDriver.settle();
        assertFalse(AppDriver.screenTexts(page).contains("清晨六点起床读书，窗外有鸟叫。"));
        assertEquals(1, Backend.countOf("practice/getJoinListByPractice")); // one page

        page.findViewById(R.id.fav).performClick();
        // 收藏(86) becomes 收藏(87).
        shows(page, "收藏(87)");
        assertEquals("201", sent("practice/favPractice").get(0).getString("id"));

        SendMessageToWX.Req req = shareToFriend(page);
        // The title and description come from the practice's name and done count.
        assertEquals("一起来挑战晨读三十分钟", req.message.title);
        assertEquals("已有1286人完成", req.message.description);
        Backend.await(() -> Backend.countOf("practice/share") == 1);
        // share reports type practice and oid 201.
        assertEquals("practice", sent("practice/share").get(0).getString("type"));
        assertEquals("201", sent("practice/share").get(0).getString("oid"));

        page.findViewById(R.id.join).performClick();
        Activity join = AppDriver.next(page);
        assertTrue(join instanceof JoinActivity);
        assertEquals("201", join.getIntent().getStringExtra("id"));
        // JoinActivity gets id 201 and shows the practice's name.
        assertEquals("晨读三十分钟", ((TextView) join.findViewById(R.id.name)).getText().toString());
        tapItem(list, row(list, "第十二天，读完《论语·学而》，抄下了三句喜欢的话。"));
        Activity record = AppDriver.next(page);
        assertTrue(record instanceof JoinDetailActivity);
        // A tap on a record row opens JoinDetailActivity with id 5101.
        assertEquals("5101", record.getIntent().getStringExtra("id"));
    }

    @Test
    public void aPracticeWithAVideoShowsItsPlayerWhoseFullScreenPlaysIt() throws Exception {
        Activity page = practice("静坐冥想十分钟", 2);
        // The video practice shows its own records and a 收藏(40) count.
        shows(page, "静坐冥想十分钟", "收藏(40)", "冥想第三天，呼吸渐渐平稳。", "十分钟很短，心却静了很久。");
        assertEquals("203", sent("practice/getJoinListByPractice").get(0).getString("practice_id"));
        JZVideoPlayerStandard player = (JZVideoPlayerStandard) page.findViewById(R.id.video_play);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The thumb is GONE while the player shows.
        assertEquals(View.GONE, page.findViewById(R.id.thumb).getVisibility());
        assertEquals("http://127.0.0.1/video/203.mp4", player.getCurrentUrl());
        // Full screen starts VideoPlayActivity with a MediaModel in the video extra; its player is
        // PREPARING on the same URL.
        player.fullscreenButton.performClick();
        Activity video = AppDriver.next(page);
        assertTrue(video instanceof VideoPlayActivity);
        MediaModel model = video.getIntent().getParcelableExtra("video");
        assertEquals("http://127.0.0.1/img/203.jpg", model.getImageUrl());
        JZVideoPlayerStandard full = (JZVideoPlayerStandard) video.findViewById(R.id.video_player);
        assertEquals("http://127.0.0.1/video/203.mp4", full.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, full.currentState);
    }

    @Test
    public void joiningAPracticeSendsItsTextRatingAndUploadedPhotos() throws Exception {
        devicePhotos(3);
        Activity page = practice("晨读三十分钟", 2);
        page.findViewById(R.id.join).performClick();
        Activity join = AppDriver.next(page);
        ((TextView) join.findViewById(R.id.xiuxing_desc)).setText("今天读了《大学》第一章。");
        ((RatingBar) join.findViewById(R.id.score)).setRating(4);
        // pick(join, 0, 0, 2): from add cell 0, the device photos at places 0 and 2.
        PhotoSelectActivity picker = pick(join, 0, 0, 2);
        // 确定(2/9) counts two chosen of at most nine.
        assertEquals("确定(2/9)", text(picker.getWindow().getDecorView(), R.id.ok));
        // Cells 0 and 1 hold photos with del; cell 2 is the add cell; cell 3 is hidden.
        assertEquals(View.VISIBLE, cell(join, 1).findViewById(R.id.del).getVisibility());
        assertEquals(View.GONE, cell(join, 2).findViewById(R.id.del).getVisibility()); // the add cell
        assertEquals(View.GONE, cell(join, 3).getVisibility());

        join.findViewById(R.id.join).performClick();
        toast("ok");
        assertTrue(join.isFinishing());
        // The one uploadImage request carries files dukouimg0 and dukouimg1 in that order.
        BackendServer.Recorded upload = server.requests().stream().filter(r -> r.path.equals("common/uploadImage"))
                .findFirst().get();
        assertEquals(Arrays.asList("dukouimg0", "dukouimg1"), new ArrayList<>(upload.files.keySet()));
        JSONObject sent = sent("practice/doJoin").get(0);
        assertEquals("201", sent.getString("practice_id"));
        assertEquals("今天读了《大学》第一章。", sent.getString("content"));
        // The rating of 4 is sent as difficulty 4.
        assertEquals("4", sent.getString("difficulty"));
        // images joins the uploaded URLs with commas, each under the server's /files/.
        String[] images = sent.getString("images").split(",");
        assertEquals(2, images.length);
        assertTrue(images[0].startsWith(server.getBaseHost() + "/files/") && images[1].startsWith(server.getBaseHost() + "/files/"));
    }

    /** The join record 5101, opened from its row on its practice's page, with both pages of its comments. */
    private Activity record() throws Exception {
        Activity page = practice("晨读三十分钟", 2);
        ListView records = (ListView) page.findViewById(R.id.list);
        tapItem(records, row(records, "第十二天，读完《论语·学而》，抄下了三句喜欢的话。"));
        Activity record = AppDriver.next(page);
        ListView list = (ListView) record.findViewById(R.id.list);
        // The adapter is null until the detail has loaded.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5); // the header and 4 comments
        return record;
    }

    @Test
    public void aJoinRecordShowsItsPicturesAndCommentsToPostDeleteLikeShareAndJoin() throws Exception {
        Activity record = record();
        ListView list = (ListView) record.findViewById(R.id.list);
        shows(record, "晨读三十分钟", "奖励5定力", "1286", "山间明月 ·精进者", "今天 07:10", "第十二天，读完《论语·学而》，抄下了三句喜欢的话。",
                "15", "2", "赞(15)", "挑战(1286)", "分享(0)", "听风：读《孟子》两章，心里敞亮。", "云舒 ·初心者：晨读打卡第五十天。",
                "学而时习之，不亦说乎", "回复 听风", "说得好", "明天继续");
        // The detail is asked for record 5101, and comments in pages 1 and 2.
        assertEquals("5101", sent("practice/detail").get(0).getString("id"));
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(sent("practice/commentlist").get(0).getString("page"),
                sent("practice/commentlist").get(1).getString("page")));
        // del is hidden on another's comment and shows on 明天继续.
        assertEquals(View.GONE, row(list, "学而时习之，不亦说乎").findViewById(R.id.del).getVisibility());
        assertEquals(View.VISIBLE, row(list, "明天继续").findViewById(R.id.del).getVisibility());

        // a comment is posted on top, as one's own, and deleted again
        TextView edit = (TextView) record.findViewById(R.id.edit_comment);
        edit.setText("写得真好，明天一起读");
        record.findViewById(R.id.comment).performClick();
        toast("ok");
        // The field is cleared after the ok, and comment got id 5101 and the text.
        assertEquals("", edit.getText().toString());
        assertEquals("5101", sent("practice/comment").get(0).getString("id"));
        assertEquals("写得真好，明天一起读", sent("practice/comment").get(0).getString("content"));
        AppDriver.settle();
        View mine = row(list, "写得真好，明天一起读");
        // The new comment sits at position 1, right under the header.
        assertEquals(1, list.getPositionForView(mine));
        mine.findViewById(R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Backend.await(() -> Backend.countOf("practice/delComment") == 1);
        // Deleting the new comment sends delComment with id 7101 after the confirm dialog.
        assertEquals("7101", sent("practice/delComment").get(0).getString("id"));
        AppDriver.settle();
        assertFalse(AppDriver.screenTexts(record).contains("写得真好，明天一起读"));

        // dig raises both counts, 赞(15) to 赞(16) and 15 to 16.
        record.findViewById(R.id.dig).performClick();
        shows(record, "赞(16)", "16");
        assertEquals("5101", sent("practice/dig").get(0).getString("id"));

        SendMessageToWX.Req req = shareToFriend(record);
        // The title and description come from the record's publisher and content.
        assertEquals("山间明月的晨读", req.message.title);
        assertEquals("第十二天，读完《论语·学而》", req.message.description);
        Backend.await(() -> Backend.countOf("practice/share") == 1);
        // share reports type record and oid 5101.
        assertEquals("record", sent("practice/share").get(0).getString("type"));
        assertEquals("5101", sent("practice/share").get(0).getString("oid"));

        // the second picture, touched, opens full screen
        ViewPager pictures = (ViewPager) record.findViewById(R.id.img_viewpager);
        assertEquals(3, pictures.getAdapter().getCount());
        pictures.setCurrentItem(1, false);
        // A down and an up at one point, 50 ms apart, count as a tap on the current picture.
        long t = SystemClock.uptimeMillis();
        pictures.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pictures.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        Activity show = AppDriver.next(record);
        assertTrue(show instanceof PicShowActivity);
        // All three picture URLs go to the shared map under list, and 2/3 marks the second.
        assertEquals(Arrays.asList("http://127.0.0.1/img/5101-1.jpg", "http://127.0.0.1/img/5101-2.jpg",
                "http://127.0.0.1/img/5101-3.jpg"), TazuApplication.mHashMap.get("list"));
        shows(show, "2/3");

        record.findViewById(R.id.join).performClick();
        Activity join = AppDriver.next(record);
        assertTrue(join instanceof JoinActivity);
        assertEquals("201", join.getIntent().getStringExtra("id"));
        // JoinActivity gets the practice id 201 and its name in the type extra.
        assertEquals("晨读三十分钟", join.getIntent().getStringExtra("type"));
    }

    @Test
    public void aPracticesPageIsPagedToItsLastPageSortedByTimeAndReloadedByAPull() throws Exception {
        Activity page = practice("夜跑五公里", 4);
        ListView list = (ListView) page.findViewById(R.id.list);
        shows(page, "跑步是和自己对话的方式。", "沿江跑了五公里，风很大。", "膝盖有点酸，明天休息。");
        // Scrolling to the end asks for page 2; with four rows over two pages, no third request
        // follows.
        list.setSelection(list.getCount() - 1);
        AppDriver.settle();
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(sent("practice/getJoinListByPractice").get(0).getString("page"),
                sent("practice/getJoinListByPractice").get(1).getString("page")));
        assertEquals(2, Backend.countOf("practice/getJoinListByPractice")); // the last page

        // by time: the title opens the sort panel; the first page replaces the rows
        page.findViewById(R.id.xiuxing_name).performClick();
        AppDriver.settle();
        page.findViewById(R.id.sort_time).performClick();
        Backend.await(() -> list.getAdapter().getCount() == 3);
        JSONObject sorted = sent("practice/getJoinListByPractice").get(2);
        assertEquals(Arrays.asList("202", "2", "1"), Arrays.asList(sorted.getString("practice_id"), sorted.getString("sort"),
                sorted.getString("page")));
        // Child 1 is the first row under the header.
        assertTrue(AppDriver.texts(list.getChildAt(1)).contains("第一次跑进三十分钟。"));

        // the pull-down's listener, as the refresh layout calls it, reloads the first page in that order
        JSONObject byTime = sample("practice/getJoinListByPractice?sort=2");
        byTime.getJSONArray("list").remove(0);
        server.put("practice/getJoinListByPractice?sort=2", byTime);
        // The reload is the fourth request, again sort 2 and page 1, and shows one row.
        AppDriver.pullToRefresh(page.findViewById(R.id.swipe_container));
        Backend.await(() -> list.getAdapter().getCount() == 2);
        JSONObject reloaded = sent("practice/getJoinListByPractice").get(3);
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(reloaded.getString("sort"), reloaded.getString("page")));
        AppDriver.settle();
        assertEquals(4, Backend.countOf("practice/getJoinListByPractice"));
        assertFalse(AppDriver.screenTexts(page).contains("第一次跑进三十分钟。"));
    }

    /** PublishActivity, which nothing in the app starts yet, opened directly. */
    private Activity publishForm() throws Exception {
        // Launched with no extras.
        return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class));
    }

    @Test
    public void publishingSendsTheTextRatingAndUploadedPhotos() throws Exception {
        devicePhotos(2);
        Activity publish = publishForm();
        ((TextView) publish.findViewById(R.id.xiuxing_sentiment)).setText("每天抄一页字帖，二十一天为期。");
        ((RatingBar) publish.findViewById(R.id.score)).setRating(3);
        // pick(publish, 0, 1): the second of the two device photos.
        pick(publish, 0, 1);
        assertEquals(View.VISIBLE, cell(publish, 0).findViewById(R.id.del).getVisibility());
        publish.findViewById(R.id.publish).performClick();
        toast("ok");
        assertTrue(publish.isFinishing());
        BackendServer.Recorded upload = server.requests().stream().filter(r -> r.path.equals("common/uploadImage"))
                .findFirst().get();
        // The upload is tagged project uploadimg and carries the one file dukouimg0.
        assertEquals("uploadimg", upload.parameters().getString("project"));
        assertEquals(Arrays.asList("dukouimg0"), new ArrayList<>(upload.files.keySet()));
        JSONObject sent = sent("practice/doPublish").get(0);
        assertEquals("每天抄一页字帖，二十一天为期。", sent.getString("content"));
        assertEquals("3", sent.getString("difficulty"));
        // images holds the uploaded URL, under the server's /files/.
        assertTrue(sent.getString("images").startsWith(server.getBaseHost() + "/files/"));
    }

    @Test
    public void publishingNeedsATextAndALocalPhoto() throws Exception {
        devicePhotos(1);
        Activity publish = publishForm();
        publish.findViewById(R.id.publish).performClick();
        // An empty text is refused with 感悟不能为空 first.
        assertEquals("感悟不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.xiuxing_sentiment)).setText("坚持写字");
        publish.findViewById(R.id.publish).performClick();
        // With text but no photo, 至少上传一张图.
        assertEquals("至少上传一张图", ShadowToast.getTextOfLatestToast());
        // a photo picked and then removed from the grid counts as none
        pick(publish, 0, 0);
        cell(publish, 0).findViewById(R.id.del).performClick();
        assertEquals(View.GONE, cell(publish, 0).findViewById(R.id.del).getVisibility());
        publish.findViewById(R.id.publish).performClick();
        assertEquals("至少上传一张图", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        assertFalse(publish.isFinishing());
        // The sum is zero, so neither the upload nor the publish was sent.
        assertEquals(0, Backend.countOf("common/uploadImage") + Backend.countOf("practice/doPublish"));
    }

    @Test
    public void joiningNeedsTextOrPhotosTakesNineAtMostAndShowsTheServersRefusal() throws Exception {
        devicePhotos(10);
        Activity page = practice("晨读三十分钟", 2);
        page.findViewById(R.id.join).performClick();
        Activity join = AppDriver.next(page);
        join.findViewById(R.id.join).performClick();
        // With neither text nor photos, join toasts 请输入文字或者添加照片.
        assertEquals("请输入文字或者添加照片", ShadowToast.getTextOfLatestToast());

        // nine photos at most; a tenth is refused, and the picker opens again on the ones chosen
        PhotoSelectActivity picker = pick(join, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        // The tenth place is refused with a toast, and nine stay chosen.
        assertEquals("最多只能选择9张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(9/9)", text(picker.getWindow().getDecorView(), R.id.ok));
        // Nine photos leave cell 8 with del and no add cell.
        assertEquals(View.VISIBLE, cell(join, 8).findViewById(R.id.del).getVisibility()); // no add cell left
        // Removing the ninth makes cell 8 the add cell; its img reopens the picker with eight
        // chosen.
        cell(join, 8).findViewById(R.id.del).performClick();
        cell(join, 8).findViewById(R.id.img).performClick();
        PhotoSelectActivity again = (PhotoSelectActivity) AppDriver.next(join);
        assertEquals("确定(8/9)", text(again.getWindow().getDecorView(), R.id.ok));
        // back returns no result intent, and the form keeps its eight photos.
        again.findViewById(R.id.back).performClick();
        shadowOf(join).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
        assertEquals(View.VISIBLE, cell(join, 7).findViewById(R.id.del).getVisibility()); // a cancel keeps the eight

        // text alone is sent without an upload; a refusal is told
        for (int i = 7; i >= 0; i--) {
            cell(join, i).findViewById(R.id.del).performClick();
        }
        ((TextView) join.findViewById(R.id.xiuxing_desc)).setText("只写几句心得");
        // Loading the sample without doJoin makes the server refuse it, and its message is
        // toasted.
        server.load(sampleWithout("practice/doJoin"));
        join.findViewById(R.id.join).performClick();
        toast("no data for practice/doJoin");
        assertEquals(0, Backend.countOf("common/uploadImage"));
        JSONObject sent = sent("practice/doJoin").get(0);
        assertEquals("只写几句心得", sent.getString("content"));
        // No images key is sent without photos, and difficulty is 0 with no rating set.
        assertFalse(sent.has("images"));
        assertEquals("0", sent.getString("difficulty"));
    }

    @Test
    public void aRecordWithoutPicturesPracticeOrShareHidesThemAndAnEmptyCommentIsNotSent() throws Exception {
        JSONObject detail = sample("practice/detail");
        // Empty thumb, no images, an empty practice and no recommendations; share is removed
        // below.
        detail.put("thumb", "").put("images", new JSONArray()).put("practice", new JSONObject())
                .put("recomm", new JSONArray());
        detail.remove("share");
        server.put("practice/detail", detail);
        Activity record = record();
        shows(record, "详情", "第十二天，读完《论语·学而》，抄下了三句喜欢的话。");
        // Each of imgLayout, show_all, dingli_value, join and hot_xiuxing is GONE.
        for (int id : new int[]{R.id.imgLayout, R.id.show_all, R.id.dingli_value, R.id.join, R.id.hot_xiuxing}) {
            assertEquals(View.GONE, record.findViewById(id).getVisibility());
        }
        record.findViewById(R.id.share).performClick();
        // Share without share data toasts 缺少分享数据, and an empty comment toasts 请输入内容.
        assertEquals("缺少分享数据", ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.comment).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // a tap on someone's comment starts a reply to them
        ListView list = (ListView) record.findViewById(R.id.list);
        // A tap on another's comment content puts a reply prefix with their name in the comment
        // field.
        row(list, "学而时习之，不亦说乎").findViewById(R.id.content).performClick();
        assertEquals("回复 听风:", text(record.getWindow().getDecorView(), R.id.edit_comment));
        AppDriver.settle();
        // Neither a comment nor a share request was sent.
        assertEquals(0, Backend.countOf("practice/comment") + Backend.countOf("practice/share"));
    }
}
