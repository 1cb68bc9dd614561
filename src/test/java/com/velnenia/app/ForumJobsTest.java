/*
 * Drives the forum screens under Robolectric against the BackendServer that AppDriver.signedIn()
 * starts, and checks both what the screens show and what they sent. Tests reach a screen through a
 * chain of helpers: forumIndex, then forum, then thread. Each helper taps a view, takes the opened
 * activity from AppDriver.next, and waits until a set number of page requests has been made and
 * the last page's text is on screen. Responses are changed with server.put or server.load before
 * the screen that asks for them opens. The static Gallery.PHOTOS list, filled by gallery(), must
 * be set before a picker opens, because the picker reads the image store through that provider.
 */
package com.velnenia.app;

import static com.velnenia.app.Backend.sample;
import static com.velnenia.app.Backend.sampleWithout;
import static com.velnenia.app.Backend.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnenia.app.ui.DukeMainbbsActivity;
import com.velnenia.app.ui.ForumDetailActivity;
import com.velnenia.backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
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

    /**
     * A new server comes from setUp for each test; tests change its answers with put/load and read
     * what the app sent through requests(), sent and countOf.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.signedIn();
        // The application's static API handle is reset before every test, so a value set during
        // one test is not seen by the next.
        TazuApplication.mWXApi = null;
    }

    /** From the start: the home tab, a right swipe to the dunian panel, its forum link; page 2 comes by itself. */
    private Activity forumIndex() throws Exception {
        Activity bbs = bbs(AppDriver.dunian());
        // Waits for both forums requests (page 1 and the page 2 the list loads by itself) and for
        // a page-2 forum name on screen; otherwise the assertions could run before the second page
        // has arrived.
        Backend.await(() -> Backend.countOf("bbs/forums") == 2 && texts(bbs).contains("静坐轩"));
        return bbs;
    }

    /** The forum index, opened from the dunian panel's link. */
    private static Activity bbs(Activity main) throws Exception {
        // The lookup starts inside the home tab's view, so only a duke_bbs view under tab_index is
        // tapped.
        main.findViewById(R.id.tab_index).findViewById(R.id.duke_bbs).performClick();
        return AppDriver.next(main);
    }

    /** The forum 晨读堂 from the index; its list pages by itself up to the empty third page. */
    private Activity forum() throws Exception {
        Activity bbs = forumIndex();
        Activity forum = open(bbs, "晨读堂");
        // Three threads requests means page 1, page 2 and the empty third page after which paging
        // stops; the page-2 title confirms the second page has been drawn.
        Backend.await(() -> Backend.countOf("bbs/threads") == 3 && texts(forum).contains("第二页：晨读打卡汇总"));
        return forum;
    }

    /** The thread 读《瓦尔登湖》的第三十六天 from its forum; its floors page by themselves up to the empty third page. */
    private Activity thread() throws Exception {
        return thread(forum());
    }

    private static Activity thread(Activity forum) throws Exception {
        Activity thread = open(forum, "读《瓦尔登湖》的第三十六天");
        // Same wait as for the forum: three detail requests, the last one answered by an empty
        // page, and the page-2 floor text on screen.
        Backend.await(() -> Backend.countOf("bbs/detail") == 3 && texts(thread).contains("第二页：湖边的木屋真让人向往。"));
        return thread;
    }

    /** The gallery's photos, newest first, as the device's image store lists them. */
    private static List<String> gallery(int count) throws Exception {
        // Clears the shared static list first, so photos from an earlier test do not remain; files
        // are named photo0 … photo(count-1) in the cache dir and all hold the same PNG bytes.
        Gallery.PHOTOS.clear();
        for (int i = 0; i < count; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            Files.write(photo.toPath(), png());
            Gallery.PHOTOS.add(photo.getPath());
        }
        // Registering the provider under MediaStore.AUTHORITY routes the app's image-store queries
        // to Gallery; the returned list is the live static list, not a copy.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return Gallery.PHOTOS;
    }

    /** The device's image store, listing the gallery's photos. */
    public static class Gallery extends ContentProvider {
        static final List<String> PHOTOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, selection and order, and returns one row per path in list order.
            // MatrixCursor.addRow needs exactly as many values as columns, so this works only for
            // a one-column projection, and the path fills that column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String photo : PHOTOS) {
                cursor.addRow(new Object[]{photo});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Ids of the nine photo-grid cells in row-major order of a 3×3 grid; picker and cells both
     * walk them in this order.
     */
    private static final int[] CELLS = {R.id.layout11, R.id.layout12, R.id.layout13, R.id.layout21, R.id.layout22,
        R.id.layout23, R.id.layout31, R.id.layout32, R.id.layout33};

    /** Taps the add cell of the screen's photo grid and ticks the photos at the positions in the picker. */
    private static Activity picker(Activity screen, int... positions) throws Exception {
        for (int id : CELLS) {
            View cell = screen.findViewById(R.id.photos).findViewById(id);
            // The add cell is the first visible cell whose delete mark is hidden, because photo
            // cells show their del view. Example: with two photos chosen, cells 1–2 show del and
            // cell 3 is the add cell.
            if (cell.getVisibility() == View.VISIBLE && cell.findViewById(R.id.del).getVisibility() != View.VISIBLE) {
                cell.findViewById(R.id.img).performClick();
                break;
            }
        }
        Activity picker = AppDriver.next(screen);
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        for (int p : positions) {
            // Passes p as the position, as the id and as the child index; getChildAt(p) matches
            // position p only while the grid's first visible item is position 0.
            grid.performItemClick(grid.getChildAt(p), p, p);
        }
        return picker;
    }

    /** The picker's OK: it closes and its choice is handed back to the screen that opened it. */
    private static void done(Activity screen, Activity picker) {
        picker.findViewById(R.id.ok).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the finished picker's result by itself, so the result code
        // and intent are handed to the opener explicitly, which runs its onActivityResult.
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The cells of a photo grid: true for a photo, false for the add cell; hidden cells left out. */
    private static List<Boolean> cells(Activity screen) {
        // Example: after two photos are picked, the visible cells are photo, photo, add, which
        // gives [true, true, false].
        List<Boolean> out = new ArrayList<>();
        for (int id : CELLS) {
            View cell = screen.findViewById(R.id.photos).findViewById(id);
            if (cell.getVisibility() == View.VISIBLE) {
                out.add(cell.findViewById(R.id.del).getVisibility() == View.VISIBLE);
            }
        }
        return out;
    }

    private static void type(Activity screen, int id, String text) {
        edit(screen, id).setText(text);
    }

    /** The screen's text field (outside its list, whose rows may use the same id). */
    private static EditText edit(Activity screen, int id) {
        // If the screen has no list, skip is null and never equals a view, so the whole content
        // tree is searched.
        View list = screen.findViewById(R.id.list);
        ViewGroup root = (ViewGroup) screen.findViewById(android.R.id.content);
        return (EditText) find(root, id, list);
    }

    /**
     * Depth-first search in which the first match wins and the skipped subtree is never entered;
     * it returns null when nothing matches, and edit's caller then fails on the null field.
     */
    private static View find(View view, int id, View skip) {
        if (view == skip) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, skip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans every recorded request and keeps overwriting the result, so it returns the latest
     * exact path match, or null if there is none.
     */
    private BackendServer.Recorded last(String path) {
        BackendServer.Recorded out = null;
        for (BackendServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                out = r;
            }
        }
        return out;
    }

    private static List<String> texts(Activity activity) {
        return AppDriver.screenTexts(activity);
    }

    private static void shows(Activity activity, String... texts) throws InterruptedException {
        Backend.await(() -> texts(activity).containsAll(Arrays.asList(texts)));
    }

    /** The row of the screen's list showing the text. */
    private static View row(Activity activity, String text) {
        // Only laid-out children are searched, so the row must be on screen; a missing row fails
        // the test with an AssertionError instead of returning null.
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
        // getPositionForView turns the child into its adapter position, which differs from the
        // child index once the list has scrolled or has header rows.
        list.performItemClick(row, list.getPositionForView(row), 0);
        return AppDriver.next(activity);
    }

    /** The text view of the group whose text is the given one. */
    private static TextView textView(View root, String text) {
        // Compares the trimmed text for exact equality, depth first, and returns the first match
        // or null.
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

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String okText(Activity picker) {
        return ((TextView) picker.findViewById(R.id.ok)).getText().toString();
    }

    private static byte[] png() {
        // An 8×6 bitmap filled with one opaque colour; PNG ignores the quality value. The share
        // test compares a second call's bytes with the shared file, so it relies on this bitmap
        // encoding to the same bytes each time.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4A90E2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Stores a picture at the stand-in as an upload does and returns its address. */
    private String stored(byte[] bytes) throws Exception {
        // Builds the same multipart form as an upload, with field dukouimg0 and file share.png,
        // and posts it to the server's uploadImage path.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("dukouimg0", "share.png",
                RequestBody.create(MediaType.parse("image/png"), bytes)).build();
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(server.getBaseHost() + "/y/common/uploadImage").post(body).build()).execute().body().string();
        // The recorded requests are cleared so that this setup upload does not show up in later
        // countOf or last("common/uploadImage") results.
        server.requests().clear();
        return new JSONObject(answer).getJSONObject("data").getString("dukouimg0");
    }

    @Test
    public void theForumIndexListsItsForumsPagedByScrollingSignsInAndSharesItsPicture() throws Exception {
        JSONObject index = sample("bbs/index");
        // The index's share picture is pointed at a stored upload before the index loads, so the
        // later share can be compared byte for byte with png().
        index.getJSONObject("share").put("image", stored(png()));
        server.put("bbs/index", index);
        Activity bbs = forumIndex();
        shows(bbs, "渡口山庄", "签到", "修行", "闲谈", "行到水穷处，坐看云起时", "晨读堂", "读书心得与书单", "1280", "36",
                "跑步林", "静坐轩", "早起社");
        List<JSONObject> forums = sent("bbs/forums");
        // The first forums request is for the first section's tid 11; the second asks for page 2
        // of the same list.
        assertEquals("11", forums.get(0).getString("tid"));
        assertEquals("2", forums.get(1).getString("page"));
        // the selected section's tab is coloured, the other one light grey (opaque)
        View tabs = bbs.findViewById(R.id.title_layout);
        assertEquals(0xFFDCEBFB, ((ColorDrawable) textView(tabs, "修行").getBackground()).getColor());
        assertEquals(0xFFEFEFEF, ((ColorDrawable) textView(tabs, "闲谈").getBackground()).getColor());

        textView(tabs, "闲谈").performClick();
        shows(bbs, "茶话间", "问答亭", "山中无甲子，寒尽不知年");
        assertFalse(texts(bbs).contains("晨读堂"));
        // Switching tabs makes a third forums request, for tid 12, and the old section's forums
        // disappear.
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
        // Idles the main looper so the share dialog is showing before getLatestDialog is called.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_lly).performClick();
        // The last request the API factory captured is cast to a message request; its image
        // object's path must hold exactly the uploaded bytes.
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
        // The first page has no last_reply_time; the next two requests each carry a
        // last_reply_time value instead.
        assertFalse(pages.get(0).has("last_reply_time"));
        assertEquals("1796859600", pages.get(1).getString("last_reply_time"));
        assertEquals("1796852400", pages.get(2).getString("last_reply_time"));

        textView(forum.findViewById(R.id.top_layout), "精华  百日晨读书单").performClick();
        // A pinned thread opens a thread screen with the thread's id and its title as extraInfo,
        // which are read from the started intent.
        Intent pinned = shadowOf(forum).getNextStartedActivity();
        assertEquals("3002", pinned.getStringExtra("id"));
        assertEquals("百日晨读书单", pinned.getStringExtra("extraInfo"));
        Activity thread = open(forum, "第二页：晨读打卡汇总");
        assertEquals("3104", thread.getIntent().getStringExtra("id"));
        shows(thread, "第二页：晨读打卡汇总");
    }

    @Test
    public void aThreadIsPostedWithTwoPhotosFromThePickerUploadedFirst() throws Exception {
        // gallery must run before the picker opens so that its provider answers the picker's
        // query.
        gallery(3);
        Activity forum = forum();
        forum.findViewById(R.id.write).performClick();
        Activity publish = AppDriver.next(forum);
        type(publish, R.id.title, "晨读第一天");
        type(publish, R.id.content, "读了《瓦尔登湖》的第一章。");
        Activity picker = picker(publish, 0, 2);
        // Ticking positions 0 and 2 gives a count of 2 against the limit of 9 in the OK label.
        assertEquals("确定(2/9)", okText(picker));
        done(publish, picker);
        assertEquals(Arrays.asList(true, true, false), cells(publish));

        publish.findViewById(R.id.publish).performClick();
        Backend.await(() -> Backend.countOf("bbs/publish") == 1);
        BackendServer.Recorded upload = last("common/uploadImage");
        // Both photos go in one uploadImage request; the post's images field joins the stored
        // addresses with commas in field order dukouimg0, dukouimg1.
        assertEquals(2, upload.files.size());
        JSONObject post = sent("bbs/publish").get(0);
        assertEquals("101", post.getString("forum_id"));
        assertEquals("晨读第一天", post.getString("title"));
        assertEquals("读了《瓦尔登湖》的第一章。", post.getString("content"));
        String[] images = post.getString("images").split(",");
        assertEquals(2, images.length);
        // The first address is built from the server's base host plus /files/ and ends with the
        // name the upload stored for dukouimg0.
        assertTrue(images[0].startsWith(server.getBaseHost() + "/files/") && images[0].endsWith(upload.files.get("dukouimg0")));
        assertTrue(images[1].endsWith(upload.files.get("dukouimg1")));
        Backend.await(publish::isFinishing);
        assertEquals("ok", toast());
    }

    @Test
    public void aThreadShowsItsFloorsFollowsTheAuthorLikesDeletesOnesOwnAndShowsItsPictures() throws Exception {
        Activity thread = thread();
        shows(thread, "读《瓦尔登湖》的第三十六天", "山间明月 ·精进者", "+关注", "12", "每天清晨读一章，渐渐读出了湖水的声音。",
                "第2楼", "我也在读，第三章最喜欢。", "云舒：同感", "山间明月 回复 云舒：一起加油", "第3楼", "明天开始跟着一起读。");
        List<JSONObject> pages = sent("bbs/detail");
        assertEquals("3101", pages.get(0).getString("thread_id"));
        // The first detail request asks for sort 0 with last_thread_id as JSON null, hence isNull
        // rather than has; later pages send 3202 and then 3203.
        assertEquals("0", pages.get(0).getString("sort"));
        assertTrue(pages.get(0).isNull("last_thread_id"));
        assertEquals("3202", pages.get(1).getString("last_thread_id"));
        assertEquals("3203", pages.get(2).getString("last_thread_id"));

        // the author's follow button acts on the author's own state, whichever row was shown last
        server.put("userinfo/followUser", new JSONObject());
        View post = row(thread, "每天清晨读一章，渐渐读出了湖水的声音。");
        post.findViewById(R.id.follow).performClick();
        // The label changes straight away, before the server's answer and toast are awaited.
        assertEquals("已关注", ((TextView) post.findViewById(R.id.follow)).getText().toString());
        Backend.await(() -> "ok".equals(toast()));
        assertEquals("1002", sent("userinfo/followUser").get(0).getString("uid"));

        // a like counts once: the floor already liked sends nothing
        row(thread, "我也在读，第三章最喜欢。").findViewById(R.id.dig_status).performClick();
        post.findViewById(R.id.dig_status).performClick();
        post.findViewById(R.id.dig_count).performClick(); // liked now: a second tap counts nothing
        // Of the three taps, only the tap on the post's like counts: 12 becomes 13 and exactly one
        // dig request goes out for thread 3101.
        assertEquals("13", ((TextView) post.findViewById(R.id.dig_count)).getText().toString());
        Backend.await(() -> Backend.countOf("bbs/dig") == 1);
        assertEquals("3101", sent("bbs/dig").get(0).getString("thread_id"));

        // only one's own floor can be deleted
        assertEquals(View.GONE, post.findViewById(R.id.del).getVisibility());
        assertEquals(View.GONE, row(thread, "我也在读，第三章最喜欢。").findViewById(R.id.del).getVisibility());
        // Only the third floor shows its delete mark; confirming the dialog sends deleteThread for
        // 3202, removes the row, and leaves the thread screen open.
        row(thread, "明天开始跟着一起读。").findViewById(R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Backend.await(() -> Backend.countOf("bbs/deleteThread") == 1);
        assertEquals("3202", sent("bbs/deleteThread").get(0).getString("thread_id"));
        Backend.await(() -> !texts(thread).contains("明天开始跟着一起读。"));
        assertFalse(thread.isFinishing());

        // the second picture opens the viewer on it
        ((ViewGroup) row(thread, "每天清晨读一章，渐渐读出了湖水的声音。").findViewById(R.id.img_layout)).getChildAt(1).performClick();
        Activity pictures = AppDriver.next(thread);
        shows(pictures, "2/2");
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.pager);
        pager.setCurrentItem(0, false);
        shows(pictures, "1/2");
        // a tap on the picture shown closes the viewer
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertTrue(pictures.isFinishing());
    }

    /** Waits until the replies have asked for their pages so many times and the last page has come. */
    private static void reloaded(Activity replies, int requests) throws InterruptedException {
        // Each full load of the replies takes two commentlist requests (page 1 and page 2), so
        // every posted reply that reloads the list raises the expected count by 2: 2, 4, 6, 8.
        Backend.await(() -> Backend.countOf("bbs/commentlist") == requests && texts(replies).contains("云舒：第二页：明天一起读第四章"));
    }

    @Test
    public void onesOwnThreadIsDeletedAfterConfirmingAndItsScreenCloses() throws Exception {
        JSONObject mine = sample("bbs/detail");
        // Copies the third floor's user, whose floors show a delete mark in the floors test, onto
        // the first floor, which makes the whole thread one's own.
        mine.getJSONArray("list").getJSONObject(0).put("user", sample("bbs/detail").getJSONArray("list").getJSONObject(2).get("user"));
        server.put("bbs/detail", mine);
        Activity thread = thread();
        View post = row(thread, "每天清晨读一章，渐渐读出了湖水的声音。");
        post.findViewById(R.id.del).performClick();
        // Cancelling first must send nothing and keep the screen open; confirming then finishes
        // the screen at once, and the delete request is awaited afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        AppDriver.settle();
        assertEquals(0, Backend.countOf("bbs/deleteThread"));
        assertFalse(thread.isFinishing());
        post.findViewById(R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        assertTrue(thread.isFinishing());
        Backend.await(() -> Backend.countOf("bbs/deleteThread") == 1);
        assertEquals("3101", sent("bbs/deleteThread").get(0).getString("thread_id"));
    }

    @Test
    public void theSortButtonReloadsTheThreadFromItsFirstPageInTheOtherOrder() throws Exception {
        Activity thread = thread();
        JSONObject inverted = sample("bbs/detail");
        JSONArray rows = inverted.getJSONArray("list");
        // The new first page reads floor 1, the first row of the 3202 page, then rows 2 and 1; the
        // cursor 3201 is given the 3203 page's answer, so loading stops after it.
        inverted.put("list", new JSONArray().put(rows.get(0))
                .put(sample("bbs/detail?last_thread_id=3202").getJSONArray("list").get(0)).put(rows.get(2)).put(rows.get(1)));
        server.put("bbs/detail", inverted);
        server.put("bbs/detail?last_thread_id=3201", sample("bbs/detail?last_thread_id=3203"));
        ImageView sort = (ImageView) thread.findViewById(R.id.sort);
        sort.performClick();
        assertEquals(R.mipmap.sort_invert, shadowOf(sort.getDrawable()).getCreatedFromResId());
        Backend.await(() -> Backend.countOf("bbs/detail") == 5);
        List<JSONObject> pages = sent("bbs/detail");
        // The reload sends two more requests, the 4th and 5th: sort 1 with a null cursor, then
        // sort 1 with cursor 3201, the id of the last row on the new first page.
        assertEquals("1", pages.get(3).getString("sort"));
        assertTrue(pages.get(3).isNull("last_thread_id"));
        assertEquals("3201", pages.get(4).getString("last_thread_id"));
        assertEquals("1", pages.get(4).getString("sort"));
        Backend.await(() -> {
            List<String> texts = texts(thread);
            return texts.indexOf("第4楼") >= 0 && texts.indexOf("第4楼") < texts.indexOf("第2楼");
        });
    }

    @Test
    public void subCommentsListPagedAndAreRepliedToRepliedToOnAReplyAndDeleted() throws Exception {
        Activity thread = thread();
        row(thread, "我也在读，第三章最喜欢。").findViewById(R.id.all_reply).performClick();
        Activity replies = AppDriver.next(thread);
        reloaded(replies, 2);
        shows(replies, "2条回复", "听风：第三章写得真好", "Sample User 回复 听风：我也最喜欢这一章");
        // The replies list asks for floor 3201's comments and fetches page 2 by itself.
        assertEquals("3201", sent("bbs/commentlist").get(0).getString("thread_id"));
        assertEquals("2", sent("bbs/commentlist").get(1).getString("page"));
        assertEquals(View.GONE, row(replies, "听风：第三章写得真好").findViewById(R.id.del).getVisibility());
        // a uid that only ends with one's own is another's
        assertEquals(View.GONE, row(replies, "云舒：第二页：明天一起读第四章").findViewById(R.id.del).getVisibility());

        type(replies, R.id.content, "说得好");
        replies.findViewById(R.id.comment).performClick();
        reloaded(replies, 4);
        JSONObject reply = sent("bbs/comment").get(0);
        assertEquals("3201", reply.getString("thread_id"));
        assertEquals("说得好", reply.getString("content"));
        // A plain reply has no comment_id, and the input is emptied once it has been sent.
        assertFalse(reply.has("comment_id"));
        assertEquals("ok", toast());
        assertEquals("", edit(replies, R.id.content).getText().toString());

        // a tapped reply is answered, and the next plain reply goes to the thread again
        row(replies, "听风：第三章写得真好").performClick();
        EditText content = edit(replies, R.id.content);
        // Tapping a reply fills the input with a reply prefix; the text typed after it is
        // appended, and the reply is sent with that comment's id, 9001.
        assertEquals("回复 听风:", content.getText().toString());
        content.append("同感");
        replies.findViewById(R.id.comment).performClick();
        reloaded(replies, 6);
        type(replies, R.id.content, "明天见");
        replies.findViewById(R.id.comment).performClick();
        reloaded(replies, 8);
        List<JSONObject> sentReplies = sent("bbs/comment");
        assertEquals("9001", sentReplies.get(1).getString("comment_id"));
        assertEquals("回复 听风:同感", sentReplies.get(1).getString("content"));
        // The reply after that has no comment_id again, so the chosen target is cleared once a
        // reply has been sent.
        assertFalse(sentReplies.get(2).has("comment_id"));

        row(replies, "Sample User 回复 听风：我也最喜欢这一章").findViewById(R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Backend.await(() -> Backend.countOf("bbs/deleteComment") == 1);
        assertEquals("9002", sent("bbs/deleteComment").get(0).getString("comment_id"));
        Backend.await(() -> !texts(replies).contains("Sample User 回复 听风：我也最喜欢这一章"));
        // Deleting comment 9002 removes its row and lowers the heading's count from 2 to 1.
        assertTrue(texts(replies).contains("1条回复"));
    }

    @Test
    public void aCommentIsPublishedWithAPhotoFromThePicker() throws Exception {
        gallery(2);
        Activity thread = thread();
        thread.findViewById(R.id.comment).performClick();
        Activity comment = AppDriver.next(thread);
        type(comment, R.id.content, "湖边的清晨真美");
        // Picking position 1 alone leaves one photo and the add cell, and the single upload's
        // stored name ends the comment's images field.
        done(comment, picker(comment, 1));
        assertEquals(Arrays.asList(true, false), cells(comment));
        comment.findViewById(R.id.publish).performClick();
        Backend.await(() -> Backend.countOf("bbs/add") == 1);
        BackendServer.Recorded upload = last("common/uploadImage");
        assertEquals(1, upload.files.size());
        JSONObject sentComment = sent("bbs/add").get(0);
        assertEquals("3101", sentComment.getString("thread_id"));
        assertEquals("湖边的清晨真美", sentComment.getString("content"));
        assertTrue(sentComment.getString("images").endsWith(upload.files.get("dukouimg0")));
        Backend.await(comment::isFinishing);
        assertEquals("ok", toast());
    }

    @Test
    public void aForumIndexWithoutDataOrSectionsClosesWithAMessageAndAFailedSignInTellsTheServersAnswer() throws Exception {
        // Both the index and sign answers are removed, so the index screen closes with its
        // message.
        server.load(sampleWithout("bbs/index", "bbs/sign"));
        Activity main = AppDriver.dunian();
        Activity none = bbs(main);
        Backend.await(none::isFinishing);
        assertEquals("山庄隐匿，下次再来", toast());

        ShadowToast.reset();
        // An index with an empty list also closes the screen, and it does so without any forums
        // request.
        server.put("bbs/index", sample("bbs/index").put("list", new JSONArray()));
        Activity empty = bbs(main);
        Backend.await(empty::isFinishing);
        assertEquals("山庄隐匿，下次再来", toast());
        assertEquals(0, Backend.countOf("bbs/forums"));

        // signed today: the count shows, and stays when a sign-in fails
        JSONObject signed = sample("bbs/index");
        // Marked as signed with count 7, the button shows the count; the missing sign answer then
        // produces the server's error text as a toast, and the count stays as it was.
        signed.getJSONObject("sign_info").put("signed", 1).put("count", 7);
        server.put("bbs/index", signed);
        Activity bbs = bbs(main);
        shows(bbs, "晨读堂", "签到 7天");
        bbs.findViewById(R.id.sign).performClick();
        Backend.await(() -> "no data for bbs/sign".equals(toast()));
        assertEquals("签到 7天", ((TextView) bbs.findViewById(R.id.sign)).getText().toString());
        assertFalse(bbs.isFinishing());
    }

    @Test
    public void anEmptyThreadCommentOrReplyIsNotSent() throws Exception {
        Activity forum = forum();
        forum.findViewById(R.id.write).performClick();
        Activity publish = AppDriver.next(forum);
        publish.findViewById(R.id.publish).performClick();
        // The title is checked before the content: an empty title is reported even when the
        // content is filled in.
        assertEquals("标题不能为空", toast());
        type(publish, R.id.title, "晨读第一天");
        publish.findViewById(R.id.publish).performClick();
        assertEquals("内容不能为空", toast());
        type(publish, R.id.title, "");
        type(publish, R.id.content, "读了第一章。");
        publish.findViewById(R.id.publish).performClick();
        assertEquals("标题不能为空", toast());

        Activity thread = thread(forum);
        thread.findViewById(R.id.comment).performClick();
        Activity comment = AppDriver.next(thread);
        ShadowToast.reset();
        comment.findViewById(R.id.publish).performClick();
        assertEquals("内容不能为空", toast());

        row(thread, "我也在读，第三章最喜欢。").findViewById(R.id.all_reply).performClick();
        Activity replies = AppDriver.next(thread);
        reloaded(replies, 2);
        ShadowToast.reset();
        // An empty reply shows no toast at all, and none of the four send paths has been
        // requested.
        replies.findViewById(R.id.comment).performClick();
        AppDriver.settle();
        assertNull(toast());
        for (String path : new String[]{"common/uploadImage", "bbs/publish", "bbs/add", "bbs/comment"}) {
            assertEquals(path, 0, Backend.countOf(path));
        }
        assertFalse(publish.isFinishing() || comment.isFinishing());
    }

    @Test
    public void thePickerTakesNineAtMostKeepsTheChoiceForItsNextOpeningAndItsBackKeepsThePhotos() throws Exception {
        gallery(10);
        Activity thread = thread();
        thread.findViewById(R.id.comment).performClick();
        Activity comment = AppDriver.next(thread);
        // The tenth tick is refused with a toast, so the count stays at 9/9; unticking position 0
        // brings it down to 8/9.
        Activity picker = picker(comment, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("最多只能选择9张照片", toast());
        assertEquals("确定(9/9)", okText(picker));
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("确定(8/9)", okText(picker));
        done(comment, picker);
        // Eight photos plus the add cell fill all nine cells, and the last one is the add cell.
        assertEquals(9, cells(comment).size());
        assertFalse(cells(comment).get(8));

        Activity again = picker(comment);
        assertEquals("确定(8/9)", okText(again));
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
        // Back returns no result intent, and the comment screen keeps its eight photos.
        shadowOf(comment).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
        assertEquals(9, cells(comment).size());
    }
}
