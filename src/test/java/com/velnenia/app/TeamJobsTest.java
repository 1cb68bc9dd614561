/*
 * Drives the team features of the signed-in app, from the teams screen through new teams, lists,
 * search, a team's page, its group chat and its settings. The helpers build on each other:
 * openTeams reaches the teams screen from the start, openTeam opens a recommended tile, openChat
 * enters the joined team's chat and openSettings goes on to its settings, each asserting the
 * screen it reached. edit and roll act on whatever dialog opened last, and pickPhoto answers a
 * screen's photo request through the Photos provider. Tests check the app's work by the requests
 * the server recorded, and some replace or remove its answers first to force the other branches.
 */
package com.velnenia.app;

import static com.velnenia.app.AppDriver.shows;
import static com.velnenia.app.AppDriver.text;
import static com.velnenia.app.Backend.sample;
import static com.velnenia.app.Backend.sampleWithout;
import static com.velnenia.app.Backend.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.velnenia.app.ui.ApplyListActivity;
import com.velnenia.app.ui.AuditListActivity;
import com.velnenia.app.ui.ConversationActivity;
import com.velnenia.app.ui.NewTeamActivity;
import com.velnenia.app.ui.PhotoSelectActivity;
import com.velnenia.app.ui.TeamActivity;
import com.velnenia.app.ui.TeamDetailActivity;
import com.velnenia.app.ui.TeamListActivity;
import com.velnenia.app.ui.TeamSearchActivity;
import com.velnenia.app.ui.TeamSettingActivity;
import com.velnenia.app.ui.VelneniaConversationListFragment;
import com.velnenia.app.widget.wheel.WheelView;
import com.velnenia.backend.BackendServer;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import io.rong.imkit.RongIM;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The team jobs: the teams screen, a new team, lists, search, a team's page, its chat and settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop crops the new team's picture
public class TeamJobsTest {

