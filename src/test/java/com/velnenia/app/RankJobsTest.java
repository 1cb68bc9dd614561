/*
 * Robolectric tests that drive the app from its main screen into the duke screen with its PK and
 * self lists, the four-tab ranking screen, the official ranking and the match ranking. Each test
 * gets a recording BackendServer in setUp and opens a screen with fromMine or fromFeed. It then
 * waits for texts with shows and checks the recorded requests through pages and the user's own row
 * through ownRow. Tests that need unusual answers replace a sample with server.put before opening
 * the screen, because loading starts as soon as the screen opens.
 */
package com.velnenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenia.app.module.User;
import com.velnenia.app.ui.DukeActivity;
import com.velnenia.app.ui.DukeRankFragment;
import com.velnenia.app.ui.DukeRankingActivity;
import com.velnenia.app.ui.MatchRankActivity;
import com.velnenia.app.ui.OfficialRankActivity;
import com.velnenia.app.ui.PKFragment;
import com.velnenia.app.ui.SelfFragment;
import com.velnenia.app.ui.UserPageActivity;
import com.velnenia.app.ui.VelneniaListFragment;
import com.velnenia.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The PK and self lists (DukeActivity), the four rankings, and the official and match rankings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankJobsTest {

    /**
     * Replaced before each test; pages reads its recorded requests, and put changes an answer for
     * every later request to that path.
     */
    private BackendServer server;
    /**
     * Set by the latest fromMine or fromFeed call, and read by feed, so feed only works after one
     * of them has run.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.signedIn();
    }

    /** Starts on the main screen, opens the mine tab and taps the view there. */
    private Activity fromMine(int id) throws Exception {
        main = AppDriver.start();
        main.findViewById(R.id.rb_tab_mine).performClick();
        // Lets the tab switch finish before the view is looked up inside tab_mine.
        AppDriver.settle();
        main.findViewById(R.id.tab_mine).findViewById(id).performClick();
        // The screen opened by the tap is whatever AppDriver.next reports as started from main.
        return AppDriver.next(main);
    }

    /** Starts on the main screen and taps the view in the velnenia tab's feed once it shows. */
    private Activity fromFeed(int id) throws Exception {
        main = AppDriver.start();
        // The feed loads asynchronously, so this waits until the list fragment exists and the view
        // is found and shown; the checks are chained so findViewById is only called on a non-null
        // view.
        Backend.await(() -> feed() != null && feed().findViewById(id) != null && feed().findViewById(id).isShown());
        feed().findViewById(id).performClick();
        return AppDriver.next(main);
    }

    private View feed() {
        // The list fragment is a child of the tab fragment, so it is searched in the child
        // manager; null means it is not attached yet, which the await in fromFeed treats as not
        // ready.
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.tab_velnenia);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof VelneniaListFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static Fragment fragment(Activity screen, Class<?> type, String rankType) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // A null rankType matches the first fragment of the type; otherwise the "type"
            // argument must match, which tells the four DukeRankFragment pages apart, e.g.
            // "practice".
            if (type.isInstance(f) && (rankType == null || rankType.equals(f.getArguments().getString("type")))) {
                return f;
            }
        }
        return null;
    }

    private static void shows(View view, String... texts) throws InterruptedException {
        // Passes once every text appears anywhere under the view, in any order and alongside other
        // texts.
        Backend.await(() -> AppDriver.texts(view).containsAll(Arrays.asList(texts)));
    }

    private List<String> pages(String path) throws Exception {
        List<String> out = new ArrayList<>();
        for (BackendServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                // Takes the page parameter, or the type when there is none, so message/pk gives
                // "1", "2" and userinfo/rank gives "practice", "midian" and so on, in request
                // order.
                out.add(r.parameters().optString("page", r.parameters().optString("type")));
            }
        }
        return out;
    }

    /** The own row above a ranking list: rank, nickname, time, value. */
    private static List<String> ownRow(View root) {
        // Each field is read as text, so an empty answer yields four empty strings rather than
        // failing.
        View row = root.findViewById(R.id.item_rank);
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.rank, R.id.nickname, R.id.time, R.id.value}) {
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void tapRow(ListView list, int pos) {
        // getChildAt only returns laid-out rows, so pos must be within the visible part of the
        // list; it is passed both as the child and as the position.
        list.performItemClick(list.getChildAt(pos), pos, 0);
    }

    private static boolean loadingShown() {
        // True while any dialog Robolectric recorded as shown is still showing, which is how an
        // open loading dialog is detected.
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    @Test
    public void dukeOpensAtItsTabWithThePkAndSelfListsPaged() throws Exception {
        // Tapping the rongli value opens the pager at page 0; the dingli value opens it at page 1,
        // as checked at the end.
        Activity duke = fromMine(R.id.rongli_value);
        assertTrue(duke instanceof DukeActivity);
        ViewPager pager = (ViewPager) duke.findViewById(R.id.viewpager_content_duke);
        assertEquals(0, pager.getCurrentItem());
        View pk = fragment(duke, PKFragment.class, null).getView();
        View self = fragment(duke, SelfFragment.class, null).getView();
        shows(pk, "山间明月 在武道会中胜了你，融力 -5", "你在武道会中胜了 听风，融力 +8", "你渡了 墨香，融力 +3", "远山 渡了你，融力 +2");
        shows(self, "完成《晨读三十分钟》第36天，定力 +6", "获得称号「初心者」，定力 +20");
        AppDriver.settle();
        // Both lists stop after page 2 because the sample answers report two pages in all.
        assertEquals(Arrays.asList("1", "2"), pages("message/pk")); // page 2 of 2 was the last
        assertEquals(Arrays.asList("1", "2"), pages("message/my"));
        // Four rows means the rows of page 2 were appended to those of page 1.
        assertEquals(4, ((ListView) self.findViewById(R.id.list)).getCount());
        assertTrue(AppDriver.screenTexts(duke).contains("\"融力\"，即融合外界之强"));

        // The follow tab moves the pager to page 1 and swaps in the dingli explanation.
        duke.findViewById(R.id.follow_text).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppDriver.screenTexts(duke).contains("\"定力\"，即恒定内心之力"));
        assertEquals(1, ((ViewPager) fromMine(R.id.dingli_value).findViewById(R.id.viewpager_content_duke)).getCurrentItem());
    }

    @Test
    public void theFourRankingsShowEachItsListAndTheUsersOwnRow() throws Exception {
        Activity ranking = fromMine(R.id.rank_layout);
        assertTrue(ranking instanceof DukeRankingActivity);
        ViewPager pager = (ViewPager) ranking.findViewById(R.id.viewpager_content);
        // The arrays match by index: tab i shows page i with type types[i], and firsts[i] holds
        // the first row's name and value, then the user's own rank and value, e.g. practice: 墨香
        // ·精进者 with 312, own rank 57 with 36.
        int[] tabs = {R.id.xiuxing_text, R.id.success_text, R.id.dingli_text, R.id.rongli_text};
        String[] types = {"practice", "midian", "score", "rongli"};
        String[][] firsts = {{"墨香 ·精进者", "312", "57", "36"}, {"听风", "96%", "102", "68%"},
                {"山间明月 ·精进者", "1860", "233", "520"}, {"远山 ·初心者", "980", "341", "260"}};
        for (int i = 0; i < tabs.length; i++) {
            ranking.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            View page = fragment(ranking, DukeRankFragment.class, types[i]).getView();
            // "1" and "2" are the rank numbers of the first two rows.
            shows(page, "1", firsts[i][0], firsts[i][1], "2");
            // The own row leaves its time column empty.
            assertEquals(Arrays.asList(firsts[i][2], "Sample User ·初心者", "", firsts[i][3]), ownRow(page));
        }
        List<String> asked = pages("userinfo/rank"); // the four pages ask at once, in no set order
        asked.sort(null);
        assertEquals(Arrays.asList("midian", "practice", "rongli", "score"), asked);

        ListView list = (ListView) fragment(ranking, DukeRankFragment.class, "practice").getView().findViewById(R.id.list);
        // Row 1 of the practice list is the user with id 1002, passed to UserPageActivity as a
        // serialized User under "info".
        tapRow(list, 1);
        Intent user = shadowOf(ranking).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1002", ((User) user.getSerializableExtra("info")).getId());
    }

    @Test
    public void theOfficialRankingShowsItsListAndOwnRowLoadedOnce() throws Exception {
        Activity official = fromFeed(R.id.rank);
        assertTrue(official instanceof OfficialRankActivity);
        shows(official.getWindow().getDecorView(), "山间明月 ·精进者", "50", "墨香 ·精进者", "48");
        assertEquals(Arrays.asList("3", "Sample User ·初心者", "", "36"), ownRow(official.getWindow().getDecorView()));
        AppDriver.settle();
        // One request with type success_official shows the official list is loaded once, and no
        // loading dialog is left open.
        assertEquals(Arrays.asList("success_official"), pages("userinfo/rank"));
        assertFalse(loadingShown());

        ListView list = (ListView) official.findViewById(R.id.list);
        // The own entry sits at position 2, matching own rank 3.
        tapRow(list, 2); // the user's own entry opens nothing
        assertNull(shadowOf(official).getNextStartedActivity());
        tapRow(list, 1);
        User user = (User) shadowOf(official).getNextStartedActivity().getSerializableExtra("info");
        assertEquals("1006", user.getId());
        assertEquals("墨香", user.getNickname());
    }

    @Test
    public void theMatchRankingShowsItsListAndOwnRowLoadedOnce() throws Exception {
        Activity match = fromFeed(R.id.winner_avatar);
        assertTrue(match instanceof MatchRankActivity);
        View root = match.getWindow().getDecorView();
        shows(root, "武道会排名", "山间明月 ·精进者", "21", "听风", "17");
        assertEquals(Arrays.asList("12", "Sample User ·初心者", "", "5"), ownRow(root));
        AppDriver.settle();
        // The match ranking has its own path, counted here to show a single load.
        assertEquals(1, Backend.countOf("pk/getRanking"));
        tapRow((ListView) match.findViewById(R.id.list), 0);
        assertEquals("1002", ((User) shadowOf(match).getNextStartedActivity().getSerializableExtra("info")).getId());
    }

    @Test
    public void aTitleColourAndroidCannotReadLeavesTheTitlesUncoloured() throws Exception {
        for (String path : new String[]{"userinfo/rank?type=practice", "userinfo/rank?type=success_official", "pk/getRanking"}) {
            // Each sample is copied with its two title colours cut to three hex digits, a form
            // Android's colour parsing rejects; the lists and own rows must still show.
            server.put(path, new JSONObject(Backend.sample(path).toString().replace("#E5A33D", "#E5A").replace("#4A90E2", "#4A9")));
        }
        View practice = fragment(fromMine(R.id.rank_layout), DukeRankFragment.class, "practice").getView();
        shows(practice, "墨香 ·精进者", "312");
        assertEquals(Arrays.asList("57", "Sample User ·初心者", "", "36"), ownRow(practice));
        View official = fromFeed(R.id.rank).getWindow().getDecorView();
        shows(official, "山间明月 ·精进者", "50");
        assertEquals(Arrays.asList("3", "Sample User ·初心者", "", "36"), ownRow(official));
        View match = fromFeed(R.id.winner_avatar).getWindow().getDecorView();
        shows(match, "山间明月 ·精进者", "21");
        assertEquals(Arrays.asList("12", "Sample User ·初心者", "", "5"), ownRow(match));
    }

    @Test
    public void anEmptyPkAnswerListsNothingAndAnEmptySecondSelfPageKeepsTheFirst() throws Exception {
        // totalPage 0 with an empty list must stop paging after page 1 and leave the PK list
        // empty.
        server.put("message/pk", new JSONObject("{\"totalPage\":0,\"list\":[]}"));
        // An empty object as page 2 must keep the two rows of page 1 and ask for no page 3.
        server.put("message/my?page=2", new JSONObject());
        Activity duke = fromMine(R.id.dingli_value);
        View self = fragment(duke, SelfFragment.class, null).getView();
        shows(self, "完成《晨读三十分钟》第36天，定力 +6", "连续七天完成挑战，定力 +10");
        // Waiting for both self requests keeps the count from being read before page 2 has been
        // answered.
        Backend.await(() -> Backend.countOf("message/my") == 2);
        AppDriver.settle();
        assertEquals(Arrays.asList("1", "2"), pages("message/my")); // no third page after an empty one
        assertEquals(2, ((ListView) self.findViewById(R.id.list)).getCount());
        assertEquals(Arrays.asList("1"), pages("message/pk"));
        assertEquals(0, ((ListView) fragment(duke, PKFragment.class, null).getView().findViewById(R.id.list)).getCount());
        Backend.await(() -> !loadingShown()); // each empty answer closes its loading dialog
    }

    @Test
    public void emptyRankingAnswersShowNoRowsLoadOnceAndCloseTheirLoadingDialogs() throws Exception {
        // Only the midian page gets an empty object; the others keep their samples, so rongli
        // still fills.
        server.put("userinfo/rank?type=midian", new JSONObject());
        Activity ranking = fromMine(R.id.rank_layout);
        shows(fragment(ranking, DukeRankFragment.class, "rongli").getView(), "远山 ·初心者", "341");
        // All four pages ask through userinfo/rank, so four requests mean every page has been
        // answered.
        Backend.await(() -> Backend.countOf("userinfo/rank") == 4);
        AppDriver.settle();
        View midian = fragment(ranking, DukeRankFragment.class, "midian").getView();
        assertEquals(0, ((ListView) midian.findViewById(R.id.list)).getCount());
        assertEquals(Arrays.asList("", "", "", ""), ownRow(midian));
        Backend.await(() -> !loadingShown());

        // The official ranking gets an empty list, while the match ranking gets an empty object.
        server.put("userinfo/rank?type=success_official", new JSONObject("{\"list\":[]}"));
        server.put("pk/getRanking", new JSONObject());
        Activity official = fromFeed(R.id.rank);
        // The official ranking shares the userinfo/rank path, so its single load raises the count
        // from 4 to 5; each wait ends before the next screen opens.
        Backend.await(() -> Backend.countOf("userinfo/rank") == 5);
        Activity match = fromFeed(R.id.winner_avatar);
        Backend.await(() -> Backend.countOf("pk/getRanking") == 1);
        AppDriver.settle();
        assertEquals(5, Backend.countOf("userinfo/rank"));
        assertEquals(1, Backend.countOf("pk/getRanking"));
        for (Activity screen : new Activity[]{official, match}) {
            assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getCount());
            assertEquals(Arrays.asList("", "", "", ""), ownRow(screen.getWindow().getDecorView()));
        }
        // Every empty answer must still close its loading dialog.
        Backend.await(() -> !loadingShown());
    }
}
