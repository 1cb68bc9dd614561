/*
 * End-to-end Robolectric tests of the social screens, each starting from AppDriver.signedIn and
 * walking the app from its main screen by taps. Each then checks shown texts, started activities
 * or intents, and the parameters the backend recorded per path. Helpers build the common routes:
 * moonsPage reaches a user's page through the mine tab's follow list, messages opens a row of the
 * message page, lettersWithMoon goes on into a chat, and search opens the search screen.
 * loadSample swaps the server's data for the sample set minus some paths plus given answers, so a
 * test can make a path fail or page differently.
 */
package com.velnenia.app;

import static com.velnenia.app.AppDriver.row;
import static com.velnenia.app.AppDriver.shows;
import static com.velnenia.app.AppDriver.tapItem;
import static com.velnenia.app.AppDriver.tapTab;
import static com.velnenia.app.Backend.sample;
import static com.velnenia.app.Backend.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenia.app.module.User;
import com.velnenia.app.ui.ConversationActivity;
import com.velnenia.app.ui.FollowActivity;
import com.velnenia.app.ui.MsgDetailActivity;
import com.velnenia.app.ui.SearchActivity;
import com.velnenia.app.ui.SearchUserFragment;
import com.velnenia.app.ui.SearchXiuxingFragment;
import com.velnenia.app.ui.UserPageActivity;
import com.velnenia.app.ui.VelneniaConversationListFragment;
import com.velnenia.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;

import org.json.JSONArray;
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