    /**
     * Returned by AppDriver.signedIn in setUp; tests read its recorded requests and swap its
     * answers with put and load.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.signedIn();
        // The IM conversation list is emptied before each test; the chat tests later expect
        // exactly one conversation, the one openChat adds.
        RongIM.getInstance().getConversationList().clear();
        AppDriver.forgetFileProviderRoots();
    }

    /**
     * Null when no toast has been shown, which the offline test relies on.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Peeks without removing, so the same start is still queued afterwards; callers that go on pop
     * it with getNextStartedActivity, otherwise the next check would see this start again.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list row showing the text. */
    private static View row(Activity activity, String text) {
        // Only the rows laid out as children of R.id.list are searched, which is why the class
        // runs on a tall screen; a match needs one text equal to the given one.
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** From the start: the velnenia tab's message page, then its teams entry. */
    private Activity openTeams() throws Exception {
        Activity main = AppDriver.start();
        // The msg_text tap switches the velnenia tab to its message page, whose list fragment
        // holds the teams entry.
        main.findViewById(R.id.msg_text).performClick();
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.tab_velnenia);
        // The message page lives among the tab fragment's child fragments, so they are scanned for
        // the conversation list fragment.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof VelneniaConversationListFragment) {
                f.getView().findViewById(R.id.team_layout).performClick();
            }
        }
        Activity teams = AppDriver.next(main);
        assertTrue(teams instanceof TeamActivity);
        // The four recommended teams of the sample data, shown once the teams screen has its
        // answer.
        shows(teams, "晨跑小队", "读书会", "冥想小组", "书法小队");
        return teams;
    }

    /** A recommended team's page (tile 1 to 4). */
    private Activity openTeam(Activity teams, int tile) throws Exception {
        // Tile numbers start at 1, so tile 1 maps to index 0.
        int[] tiles = {R.id.recomm_team01, R.id.recomm_team02, R.id.recomm_team03, R.id.recomm_team04};
        teams.findViewById(tiles[tile - 1]).performClick();
        Activity team = AppDriver.next(teams);
        assertTrue(team instanceof TeamDetailActivity);
        // The apply button becomes visible only once the team's details have arrived, so the page
        // is returned ready to read; a team without an answer never reaches this point.
        Backend.await(() -> team.findViewById(R.id.apply) != null && team.findViewById(R.id.apply).isShown());
        return team;
    }

    /** The joined team's group chat, opened from its page. */
    private Activity openChat() throws Exception {
        // Tile 1 is the team the user has joined, whose apply button opens the group chat instead
        // of applying.
        Activity team = openTeam(openTeams(), 1);
        team.findViewById(R.id.apply).performClick();
        Activity chat = AppDriver.next(team);
        assertTrue(chat instanceof ConversationActivity);
        return chat;
    }

    /** The joined team's settings, from its chat. */
    private Activity openSettings() throws Exception {
        Activity chat = openChat();
        chat.findViewById(R.id.setting).performClick();
        Activity settings = AppDriver.next(chat);
        assertTrue(settings instanceof TeamSettingActivity);
        // The title carries the team's id 2001 and its category, and the two names are other
        // members of the team.
        shows(settings, "小队设置(id 2001 Sport)", "山间明月", "听风");
        return settings;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the open edit dialog and commits it. */
    private static void edit(String text) {
        // Works on the latest dialog, so it must be called right after the tap that opened the
        // edit dialog.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_info)).setText(text);
        d.findViewById(R.id.commit).performClick();
    }

    /** Picks the item on the open wheel dialog. */
    private static void roll(int index) {
        // The index is zero-based within the wheel's items: on the size wheel, which starts at 2,
        // index 3 gives 5 and index 4 gives 6.
        Dialog d = dialog();
        ((WheelView) d.findViewById(R.id.singlePicker)).setCurrentItem(index);
        d.findViewById(R.id.btnOK).performClick();
    }

    @Test
    public void theTeamsScreenShowsCategoriesAndRecommendedTeamsAndChecksBeforeANewTeam() throws Exception {
        Activity teams = openTeams();
        shows(teams, "Study", "Sport", "(3/10人)", "(2/8人)");
        teams.findViewById(R.id.recomm_team02).performClick();
        assertEquals("2002", started(teams, TeamDetailActivity.class).getStringExtra("id"));
        // Pops the team page's start so that the next started call sees the category list's start.
        shadowOf(teams).getNextStartedActivity();
        ViewGroup row = (ViewGroup) ((ViewGroup) teams.findViewById(R.id.category_layout)).getChildAt(0);
        // The first row of category tiles; its second tile is the Sport category.
        row.findViewById(R.id.kind02_layout).performClick();
        Intent list = started(teams, TeamListActivity.class);
        // The list gets the category id, its label and the endpoint it pages from.
        assertEquals(Arrays.asList("2", "Sport(个小队)", "group/list"),
                Arrays.asList(list.getStringExtra("id"), list.getStringExtra("type"), list.getStringExtra("typeInfo")));
        shadowOf(teams).getNextStartedActivity();
        teams.findViewById(R.id.all_recomm).performClick();
        assertEquals("group/recomm", started(teams, TeamListActivity.class).getStringExtra("typeInfo"));
        shadowOf(teams).getNextStartedActivity();
        // a new team: the server is asked first
        teams.findViewById(R.id.new_team).performClick();
        // The form opens only after the server has answered group/beforeCreate, so the test waits
        // for the start instead of reading it at once.
        Backend.await(() -> shadowOf(teams).peekNextStartedActivity() != null);
        assertEquals(1, Backend.countOf("group/beforeCreate"));
        assertTrue(AppDriver.next(teams) instanceof NewTeamActivity);
    }

    /** A provider of the device's pictures holding one photo, as PhotoSelectActivity reads them. */
    public static class Photos extends ContentProvider {
        /**
         * Static so the provider, created by Robolectric, sees the file pickPhoto wrote; it must
         * be set before the provider is registered.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * The remaining operations do nothing, since the picker only reads.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static Bitmap picture() {
        // A 400 by 300 picture of one colour, written out as the photo file and also handed back
        // as the system cropper's result.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(80, 140, 200));
        return bitmap;
    }

    /** The user picks the one photo on PhotoSelectActivity, started by the screen for its result. */
    private static void pickPhoto(Activity screen) throws Exception {
        // The photo is written as a JPEG at quality 90 into the app's files directory, where the
        // picker can read it by path.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "team.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Photos.path = photo.getAbsolutePath();
        // Registering under MediaStore's authority routes the picker's media queries to Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // Pops the start the screen made for its result, so later starts are read from a fresh
        // queue.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = AppDriver.launch(intent);
        assertTrue(picker instanceof PhotoSelectActivity);
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        // Tapping the only photo picks it, and the picker finishes at once with its result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // Feeds the picker's result back to the screen as its activity result, which starts the
        // next step, the crop.
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aNewTeamGetsItsCroppedPictureCategoryAndSizeAndTheTeamsScreenRefreshes() throws Exception {
        Activity teams = openTeams();
        teams.findViewById(R.id.new_team).performClick();
        Backend.await(() -> shadowOf(teams).peekNextStartedActivity() != null);
        Activity form = AppDriver.next(teams);
        ((EditText) form.findViewById(R.id.team_name)).setText("周末骑行");
        ((EditText) form.findViewById(R.id.team_desc)).setText("每周六早上环湖骑行。");
        form.findViewById(R.id.team_type).performClick();
        // Wheel item 1 is the Sport category, whose id the create request later sends as 2.
        roll(1);
        assertEquals("Sport", text(form, R.id.team_type));
        form.findViewById(R.id.team_count).performClick();
        // Index 3 on the size wheel, which starts at 2, gives 5.
        roll(3);
        assertEquals("5", text(form, R.id.team_count));
        // the picture: picked, then cropped by uCrop
        form.findViewById(R.id.avatar).performClick();
        pickPhoto(form);
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // The real uCrop screen is built from the form's crop intent; native graphics mode lets it
        // decode and crop the picture.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        UCropView view = (UCropView) cropper.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // The picture loads after the screen opens, so cropping waits for it to appear.
        Backend.await(() -> view.getCropImageView().getDrawable() != null);
        cropper.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        Backend.await(cropper::isFinishing);
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // Taken before publishing, so the teams screen's reload after creation shows as exactly
        // one more group/index.
        long before = Backend.countOf("group/index");
        form.findViewById(R.id.new_team).performClick();
        Backend.await(form::isFinishing);
        // The cropped picture is uploaded once, in the dukouimg0 file field.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("common/uploadImage")
                && r.files.containsKey("dukouimg0")).count());
        JSONObject create = server.requests().stream().filter(r -> r.path.equals("group/create")).findFirst().get().parameters();
        // The avatar is the address returned for the upload, under the server's files path.
        assertTrue(create.getString("avatar").startsWith(server.getBaseHost() + "/files/"));
        assertEquals(Arrays.asList("周末骑行", "每周六早上环湖骑行。", "2", "5"), Arrays.asList(create.getString("name"),
                create.getString("desc"), create.getString("type"), create.getString("max_number")));
        // After creating, the app opens the new team's settings; 2009 is the id the server gave
        // it.
        Activity settings = AppDriver.next(form);
        assertTrue(settings instanceof TeamSettingActivity);
        shows(settings, "小队设置(id 2009 Sport)", "周末骑行");
        Backend.await(() -> Backend.countOf("group/index") == before + 1); // the teams screen loads again
    }

    @Test
    public void aTeamListPagesByItsEndpointAppliesAndOpensATeam() throws Exception {
        Activity teams = openTeams();
        ViewGroup tiles = (ViewGroup) ((ViewGroup) teams.findViewById(R.id.category_layout)).getChildAt(0);
        // The first tile of the first row is the Study category.
        tiles.findViewById(R.id.kind01_layout).performClick();
        Activity list = AppDriver.next(teams);
        // both pages, the second asked for as the short list ends
        shows(list, "Study(个小队)", "读书会(2/8人)", "冥想小组(5/6人)", "书法小队(4/10人)", "申请", "待审核", "每日临帖一页。");
        // Two pages were asked for, both with category type 1.
        assertEquals(Arrays.asList("1", "2"), sent("group/list", "page"));
        assertEquals(Arrays.asList("1", "1"), sent("group/list", "type"));
        // A pending team's apply button is not clickable, so a tap there falls through to the row.
        assertFalse(row(list, "冥想小组(5/6人)").findViewById(R.id.apply).isClickable()); // pending: the row takes the tap
        row(list, "读书会(2/8人)").findViewById(R.id.apply).performClick();
        Backend.await(() -> Backend.countOf("group/join") == 1);
        assertEquals(Arrays.asList("2002"), sent("group/join", "id"));
        // The join succeeds when the server's message is shown as a toast.
        Backend.await(() -> "ok".equals(toast()));
        row(list, "书法小队(4/10人)").performClick();
        assertEquals("2004", started(list, TeamDetailActivity.class).getStringExtra("id"));
        // the recommended list asks its own endpoint
        shadowOf(teams).getNextStartedActivity();
        teams.findViewById(R.id.all_recomm).performClick();
        Activity recomm = AppDriver.next(teams);
        // Teams the user has joined show an enter label in place of apply.
        shows(recomm, "推荐", "晨跑小队(3/10人)", "进入小队", "读书会(2/8人)", "书法小队(4/10人)");
        assertEquals(Arrays.asList("1", "2"), sent("group/recomm", "page"));
    }

    @Test
    public void theTeamListsSearchFindsTeamsByKeyword() throws Exception {
        Activity teams = openTeams();
        teams.findViewById(R.id.all_recomm).performClick();
        Activity list = AppDriver.next(teams);
        list.findViewById(R.id.search).performClick();
        Activity search = AppDriver.next(list);
        assertTrue(search instanceof TeamSearchActivity);
        ((EditText) search.findViewById(R.id.edit_keywords)).setText("跑");
        search.findViewById(R.id.search).performClick();
        shows(search, "晨跑小队(3/10人)", "夜跑团(6/10人)", "下班后江边夜跑。");
        // One search request was sent, carrying the typed keyword as q.
        assertEquals(Arrays.asList("跑"), sent("group/list", "q"));
        row(search, "夜跑团(6/10人)").performClick();
        assertEquals("2005", started(search, TeamDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void aTeamsPageShowsItsMembersAppliesAndOpensItsGroupChat() throws Exception {
        Activity teams = openTeams();
        Activity team = openTeam(teams, 2);
        shows(team, "读书会", "2/8人", "每周共读一本书，周日分享心得。", "申请", "墨香", "已加入40天", "管理员", "山间明月", "已加入21天");
        // no remove or hand-over buttons on the team's page
        assertEquals(Arrays.asList("墨香", "已加入40天", "管理员"), AppDriver.texts(row(team, "墨香")));
        assertEquals(Arrays.asList("山间明月", "已加入21天"), AppDriver.texts(row(team, "山间明月")));
        team.findViewById(R.id.apply).performClick();
        Backend.await(() -> "ok".equals(toast()));
        assertEquals(Arrays.asList("2002"), sent("group/join", "id"));
        // a joined team opens its group chat through the IM
        Activity joined = openTeam(teams, 1);
        shows(joined, "晨跑小队", "进入小队", "Sample User", "听风");
        joined.findViewById(R.id.apply).performClick();
        Activity chat = AppDriver.next(joined);
        assertTrue(chat instanceof ConversationActivity);
        // The chat's IM target is the IM group id, rg2001, while the intent carries the team's own
        // id, 2001.
        assertEquals("rg2001", ConfigManager.mTargetID);
        assertEquals("2001", chat.getIntent().getStringExtra("groupID"));
        // Opening the chat adds the team to the IM conversation list under its name.
        assertEquals("晨跑小队", RongIM.getInstance().getConversationList().get(0).getConversationTitle());
    }

    @Test
    public void theGroupChatShowsItsTitleSendsAReportAndOpensItsSettings() throws Exception {
        Activity chat = openChat();
        assertEquals("晨跑小队", text(chat, R.id.title));
        chat.findViewById(R.id.report).performClick();
        // The report button opens the shared edit dialog with a report title, so edit can fill and
        // commit it.
        assertEquals("举报", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
        edit("发广告");
        Backend.await(() -> "提交成功，感谢您的反馈!".equals(toast()));
        // The typed reason is sent as feedback content.
        assertEquals(Arrays.asList("发广告"), sent("common/feedback", "content"));
        chat.findViewById(R.id.setting).performClick();
        assertEquals("2001", started(chat, TeamSettingActivity.class).getStringExtra("id"));
    }

    @Test
    public void theTeamsAdminChangesItsPictureNameSizeRulesAndMutesIt() throws Exception {
        Activity settings = openSettings();
        shows(settings, "晨跑小队", "3/10人", "每天清晨六点，一起跑五公里。");
        settings.findViewById(R.id.name_layout).performClick();
        edit("晨跑二队");
        // Each change is awaited before the next one, so the three requests arrive in a known
        // order.
        Backend.await(() -> Backend.countOf("group/updategroup") == 1);
        settings.findViewById(R.id.count_layout).performClick();
        // Index 3 gives a size of 5.
        roll(3);
        Backend.await(() -> Backend.countOf("group/updategroup") == 2);
        settings.findViewById(R.id.rule_layout).performClick();
        edit("六点半在江边集合。");
        Backend.await(() -> Backend.countOf("group/updategroup") == 3);
        // Each update sends every field, with an empty string for those left unchanged: the name
        // first, then the size, then the rules.
        assertEquals(Arrays.asList("晨跑二队", "", ""), sent("group/updategroup", "name"));
        assertEquals(Arrays.asList("", "5", ""), sent("group/updategroup", "max_number"));
        assertEquals(Arrays.asList("", "", "六点半在江边集合。"), sent("group/updategroup", "desc"));
        assertEquals(Arrays.asList("2001", "2001", "2001"), sent("group/updategroup", "id"));
        // each change loads the team again; the switch is set from the last
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) settings.findViewById(R.id.swipe_container);
        // Each of the three changes reloads the team once; waiting for the third reload and the
        // end of the refresh makes the switch reflect the latest answer.
        Backend.await(() -> reloadsSinceTheFirstChange() == 3 && !swipe.isRefreshing());
        AppDriver.settle(); // the last answer's header is bound before the switch is tapped
        ((Switch) settings.findViewById(R.id.msg_switch)).setChecked(true);
        Backend.await(() -> Backend.countOf("group/notification") == 1);
        assertEquals(Arrays.asList("1"), sent("group/notification", "close_notification"));
        // the picture: picked, cropped by the system's cropper, uploaded, then set
        settings.findViewById(R.id.avatar_layout).performClick();
        pickPhoto(settings);
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The settings screen uses the system's cropper, answered here directly with a picture in
        // its data extra.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        // The upload is followed by a fourth update, whose avatar is the uploaded file's address.
        Backend.await(() -> Backend.countOf("group/updategroup") == 4);
        assertTrue(sent("group/updategroup", "avatar").get(3).startsWith(server.getBaseHost() + "/files/"));
        assertEquals(1, Backend.countOf("common/uploadImage"));
        Backend.await(() -> reloadsSinceTheFirstChange() == 4 && !swipe.isRefreshing()); // answered within this test
        AppDriver.settle();
        // Setting the switch from a reload does not send another notification request.
        assertEquals(1, Backend.countOf("group/notification")); // the reload sets the switch without asking again
    }

    /** How many times the team was loaded since its first change, whatever earlier screens asked late. */
    private int reloadsSinceTheFirstChange() {
        // Only requests from the first group/updategroup onwards count, so detail loads from
        // earlier screens are left out: for group/detail, group/updategroup, group/detail the
        // result is 1. It needs at least one update recorded, otherwise indexOf gives -1 and
        // subList throws.
        List<String> paths = server.requests().stream().map(r -> r.path).collect(Collectors.toList());
        return Collections.frequency(paths.subList(paths.indexOf("group/updategroup"), paths.size()), "group/detail");
    }

    @Test
    public void theAdminRemovesAMemberHandsOverTheTeamAndQuitsIt() throws Exception {
        Activity settings = openSettings();
        assertEquals(Arrays.asList("Sample User", "已加入30天", "管理员"), AppDriver.texts(row(settings, "Sample User")));
        // Other members' rows on the settings screen carry remove and transfer buttons; the
        // admin's own row does not.
        assertEquals(Arrays.asList("听风", "已加入5天", "移除", "转让"), AppDriver.texts(row(settings, "听风")));
        // Removing asks for confirmation first; the removal is sent as a group/quitGroup for that
        // member.
        row(settings, "听风").findViewById(R.id.remove).performClick();
        dialog().findViewById(R.id.btnOK).performClick();
        Backend.await(() -> Backend.countOf("group/quitGroup") == 1);
        row(settings, "山间明月").findViewById(R.id.transfer).performClick();
        dialog().findViewById(R.id.btnOK).performClick();
        Backend.await(() -> Backend.countOf("group/changeAdmin") == 1);
        // Handing over sends the chosen member's uid, 1002, with the team's id.
        assertEquals(Arrays.asList("1002"), sent("group/changeAdmin", "uid"));
        assertEquals(Arrays.asList("2001"), sent("group/changeAdmin", "id"));
        // Taken before quitting, so the teams screen's reload after the quit shows as exactly one
        // more group/index.
        long teams = Backend.countOf("group/index");
        settings.findViewById(R.id.quit).performClick();
        dialog().findViewById(R.id.btnOK).performClick();
        Backend.await(settings::isFinishing);
        // The first quit is the removed member, the second the user leaving the team themselves.
        assertEquals(Arrays.asList("1003", "1001"), sent("group/quitGroup", "uid"));
        Backend.await(() -> Backend.countOf("group/index") == teams + 1); // the teams screen loads again
    }

    @Test
    public void theAdminPassesOrIgnoresApplicantsAndAnswersTheJoinRequests() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.new_layout).performClick();
        Activity audit = AppDriver.next(settings);
        assertTrue(audit instanceof AuditListActivity);
        shows(audit, "青禾", "想和大家一起晨跑", "远山", "刚开始跑步，求带");
        assertEquals(Arrays.asList("青禾", "想和大家一起晨跑", "忽略", "通过"), AppDriver.texts(row(audit, "青禾")));
        // A copy without the first applicant, built from the sample's text; served as the list's
        // next answer, it makes the passed applicant disappear after the reload.
        JSONObject left = new JSONObject(sample("group/auditlist").toString());
        left.getJSONArray("list").remove(0);
        server.put("group/auditlist", left);
        // On an applicant's row the transfer button passes the applicant and the remove button
        // ignores them, sent as status Y and N.
        row(audit, "青禾").findViewById(R.id.transfer).performClick();
        Backend.await(() -> !AppDriver.screenTexts(audit).contains("青禾")); // reloaded
        row(audit, "远山").findViewById(R.id.remove).performClick();
        // Three list loads: the first, then one reload after each answer.
        Backend.await(() -> Backend.countOf("group/auditlist") == 3 && !dialog().isShowing());
        // Restores the full sample so that the join requests below see all three applicants again.
        server.load(Backend.SAMPLE);
        assertEquals(Arrays.asList("Y", "N"), sent("group/audit", "status"));
        assertEquals(Arrays.asList("1007", "1008"), sent("group/audit", "uid"));
        // the marker of new requests opens them
        View marker = settings.findViewById(R.id.has_new);
        assertTrue(marker.isShown());
        marker.performClick();
        // Tapping the marker hides it before it opens the requests.
        assertFalse(marker.isShown());
        Activity requests = AppDriver.next(settings);
        assertTrue(requests instanceof ApplyListActivity);
        shows(requests, "新成员申请", "青禾", "远山", "竹影", "每天都早起", "同意", "拒绝");
        // The requests screen's loads are the fourth and fifth list requests, pages 1 and 2.
        assertEquals(Arrays.asList("1", "2"), sent("group/auditlist", "page").subList(3, 5));
        row(requests, "青禾").findViewById(R.id.yes).performClick();
        Backend.await(() -> Backend.countOf("group/join") == 1);
        // Accepting sends the request's own id, 7001, not the user's.
        assertEquals(Arrays.asList("7001"), sent("group/join", "id"));
        row(requests, "远山").findViewById(R.id.no).performClick();
        AppDriver.settle();
        // Refusing only drops the row on this screen; the others stay.
        assertFalse(AppDriver.screenTexts(requests).contains("远山"));
        assertTrue(AppDriver.screenTexts(requests).containsAll(Arrays.asList("青禾", "竹影")));
        // a refresh that finds no requests left clears the rows
        server.put("group/auditlist", new JSONObject("{\"totalPage\":1,\"list\":[]}"));
        AppDriver.pullToRefresh(requests.findViewById(R.id.swipe_container));
        // The pull to refresh is the sixth list request.
        Backend.await(() -> Backend.countOf("group/auditlist") == 6);
        AppDriver.settle();
        assertEquals(0, ((ListView) requests.findViewById(R.id.list)).getCount());
    }

    @Test
    public void aNewTeamNeedsTheServersLeaveAndEachFieldInTurn() throws Exception {
        // Without a beforeCreate answer the server replies with its no-data message, and the form
        // must not open.
        server.load(sampleWithout("group/beforeCreate"));
        Activity teams = openTeams();
        teams.findViewById(R.id.new_team).performClick();
        Backend.await(() -> "no data for group/beforeCreate".equals(toast()));
        assertNull(shadowOf(teams).peekNextStartedActivity());
        server.load(Backend.SAMPLE);
        // The size limit of 6 comes with common/init, so the app is started again below to fetch
        // it.
        server.put("common/init", sample("common/init").put("group_max_number", "6"));
        teams = openTeams(); // the size limit comes with the app's start
        teams.findViewById(R.id.new_team).performClick();
        // teams is reassigned above, so the lambda captures this unchanged copy instead.
        Activity t = teams;
        Backend.await(() -> shadowOf(t).peekNextStartedActivity() != null);
        Activity form = AppDriver.next(teams);
        View publish = form.findViewById(R.id.new_team);
        publish.performClick();
        // Publishing checks the fields one at a time, in this order: name, rules, category, size,
        // picture; each tap shows the first missing one.
        assertEquals("请输入队名", toast());
        ((EditText) form.findViewById(R.id.team_name)).setText("周末骑行");
        publish.performClick();
        assertEquals("请输入队规", toast());
        ((EditText) form.findViewById(R.id.team_desc)).setText("环湖骑行。");
        publish.performClick();
        assertEquals("请选择分类", toast());
        form.findViewById(R.id.team_type).performClick();
        roll(0);
        publish.performClick();
        // The limit runs from 2 to the group_max_number of 6 set above.
        assertEquals("限制小队人数：2-6", toast());
        form.findViewById(R.id.team_count).performClick();
        roll(4); // 2 to 6
        assertEquals("6", text(form, R.id.team_count));
        publish.performClick();
        assertEquals("请上传小队头像", toast());
        AppDriver.settle();
        // Failed checks send nothing, neither an upload nor a create.
        assertEquals(0, Backend.countOf("common/uploadImage") + Backend.countOf("group/create"));
    }

    @Test
    public void aTeamsPageWaitsWhilePendingAndShowsAFailedJoin() throws Exception {
        server.load(sampleWithout("group/join", "group/detail"));
        Activity teams = openTeams();
        Activity pending = openTeam(teams, 3);
        shows(pending, "冥想小组", "待审核", "竹影");
        pending.findViewById(R.id.apply).performClick();
        // A pending team's button shows a waiting message without asking the server.
        assertEquals("审核中，请耐心等待", toast());
        Activity open = openTeam(teams, 2);
        open.findViewById(R.id.apply).performClick();
        // With no join answer, the server's no-data message is shown as a toast.
        Backend.await(() -> "no data for group/join".equals(toast()));
        // a team without an answer keeps its header hidden
        teams.findViewById(R.id.recomm_team04).performClick();
        Activity failed = AppDriver.next(teams);
        // The loading dialog closes even though no details arrived.
        Backend.await(() -> !dialog().isShowing());
        assertFalse(failed.findViewById(R.id.apply).isShown());
        // Each page asked for its team's details by id, in the order they were opened.
        assertEquals(Arrays.asList("2003", "2002", "2004"), sent("group/detail", "id"));
    }

    @Test
    public void offlineTheListStaysSilentWhileSearchSaysSoAndSearchNeedsAKeyword() throws Exception {
        Activity teams = openTeams();
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        // The current network is saved so it can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        teams.findViewById(R.id.all_recomm).performClick();
        Activity list = AppDriver.next(teams);
        // Offline, the list neither shows a toast nor loads any rows.
        assertNull(toast());
        assertEquals(0, ((ListView) list.findViewById(R.id.list)).getCount());
        list.findViewById(R.id.search).performClick();
        Activity search = AppDriver.next(list);
        ((EditText) search.findViewById(R.id.edit_keywords)).setText("跑");
        search.findViewById(R.id.search).performClick();
        // Search, by contrast, reports the missing network.
        assertEquals("网络不可用，请检查网络设置", toast());
        net.setActiveNetworkInfo(online);
        ((EditText) search.findViewById(R.id.edit_keywords)).setText("");
        // An empty keyword sends nothing.
        search.findViewById(R.id.search).performClick();
        ((EditText) search.findViewById(R.id.edit_keywords)).setText("跑");
        search.findViewById(R.id.search).performClick();
        shows(search, "晨跑小队(3/10人)", "夜跑团(6/10人)");
        assertEquals(Arrays.asList("跑"), sent("group/list", "q")); // none for the empty keyword
        // The offline list never reached the server.
        assertEquals(0, Backend.countOf("group/recomm"));
    }

    @Test
    public void aChatNeedsAReportReasonAndFindsItsTeamByTheImGroupWhenOpenedFromTheMessages() throws Exception {
        Activity chat = openChat();
        chat.findViewById(R.id.report).performClick();
        Dialog report = dialog();
        report.findViewById(R.id.commit).performClick();
        assertEquals("请输入举报理由", toast());
        // Without a reason the dialog stays open and no feedback is sent.
        assertTrue(report.isShowing());
        assertEquals(0, Backend.countOf("common/feedback"));
        // the same chat from the message page's list carries no team id: it is asked for by the IM group
        Activity main = AppDriver.start();
        main.findViewById(R.id.msg_text).performClick();
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.tab_velnenia);
        View page = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof VelneniaConversationListFragment) {
                page = f.getView();
            }
        }
        ListView chats = (ListView) ((ViewGroup) page.findViewById(R.id.rong_container)).getChildAt(0);
        // The list holds the one conversation openChat added after setUp cleared it.
        Backend.await(() -> chats.getChildCount() == 1);
        chats.performItemClick(chats.getChildAt(0), 0, 0);
        Activity again = AppDriver.next(main);
        assertEquals("晨跑小队", text(again, R.id.title));
        // The team is looked up by its IM group id, since this chat was opened without a team id.
        Backend.await(() -> Backend.countOf("group/getGroupInfoByRongGid") == 1);
        AppDriver.settle();
        assertEquals(Arrays.asList("rg2001"), sent("group/getGroupInfoByRongGid", "rong_gid"));
        again.findViewById(R.id.setting).performClick();
        // The settings open with the team id found by that lookup.
        assertEquals("2001", started(again, TeamSettingActivity.class).getStringExtra("id"));
    }

    @Test
    public void aMemberWhoIsNotTheAdminOnlyMutesAndQuitsAndAFailedQuitStays() throws Exception {
        server.load(sampleWithout("group/quitGroup"));
        JSONObject team = sample("group/detail");
        // The user's own entry loses the admin mark and the second member gains it, so the user is
        // an ordinary member.
        team.getJSONArray("members").getJSONObject(0).put("is_admin", 0);
        team.getJSONArray("members").getJSONObject(1).put("is_admin", 1);
        server.put("group/detail", team);
        Activity settings = openSettings();
        assertFalse(settings.findViewById(R.id.new_layout).isShown());
        assertEquals(Arrays.asList("听风", "已加入5天"), AppDriver.texts(row(settings, "听风")));
        // The latest dialog is kept so the taps below can be shown to open none.
        Dialog before = dialog();
        settings.findViewById(R.id.name_layout).performClick();
        settings.findViewById(R.id.rule_layout).performClick();
        settings.findViewById(R.id.count_layout).performClick();
        // An ordinary member's taps on the name, rules and size open no edit dialog.
        assertSame(before, dialog()); // no edits
        settings.findViewById(R.id.avatar_layout).performClick();
        // Nor does the picture open the picker.
        assertNull(shadowOf(settings).peekNextStartedActivity());
        settings.findViewById(R.id.quit).performClick();
        dialog().findViewById(R.id.btnOK).performClick();
        Backend.await(() -> "no data for group/quitGroup".equals(toast()));
        // After a failed quit the settings screen stays open.
        assertFalse(settings.isFinishing());
        assertEquals(0, Backend.countOf("group/updategroup"));
    }
}