/** A user's page, follows and fans, private letters, messages by type and search, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialJobsTest {

    private BackendServer server;
    /**
     * Reassigned by open and messageRows; later taps and AppDriver.next(main) act on whichever
     * main screen was started last.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.signedIn();
        // The user page test reads conversation 0, and the intent checks read the next started
        // activity, so both must hold only this test's entries.
        RongIM.getInstance().getConversationList().clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts on the main screen and opens the given tab. */
    private void open(int tab) throws Exception {
        main = AppDriver.openTab(tab);
    }

    private static void tapRow(ListView list, String text) {
        tapItem(list, row(list, text));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Drops the ui package prefix, so com.velnenia.app.ui.JoinDetailActivity reads
     * JoinDetailActivity; a class outside that package keeps its full name.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName().replace("com.velnenia.app.ui.", "");
    }

    /**
     * The parameters of the latest request to the path; with none recorded, get(-1) throws.
     */
    private JSONObject last(String path) throws Exception {
        List<JSONObject> all = sent(path);
        return all.get(all.size() - 1);
    }

    /** The mine tab's follow list, then the page of the user followed first (山间明月). */
    private Activity moonsPage() throws Exception {
        open(R.id.rb_tab_mine);
        Activity follows = tapTab(main, R.id.follow);
        ListView list = (ListView) follows.findViewById(R.id.list);
        // The follow list fills from the backend, so the row must show before the tap.
        shows(follows, "山间明月 ·精进者");
        tapRow(list, "山间明月 ·精进者");
        Activity page = AppDriver.next(follows);
        assertTrue(page instanceof UserPageActivity);
        // The page must show the tagline and two records before returning, so callers act on a
        // loaded page.
        shows(page, "读书是一场安静的修行", "第52天，读完了《人间草木》。", "清晨的书页里有鸟叫声。");
        return page;
    }

    /** The velnenia tab's message page, once its message rows are in. */
    private ViewGroup messageRows() throws Exception {
        main = AppDriver.start();
        main.findViewById(R.id.msg_text).performClick();
        // The message page is a child fragment of the fragment at tab_velnenia; its rows come from
        // the backend, hence the wait for msg_layout to get a child.
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.tab_velnenia);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof VelneniaConversationListFragment) {
                ViewGroup rows = (ViewGroup) f.getView().findViewById(R.id.msg_layout);
                Backend.await(() -> rows.getChildCount() > 0);
                return rows;
            }
        }
        throw new AssertionError("no message page");
    }

    /** Taps the message page's row of the name and opens the screen it starts. */
    private Activity messages(String name) throws Exception {
        ViewGroup rows = messageRows();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Takes the first row whose texts contain the name, clicks it and returns the screen
            // that click started.
            if (AppDriver.texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).performClick();
                return AppDriver.next(main);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The private letters with 山间明月, from the message page. */
    private Activity lettersWithMoon() throws Exception {
        Activity letters = messages("私信");
        ListView list = (ListView) letters.findViewById(R.id.list);
        shows(letters, "山间明月 ·精进者");
        tapRow(list, "山间明月 ·精进者");
        Activity chat = AppDriver.next(letters);
        assertTrue(chat instanceof MsgDetailActivity);
        shows(chat, "你好，我也在读《瓦尔登湖》。", "早上好，今天读到第几章了？", "第三章，写得真好。");
        return chat;
    }

    /** The fragment of the search screen's pager of the class. */
    private static View searchPage(Activity search, Class<?> type) {
        // Searches the activity's top-level fragments for the first instance of the class. Tests
        // read the user page this way before switching the pager to it, so both pages are already
        // present then.
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static void showsIn(View view, String... texts) throws InterruptedException {
        // Passes once every given text is among the view's texts, in any order and alongside
        // others.
        Backend.await(() -> AppDriver.texts(view).containsAll(Arrays.asList(texts)));
    }

    /** The search screen from the index tab, once its recommended practices are in. */
    private Activity search() throws Exception {
        open(R.id.rb_tab_home);
        Activity search = tapTab(main, R.id.search);
        assertTrue(search instanceof SearchActivity);
        // The practice page shows recommendations first, sent as search/index with type
        // practice_recomm, before any keyword.
        showsIn(searchPage(search, SearchXiuxingFragment.class), "晨读三十分钟", "静坐冥想十分钟");
        return search;
    }

    private static void search(Activity search, String keywords) {
        ((EditText) search.findViewById(R.id.edit_keywords)).setText(keywords);
        search.findViewById(R.id.search).performClick();
    }

    /** The sample data without the given paths, with the given answers added. */
    private void loadSample(String[] without, Object... pathsAndAnswers) throws Exception {
        // Elements come in pairs of path then answer; an odd count fails at the last pair with an
        // index error.
        JSONObject data = new JSONObject(Backend.sampleWithout(without));
        for (int i = 0; i < pathsAndAnswers.length; i += 2) {
            data.put((String) pathsAndAnswers[i], pathsAndAnswers[i + 1]);
        }
        server.load(data.toString());
    }

    @Test
    public void aUsersPageShowsTheUserAndActsOnThem() throws Exception {
        Activity page = moonsPage();
        // Counts show as label, newline, number, such as 关注\n8.
        assertTrue(AppDriver.screenTexts(page).containsAll(Arrays.asList("山间明月 ·精进者", "关注\n8", "粉丝\n21", "挑战\n52", "36名", "X5")));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.team_layout)).getChildCount());
        // The page's own load asks for the user with uid 1002.
        assertEquals("1002", last("userinfo/getInfo").optString("uid"));

        page.findViewById(R.id.follow).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(page, R.id.follow));
        assertEquals("1002", sent("userinfo/followUser").get(0).optString("uid"));
        // Reset so the pk wait cannot pass on the follow's earlier ok toast.
        ShadowToast.reset();
        page.findViewById(R.id.pk).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1002", sent("practice/pk").get(0).optString("uid"));

        page.findViewById(R.id.msg).performClick();
        Activity chat = AppDriver.next(page);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("山间明月", text(chat, R.id.title));
        // The chat opens through RongIM with the page's user as target; setUp cleared the list, so
        // that conversation is index 0.
        assertEquals("1002", RongIM.getInstance().getConversationList().get(0).getTargetId());

        page.findViewById(R.id.type).performClick();
        // Screens checked only by intent are popped from Robolectric's queue one at a time, so
        // each click is followed by its own read.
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
        // type 0 asks for follows and type 1 for fans, of the user in id.
        assertEquals(0, follows.getIntExtra("type", -1));
        assertEquals("1002", follows.getStringExtra("id"));
        page.findViewById(R.id.follower_count).performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertEquals("FollowActivity", screen(fans));
        assertEquals(1, fans.getIntExtra("type", -1));
        assertEquals("1002", fans.getStringExtra("id"));
        Activity theirFans = AppDriver.launch(fans);
        shows(theirFans, "粉丝", "听风", "云舒 ·初心者");
        // Launching the fans intent loads userinfo/fans with that intent's uid.
        assertEquals("1002", last("userinfo/fans").optString("uid"));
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
        // The title opens a choice dialog; idling the main looper lets it show before its button
        // is taken from the latest dialog.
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
        // Switching back to joins asks again rather than reusing the earlier list, so
        // userinfo/join has two requests, both with page 1.
        Backend.await(() -> Backend.countOf("userinfo/join") == 2);
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(sent("userinfo/join").get(0).optString("page"),
                sent("userinfo/join").get(1).optString("page")));
    }

    @Test
    public void followsAndFansListTwoPagesWithAFollowToggle() throws Exception {
        open(R.id.rb_tab_mine);
        Activity follows = tapTab(main, R.id.follow);
        assertTrue(follows instanceof FollowActivity);
        shows(follows, "关注", "山间明月 ·精进者", "偏好：读书", "墨香 ·精进者", "远山", "偏好：登山");
        // Once all entries show, the list has asked for pages 1 and 2.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(sent("userinfo/follow").get(0).optString("page"),
                sent("userinfo/follow").get(1).optString("page")));
        ListView list = (ListView) follows.findViewById(R.id.list);
        assertEquals("已关注", text(row(list, "墨香 ·精进者"), R.id.follow));
        // Toggles a row already followed: the label turns to 关  注, with trim allowing for padding
        // around it, and followUser goes out with that row's uid 1006.
        row(list, "墨香 ·精进者").findViewById(R.id.follow).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关  注", text(row(list, "墨香 ·精进者"), R.id.follow).trim());
        assertEquals("1006", sent("userinfo/followUser").get(0).optString("uid"));

        follows.findViewById(R.id.back).performClick();
        assertTrue(follows.isFinishing());
        Activity fans = tapTab(main, R.id.follower);
        shows(fans, "粉丝", "听风", "云舒 ·初心者", "竹影");
        ListView fanList = (ListView) fans.findViewById(R.id.list);
        assertEquals("已关注", text(row(fanList, "听风"), R.id.follow));
        assertEquals("关  注", text(row(fanList, "云舒 ·初心者"), R.id.follow).trim());
        tapRow(fanList, "竹影");
        Intent page = shadowOf(fans).getNextStartedActivity();
        // A fan row starts the user page with the User as the serializable info extra.
        assertEquals("1005", ((User) page.getSerializableExtra("info")).getId());
        // The signed-in user's own fans are asked for with uid 1001.
        assertEquals("1001", sent("userinfo/fans").get(0).optString("uid"));
    }

    @Test
    public void privateLettersListTheFriendsAndTheChatSendsALetter() throws Exception {
        Activity letters = messages("私信");
        assertEquals("私信", text(letters, R.id.title));
        shows(letters, "山间明月 ·精进者", "明早一起晨读吗？", "听风", "周末夜跑约起来", "墨香 ·精进者", "字帖已经寄出了");
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(sent("message/letter").get(0).optString("page"),
                sent("message/letter").get(1).optString("page")));
        ListView list = (ListView) letters.findViewById(R.id.list);
        // is_new marks unread letters: shown on one row, gone on another.
        assertEquals(View.VISIBLE, row(list, "明早一起晨读吗？").findViewById(R.id.is_new).getVisibility());
        assertEquals(View.GONE, row(list, "周末夜跑约起来").findViewById(R.id.is_new).getVisibility());
        tapRow(list, "山间明月 ·精进者");
        Activity chat = AppDriver.next(letters);
        assertTrue(chat instanceof MsgDetailActivity);
        assertEquals("山间明月 ·精进者", text(chat, R.id.title));
        // the older page goes above the newest one
        shows(chat, "你好，我也在读《瓦尔登湖》。", "早上好，今天读到第几章了？", "第三章，写得真好。");
        List<String> texts = AppDriver.screenTexts(chat);
        assertTrue(texts.indexOf("你好，我也在读《瓦尔登湖》。") < texts.indexOf("早上好，今天读到第几章了？"));
        assertEquals("1002", sent("message/letterDetail").get(0).optString("fid"));

        ((EditText) chat.findViewById(R.id.edit_msg)).setText("明早六点见");
        ShadowToast.reset();
        chat.findViewById(R.id.send).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.settle();
        texts = AppDriver.screenTexts(chat);
        assertEquals("明早六点见", texts.get(texts.size() - 3)); // the last bubble, above its time and the send box
        // A sent letter empties the box.
        assertEquals("", text(chat, R.id.edit_msg));
        JSONObject letter = sent("message/sendLetter").get(0);
        assertEquals("1002", letter.optString("fid"));
        assertEquals("明早六点见", letter.optString("content"));

        // rebuilt from its saved state, as after a rotation, the chat keeps its friend
        Bundle state = new Bundle();
        // Saves the chat's state into the bundle and builds a fresh MsgDetailActivity from the
        // same intent and that bundle.
        new Instrumentation().callActivityOnSaveInstanceState(chat, state);
        Activity rebuilt = Robolectric.buildActivity(MsgDetailActivity.class, chat.getIntent()).setup(state).get();
        assertEquals("山间明月 ·精进者", text(rebuilt, R.id.title));
    }

    @Test
    public void messagesOfATypeOpenTheirJoinRecordAndTheirUser() throws Exception {
        Activity replies = messages("评论与回复");
        shows(replies, "评论与回复", "山间明月 ·精进者", "回复了你：一起加油", "听风", "评论了你：配速不错");
        // The replies row asks message/reply with type 1.
        assertEquals("1", sent("message/reply").get(0).optString("type"));
        ListView list = (ListView) replies.findViewById(R.id.list);
        tapRow(list, "评论了你：配速不错");
        Intent join = shadowOf(replies).getNextStartedActivity();
        assertEquals("JoinDetailActivity", screen(join));
        assertEquals("5002", join.getStringExtra("id"));
        // The user image opens the replier's page instead of the record the row's tap opens.
        row(list, "评论了你：配速不错").findViewById(R.id.user_img).performClick();
        Activity page = AppDriver.next(replies);
        assertTrue(page instanceof UserPageActivity);
        shows(page, "听风", "风里有晨跑的味道");
        assertEquals("1003", last("userinfo/getInfo").optString("uid"));

        Activity notices = messages("系统通知");
        shows(notices, "系统通知", "欢迎来到渡念，每天进步一点点。", "本周挑战榜已更新，快去看看吧。");
        // The notices screen holds no reply rows, so each message type gets its own list.
        assertFalse(AppDriver.screenTexts(notices).contains("评论了你：配速不错"));
    }

    @Test
    public void searchFindsPracticesToFavouriteAndUsersToFollow() throws Exception {
        Activity search = search();
        assertEquals("practice_recomm", sent("search/index").get(0).optString("type"));
        search(search, "晨");
        View practices = searchPage(search, SearchXiuxingFragment.class);
        View users = searchPage(search, SearchUserFragment.class);
        showsIn(practices, "晨间拉伸十分钟", "356人完成    难度1", "晨跑三公里", "晨起写日记");
        showsIn(users, "山间明月 ·精进者", "偏好：读书", "听风", "偏好：跑步");
        assertFalse(AppDriver.texts(practices).contains("静坐冥想十分钟"));
        // A keyword search sends three requests after the one recommendation request, each with kw
        // 晨; subList(1, 4) takes exactly those three.
        for (JSONObject p : sent("search/index").subList(1, 4)) {
            assertEquals("晨", p.optString("kw"));
        }

        ListView practiceList = (ListView) practices.findViewById(R.id.list);
        ImageView fav = (ImageView) row(practiceList, "晨间拉伸十分钟").findViewById(R.id.fav);
        assertEquals(R.mipmap.icon_dis_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        // The icon changes at once on click, before the request's ok toast arrives; the drawable's
        // resource id tells the two icons apart.
        assertEquals(R.mipmap.icon_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("204", sent("practice/favPractice").get(0).optString("id"));
        tapRow(practiceList, "晨间拉伸十分钟");
        Intent practice = shadowOf(search).getNextStartedActivity();
        assertEquals("XiuxingJoinListActivity", screen(practice));
        assertEquals("204", practice.getStringExtra("id"));
        // The practice screen gets the row's id and its completed count, 356, as extras.
        assertEquals("356", practice.getStringExtra("count"));

        search.findViewById(R.id.user_text).performClick();
        // The user tab moves the pager to item 1.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.viewpager_content)).getCurrentItem());
        ListView userList = (ListView) users.findViewById(R.id.list);
        ShadowToast.reset();
        row(userList, "听风").findViewById(R.id.follow).performClick();
        Backend.await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(row(userList, "听风"), R.id.follow));
        assertEquals("1003", sent("userinfo/followUser").get(0).optString("uid"));
        tapRow(userList, "山间明月 ·精进者");
        User moon = (User) shadowOf(search).getNextStartedActivity().getSerializableExtra("info");
        assertEquals("1002", moon.getId());
        assertEquals("山间明月", moon.getNickname());
    }

    @Test
    public void anEmptyOrRefusedLetterIsNotAddedToTheChat() throws Exception {
        // With sendLetter left out, sending fails with the server's no-data message.
        loadSample(new String[]{"message/sendLetter"});
        Activity chat = lettersWithMoon();
        ListView list = (ListView) chat.findViewById(R.id.list);
        chat.findViewById(R.id.send).performClick();
        // An empty box is refused with a toast and sends nothing; the count below stays at 1 from
        // the second try.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.edit_msg)).setText("明早六点见");
        chat.findViewById(R.id.send).performClick();
        Backend.await(() -> "no data for message/sendLetter".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.settle();
        assertEquals(1, Backend.countOf("message/sendLetter"));
        // The list still holds only the three loaded messages.
        assertEquals(3, list.getCount());
        assertFalse(AppDriver.texts(list).contains("明早六点见"));
        assertEquals("明早六点见", text(chat, R.id.edit_msg)); // kept for another try
    }

    @Test
    public void anEmptyLetterListShowsNoFriendsAndAsksNoFurtherPage() throws Exception {
        // An empty answer with totalPage 0 must end paging after the first request.
        server.put("message/letter", new JSONObject("{totalPage:0,list:[]}"));
        Activity letters = messages("私信");
        Backend.await(() -> Backend.countOf("message/letter") == 1);
        AppDriver.settle();
        assertEquals(0, ((ListView) letters.findViewById(R.id.list)).getCount());
        assertEquals(1, Backend.countOf("message/letter"));
        assertEquals(0, Backend.countOf("message/reply")); // the letters row is no reply type
    }

    @Test
    public void anEmptySearchSendsNothingAndTheDukeScreenOpensSearchToo() throws Exception {
        Activity search = search();
        search(search, "");
        AppDriver.settle();
        // An empty first search adds nothing to the one recommendation request.
        assertEquals(1, Backend.countOf("search/index"));
        // after a search, an emptied box asks nothing and the results stay
        search(search, "晨");
        View users = searchPage(search, SearchUserFragment.class);
        showsIn(users, "听风");
        showsIn(searchPage(search, SearchXiuxingFragment.class), "晨起写日记");
        search(search, "");
        AppDriver.settle();
        // 4 is the recommendation plus the keyword search's three requests; the emptied box adds
        // none.
        assertEquals(4, Backend.countOf("search/index"));
        assertTrue(AppDriver.texts(users).contains("听风"));

        open(R.id.rb_tab_mine);
        // The dingli_value screen has its own search button, which opens the same SearchActivity.
        Activity duke = tapTab(main, R.id.dingli_value);
        duke.findViewById(R.id.search).performClick();
        assertTrue(AppDriver.next(duke) instanceof SearchActivity);
    }

    @Test
    public void aUsersListsPageToTheirLastPageAndASwitchStartsAtPageOne() throws Exception {
        // Each sample answer is made to claim two pages. Each second page is a copy with its first
        // item retitled and its second removed. The page=2 keys beat the plain paths for page 2,
        // while the plain keys answer uid 1002's page 1.
        JSONObject joins = sample("userinfo/join?uid=1002").put("totalPage", 2);
        JSONObject posts = sample("bbs/getThreadsByUser?uid=1002").put("totalPage", 2);
        JSONObject morePosts = new JSONObject(posts.toString());
        morePosts.getJSONArray("list").getJSONObject(0).put("title", "第二页：读书会").put("thread_id", "7003");
        morePosts.getJSONArray("list").remove(1);
        JSONObject moreJoins = new JSONObject(joins.toString());
        moreJoins.getJSONArray("list").getJSONObject(0).put("content", "第二页：早起第一百天。").put("id", "5203");
        moreJoins.getJSONArray("list").remove(1);
        loadSample(new String[]{"userinfo/join?uid=1002", "bbs/getThreadsByUser?uid=1002"}, "userinfo/join", joins,
                "userinfo/join?page=2", moreJoins, "bbs/getThreadsByUser", posts, "bbs/getThreadsByUser?page=2", morePosts);
        Activity page = moonsPage();
        shows(page, "第二页：早起第一百天。"); // the short first page asks for the next by itself
        AppDriver.settle();
        assertEquals(2, Backend.countOf("userinfo/join"));

        page.findViewById(R.id.title).performClick();
        ShadowLooper.idleMainLooper();
        // Joins are already shown, so no request is sent; the expected order below is join pages 1
        // and 2, the post pages, then join pages 1 and 2 again.
        ShadowDialog.getLatestDialog().findViewById(R.id.xiuxing).performClick(); // the list shown: nothing asked
        page.findViewById(R.id.title).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.post).performClick();
        shows(page, "晨读书单分享", "第二页：读书会");
        AppDriver.settle();
        page.findViewById(R.id.title).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.xiuxing).performClick();
        Backend.await(() -> Backend.countOf("userinfo/join") == 4);
        AppDriver.settle();
        List<String> pages = new ArrayList<>();
        for (JSONObject p : sent("userinfo/join")) {
            pages.add(p.optString("page"));
        }
        for (JSONObject p : sent("bbs/getThreadsByUser")) {
            pages.add("post " + p.optString("page"));
        }
        assertEquals(Arrays.asList("1", "2", "1", "2", "post 1", "post 2"), pages);
    }

    @Test
    public void theUsersOwnPageRefusesALikeOfTheirOwnRecord() throws Exception {
        // uid 1001 is the signed-in user's own id, as the fans request shows, so this reply's
        // image opens the user's own page.
        server.put("message/reply", new JSONObject("{totalPage:1,list:[{join_id:'5002',uid:'1001',nickname:'Sample User',"
                + "content:'回复了自己',time:1796862600}]}"));
        // Record index 1 of the sample join list, marked as not dug, is made the only record on
        // that page.
        JSONObject own = sample("practice/getJoinList").getJSONArray("list").getJSONObject(1).put("is_dig", 0); // Sample User's
        server.put("userinfo/join", new JSONObject().put("totalPage", 1).put("list", new JSONArray().put(own)));
        // An empty answer for dig lets a request succeed if one were sent, so only the app's own
        // refusal keeps the count at zero.
        server.put("practice/dig", new JSONObject());
        Activity replies = messages("评论与回复");
        shows(replies, "回复了自己");
        row((ListView) replies.findViewById(R.id.list), "回复了自己").findViewById(R.id.user_img).performClick();
        Activity page = AppDriver.next(replies);
        shows(page, "雨后夜跑，五公里用时28分钟，比上周快了一分钟。");
        View row = row((ListView) page.findViewById(R.id.list), "雨后夜跑，五公里用时28分钟，比上周快了一分钟。");
        // Both the like icon and the like count must refuse with the same toast.
        for (int id : new int[]{R.id.like_icon, R.id.like_count}) {
            ShadowToast.reset();
            row.findViewById(id).performClick();
            assertEquals("不可以给自己点赞", ShadowToast.getTextOfLatestToast());
        }
        // The like count stays at 8 and no dig request goes out.
        assertEquals("赞 8", text(row, R.id.like_count));
        AppDriver.settle();
        assertEquals(0, Backend.countOf("practice/dig"));
    }
}
