/*
 * Drives the mall screens end to end under Robolectric against the BackendServer that setUp signs
 * in: the goods list and its medal filter, a product's option sheet, its web description's
 * JavaScript bridge, the order form with its address editor, WeChat and points payment, and the
 * orders list. Helpers chain the navigation: goodsList, product, order and ordersFromMine each
 * return the activity that AppDriver.next reports as started by their last tap. Assertions read
 * what the server received through Backend.sent and countOf, and what the user saw through screen
 * texts, toasts, shown dialogs and started intents. Tests that vary an answer call server.put or
 * server.load before starting the screen that requests it.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.yohoutils.StorageUtil;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnenia.app.controller.MallManager;
import com.velnenia.app.module.AddressInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.ui.AddressEditActivity;
import com.velnenia.app.ui.GoodsDetailActivity;
import com.velnenia.app.ui.GoodsListActivity;
import com.velnenia.app.ui.LoginActivity;
import com.velnenia.app.ui.PicShowActivity;
import com.velnenia.app.ui.OrderDoneActivity;
import com.velnenia.app.ui.OrderListActivity;
import com.velnenia.app.utils.WebAppInterface;
import com.velnenia.app.widget.wheel.WheelView;
import com.velnenia.app.wxapi.WXPayEntryActivity;
import com.velnenia.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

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

/** The mall: goods and medals, a product with its options and web description, ordering, paying, orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MallJobsTest {

    /**
     * The signed-in backend for the current test; tests swap its answers with put or load and read
     * its recorded requests.
     */
    private BackendServer server;
    /**
     * The main screen of the current test, set by home, goodsList or AppDriver.start; tabView and
     * ordersFromMine read it, so one of those must run first.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Each test begins from the server and user that AppDriver.signedIn sets up.
        server = AppDriver.signedIn();
        TazuApplication.mWXApi = null; // made again by this test's screens
        // Stores firstShowMain as 1 under showFlag before any screen starts, so every later
        // AppDriver.start finds that flag already set.
        StorageUtil.saveIntDataBySharedPreferences(RuntimeEnvironment.getApplication(), "showFlag", "firstShowMain", 1);
        User user = ConfigManager.getUser();
        user.setNickname("Sample User"); // as passport/login stores it
        // Saved back so screens built later read this nickname, as the goods list title and the
        // bridge's getUserInfo answer show.
        ConfigManager.setUser(user, false, RuntimeEnvironment.getApplication());
    }

    /** Starts on the main screen's home tab, its practices shown. */
    private void home() throws Exception {
        main = AppDriver.start();
        main.findViewById(R.id.rb_tab_home).performClick();
        // The home tab is ready once the practice 晨读三十分钟 is drawn, which means the practices
        // answer has been handled.
        Backend.await(() -> texts(main).contains("晨读三十分钟"));
    }

    private View tabView(int id) {
        // Scopes the lookup to the view AppDriver.tabView names for the shown tab rather than to
        // the whole activity.
        return main.findViewById(AppDriver.tabView(main)).findViewById(id);
    }

    /** From the start, the home tab's dunian panel (a right swipe) and its goods logo. */
    private Activity goodsList() throws Exception {
        main = AppDriver.dunian();
        // The goods logo starts the goods list, and AppDriver.next returns the activity that tap
        // started.
        tabView(R.id.goods_logo).performClick();
        return AppDriver.next(main);
    }

    private static List<String> texts(Activity a) {
        // The texts on screen in order, which tests compare as whole lists.
        return AppDriver.screenTexts(a);
    }

    /** The goods cell (left or right half of a grid row) showing the name. */
    private static View cell(Activity goods, String name) {
        // Each list row holds two cells, goods_left and goods_right, so a row shows two goods.
        ListView grid = (ListView) goods.findViewById(R.id.goods_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            for (int half : new int[]{R.id.goods_left, R.id.goods_right}) {
                View cell = grid.getChildAt(i).findViewById(half);
                // The first cell whose texts contain the name wins, so the name must be unique
                // among the drawn rows.
                if (cell != null && AppDriver.texts(cell).contains(name)) {
                    return cell;
                }
            }
        }
        // Failing with the name makes an absent cell show up plainly in the report instead of as a
        // null view.
        throw new AssertionError("no goods " + name);
    }

    /** The parameters of the last request to the path. */
    private JSONObject sent(String path) throws Exception {
        // Backend.sent keeps every request to the path in order; the last one is taken because the
        // order tests ask after the whole flow has run, and an empty list gives null.
        List<JSONObject> all = Backend.sent(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void goodsShowInTwoColumnsFilteredByAMedalAndATapOpensTheProduct() throws Exception {
        Activity goods = goodsList();
        assertTrue(goods instanceof GoodsListActivity);
        // page 1 and, as the grid's end shows, page 2
        Backend.await(() -> texts(goods).contains("渡念纪念徽章"));
        assertEquals(Arrays.asList("Sample User的铠殿", "晨读书签套装", "￥29.00/融力值 200", "跑者速干T恤", "￥89.00",
                "冥想坐垫", "￥129.00/融力值 1200", "修行手账本", "￥39.00", "渡念纪念徽章", "￥19.00/融力值 150"), texts(goods));
        // Five goods in two columns leave the third row's right cell empty, and it is INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, ((View) cell(goods, "渡念纪念徽章").getParent()).findViewById(R.id.goods_right).getVisibility());
        GridView medals = (GridView) goods.findViewById(R.id.medal_grid);
        // The medal grid holds three medals, independent of the goods filter.
        assertEquals(3, medals.getCount());

        // The first medal, 501, leaves two goods: the bookmark set and the notebook.
        medals.getChildAt(0).performClick(); // the first medal filters the goods
        List<String> filtered = Arrays.asList("Sample User的铠殿", "晨读书签套装", "￥29.00/融力值 200", "修行手账本", "￥39.00");
        Backend.await(() -> texts(goods).equals(filtered));
        // The chosen medal's image gets medal_selected_bg as its background.
        assertEquals(R.mipmap.medal_selected_bg,
                shadowOf(medals.getChildAt(0).findViewById(R.id.medal_image).getBackground()).getCreatedFromResId());
        medals.getChildAt(0).performClick(); // tapped again, it clears the filter
        Backend.await(() -> texts(goods).contains("渡念纪念徽章"));
        // Five product/list requests in all, traced: unfiltered pages 1 and 2, then medal 501 page
        // 1, then unfiltered pages 1 and 2 again after the second tap; the filtered list needed
        // one page.
        assertEquals(Arrays.asList("", "", "501", "", ""), Backend.sent("product/list", "medal_id"));
        assertEquals(Arrays.asList("1", "2", "1", "1", "2"), Backend.sent("product/list", "page"));

        // The tapped cell passes product id 302 in the id extra, and the detail screen then loads
        // and shows 已售：56.
        cell(goods, "跑者速干T恤").performClick();
        Activity product = AppDriver.next(goods);
        assertTrue(product instanceof GoodsDetailActivity);
        assertEquals("302", product.getIntent().getStringExtra("id"));
        Backend.await(() -> texts(product).contains("已售：56"));
    }

    @Test
    public void aMedalOnAUsersPageOpensTheGoods() throws Exception {
        // The second home page holds a record whose publisher name opens that user's page.
        home();
        ((ViewPager) tabView(R.id.index_viewpager)).setCurrentItem(1, false);
        tabView(R.id.publisher_name).performClick(); // 听风, whose page shows two medals
        Activity page = AppDriver.next(main);
        GridView medals = (GridView) page.findViewById(R.id.medal_grid);
        // Waits for both the adapter count and the drawn children, because performItemClick needs
        // a child view.
        Backend.await(() -> medals.getCount() == 2 && medals.getChildCount() == 2);
        // The second medal opens the goods list, which loads its own three medals rather than the
        // user's two.
        medals.performItemClick(medals.getChildAt(1), 1, 1);
        Activity goods = AppDriver.next(page);
        assertTrue(goods instanceof GoodsListActivity);
        Backend.await(() -> texts(goods).contains("渡念纪念徽章"));
        assertEquals(3, ((GridView) goods.findViewById(R.id.medal_grid)).getCount());
        // Two product/list requests, pages 1 and 2, as on the plain goods list.
        assertEquals(Arrays.asList("1", "2"), Backend.sent("product/list", "page"));
    }

    /** From the main screen, the mine tab's orders. */
    private Activity ordersFromMine() throws Exception {
        // Taps the mine tab and settles so its view exists before order_layout is looked up in it.
        main.findViewById(R.id.rb_tab_mine).performClick();
        AppDriver.settle();
        tabView(R.id.order_layout).performClick();
        return AppDriver.next(main);
    }

    /** The shown dialog holding the view, or null. */
    private static Dialog dialogWith(int viewId) {
        // Searches every dialog Robolectric recorded as shown and skips those since dismissed, so
        // null means none holding the view is on screen now.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** From the start, the daily goods popup of product 301. */
    private Activity product() throws Exception {
        // Sets goods_alert.open to 1 in the sample practice/top answer so the main screen shows
        // the daily goods popup; the put comes before AppDriver.start so the start sees it.
        JSONObject top = sample("practice/top");
        top.getJSONObject("goods_alert").put("open", 1);
        server.put("practice/top", top);
        main = AppDriver.start();
        // Waits for the popup dialog holding goods_img, then taps that image to open product 301.
        Backend.await(() -> dialogWith(R.id.goods_img) != null);
        dialogWith(R.id.goods_img).findViewById(R.id.goods_img).performClick();
        Activity product = AppDriver.next(main);
        // The sold count 已售：128 marks that the product details have arrived.
        Backend.await(() -> texts(product).contains("已售：128"));
        return product;
    }

    @Test
    public void aProductShowsItsPicturesAndOptionsAndBuysTheChosenOne() throws Exception {
        Activity product = product();
        assertEquals("301", product.getIntent().getStringExtra("id"));
        // The name appears twice, once in the title bar and once in the body, before price, sold
        // count and 选择规格.
        assertEquals(Arrays.asList("晨读书签套装", "立即购买", "晨读书签套装", "￥29.00/融力值 200", "已售：128", "选择规格"), texts(product));
        ViewPager pictures = (ViewPager) product.findViewById(R.id.goods_viewpager);
        // Three pictures; after moving to the last one, the pager's first child is an ImageView.
        assertEquals(3, pictures.getAdapter().getCount());
        pictures.setCurrentItem(2, false);
        assertTrue(pictures.getChildAt(0) instanceof ImageView);

        product.findViewById(R.id.buy).performClick(); // the first tap opens the options, the first one chosen
        ViewGroup tags = (ViewGroup) product.findViewById(R.id.sku_select);
        // The sheet lists both options with the first's price and a quantity of 1.
        assertTrue(texts(product).containsAll(Arrays.asList("竹木款", "￥29.00/融力值 200", "竹木款", "黄铜款", "购买数量", "1")));
        // Choosing 黄铜款 and one tap on jia give ￥45.00/融力值 450 and a count of 2.
        tags.getChildAt(1).performClick();
        product.findViewById(R.id.jia).performClick();
        assertTrue(texts(product).containsAll(Arrays.asList("黄铜款", "￥45.00/融力值 450", "购买数量", "2")));
        // The chosen tag is coloured main_blue and the other tag is not.
        int blue = product.getResources().getColor(R.color.main_blue);
        assertEquals(blue, ((TextView) tags.getChildAt(1)).getCurrentTextColor());
        assertTrue(blue != ((TextView) tags.getChildAt(0)).getCurrentTextColor());

        // With the sheet already open, buy starts OrderDoneActivity instead of opening the sheet
        // again.
        product.findViewById(R.id.buy).performClick();
        Intent order = shadowOf(product).getNextStartedActivity();
        assertEquals(OrderDoneActivity.class.getName(), order.getComponent().getClassName());
        // The info extra carries the chosen option as JSON: sku 3012 for the second option, where
        // the first is 3011 as the order test's price request shows.
        assertEquals("3012", new JSONObject(order.getStringExtra("info")).getString("sku_id"));
        assertEquals(2, order.getIntExtra("count", 0));
        assertEquals("晨读书签套装", order.getStringExtra("extraInfo"));
    }

    @Test
    public void theWebDescriptionsBridgeToastsTellsOpensRequestsAndCloses() throws Exception {
        Activity product = product();
        WebView web = (WebView) product.findViewById(R.id.goods_info);
        // The description HTML is loaded as data with a base URL, so its start is checked on that
        // data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>一套书签，陪你读完每一个清晨。</p>"));
        // The bridge object registered under SahuanJs is called directly, as page script would
        // call it.
        WebAppInterface page = (WebAppInterface) shadowOf(web).getJavascriptInterface("SahuanJs");
        assertFalse(web.getSettings().getAllowFileAccess()); // the description reads no local files

        page.callHandler("showToast", "已加入心愿单", "");
        assertEquals("已加入心愿单", ShadowToast.getTextOfLatestToast());
        // getUserInfo answers by loading javascript:onUser({...}); idling the main looper runs
        // that posted load.
        page.callHandler("getUserInfo", "", "onUser");
        ShadowLooper.idleMainLooper();
        String user = shadowOf(web).getLastLoadedUrl();
        assertTrue(user.startsWith("javascript:onUser({"));
        // The JSON is cut out between the callback's opening parenthesis and the final closing
        // one.
        JSONObject jo = new JSONObject(user.substring("javascript:onUser(".length(), user.length() - 1));
        assertEquals("1001", jo.getString("uid"));
        assertEquals("Sample User", jo.getString("name"));
        page.callHandler("getUserAgent", "", "onAgent");
        ShadowLooper.idleMainLooper();
        String agent = shadowOf(web).getLastLoadedUrl();
        assertEquals("Android", new JSONObject(agent.substring("javascript:onAgent(".length(), agent.length() - 1)).getString("platform"));

        // request sends the path and JSON parameters to the backend and hands the answer to
        // onGoods; the awaited URL shows the answer reached the page.
        page.request("product/goodsDetail", "{\"goods_id\":\"302\"}", "onGoods");
        Backend.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onGoods("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("跑者速干T恤"));
        // The last recorded request is the bridge's, with goods_id 302 taken from the JSON string.
        assertEquals("302", server.requests().get(server.requests().size() - 1).parameters().getString("goods_id"));
        assertEquals("ok", ShadowToast.getTextOfLatestToast()); // the answer's message

        // Two added images then openImage(1) open PicShowActivity on the second, counted 2/2.
        page.addImage("http://127.0.0.1/goods/301-4.jpg");
        page.addImage("http://127.0.0.1/goods/301-5.jpg");
        page.openImage(1);
        Activity pictures = AppDriver.next(product);
        assertTrue(pictures instanceof PicShowActivity);
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Arrays.asList("2/2"), texts(pictures));
        // openImage through callHandler with a URL shows that one picture, 1/1, and leaves it as
        // the list in TazuApplication.mHashMap.
        page.callHandler("openImage", "http://127.0.0.1/goods/301-6.jpg", "");
        assertEquals(Arrays.asList("1/1"), texts(AppDriver.next(product)));
        assertEquals(Arrays.asList("http://127.0.0.1/goods/301-6.jpg"), TazuApplication.mHashMap.get("list"));

        // gotoLogin starts LoginActivity and returnBack finishes the product screen.
        page.callHandler("gotoLogin", "", "");
        assertTrue(AppDriver.next(product) instanceof LoginActivity);
        page.callHandler("returnBack", "", "");
        assertTrue(product.isFinishing());
    }

    /** From the start, product 301's first option bought once: the order screen. */
    private Activity order() throws Exception {
        Activity product = product();
        // The first buy opens the sheet with the first option and a count of 1; the second starts
        // the order.
        product.findViewById(R.id.buy).performClick();
        product.findViewById(R.id.buy).performClick();
        Activity order = AppDriver.next(product);
        // ￥37.00 is the option's ￥29.00 plus ￥8.00 freight, shown once the price answer arrives.
        Backend.await(() -> texts(order).contains("￥37.00"));
        return order;
    }

    /** The user taps the area, turns the picker's wheels to the given rows and confirms. */
    private static void pickArea(Activity edit, int province, int city, int area) throws Exception {
        // The area field opens a dialog whose wheels, named year, month and day, take the
        // province, city and area rows.
        edit.findViewById(R.id.area).performClick();
        Dialog picker = dialogWith(R.id.year_wheel);
        ((WheelView) picker.findViewById(R.id.year_wheel)).setCurrentItem(province);
        ((WheelView) picker.findViewById(R.id.month_wheel)).setCurrentItem(city);
        ((WheelView) picker.findViewById(R.id.day_wheel)).setCurrentItem(area);
        // btnOK writes the chosen rows back to the edit screen's area field.
        picker.findViewById(R.id.btnOK).performClick();
    }

    private static void type(Activity edit, String street, String name, String phone) {
        ((EditText) edit.findViewById(R.id.street)).setText(street);
        ((EditText) edit.findViewById(R.id.name)).setText(name);
        ((EditText) edit.findViewById(R.id.phone)).setText(phone);
    }

    /** The screen goes to the back and returns to the front. */
    private static void comeBack(Activity activity) {
        // Pausing then resuming the order activity makes it show the address saved in the editor,
        // which the test checks right after.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    /** The order screen's texts, its points line in one piece. */
    private static List<String> orderTexts(Activity order) {
        List<String> out = new ArrayList<>();
        for (String text : texts(order)) {
            // Strips CRLF so the points label 融力值兑换(剩余260) compares as one text.
            out.add(text.replace("\r\n", ""));
        }
        return out;
    }

    @Test
    public void anOrderTakesAnAddressFromThePickerAndPaysByWeChatWhichLeavesItUnpaid() throws Exception {
        Activity order = order();
        // Fourteen texts; the two 合计： lines carry the money total ￥37.00 and the points total 融力
        // 200, with 260 points left.
        assertEquals(Arrays.asList("确认订单", "晨读书签套装", "竹木款", "￥29.00", "X1", "运费", "￥8.00", "微信支付",
                "融力值兑换(剩余260)", "合计：", "￥37.00", "合计：", "融力 200", "去付款"), orderTexts(order));
        // The price request uses sku 3011, the first option.
        assertEquals("3011", Backend.sent("order/getPrice", "sku_id").get(0));
        order.findViewById(R.id.address_layout).performClick();
        Activity edit = AppDriver.next(order);
        assertTrue(edit instanceof AddressEditActivity);
        // Rows 4, 1 and 2 on the three wheels pick 浙江, 舟山 and 嵊泗县 in the app's area data.
        pickArea(edit, 4, 1, 2);
        type(edit, "文三路100号", "林小风", "13900001111");
        // The editor shows the area run together, 浙江舟山嵊泗县, while the order screen below shows it
        // with spaces.
        assertEquals(Arrays.asList("收货地址", "保存", "浙江舟山嵊泗县", "文三路100号", "林小风", "13900001111"), texts(edit));
        edit.findViewById(R.id.save).performClick();
        assertTrue(edit.isFinishing());
        comeBack(order);
        assertEquals(Arrays.asList("确认订单", "林小风 13900001111", "浙江 舟山 嵊泗县 文三路100号"), texts(order).subList(0, 3));

        ((EditText) order.findViewById(R.id.remark)).setText("请用纸盒包装");
        // Paying with WeChat, the default, creates the order and then asks to pay; the screen
        // finishes when that is done.
        order.findViewById(R.id.pay).performClick();
        Backend.await(() -> order.isFinishing());
        // createOrder receives the area and street joined without spaces, the receiver, phone and
        // the remark typed above.
        JSONObject created = sent("order/createOrder");
        assertEquals("浙江舟山嵊泗县文三路100号", created.getString("receive_address"));
        assertEquals("林小风", created.getString("receive_person"));
        assertEquals("13900001111", created.getString("receive_phone"));
        assertEquals("请用纸盒包装", created.getString("remarks"));
        // doPay uses pay_type 2 for WeChat and order id 20261217001.
        assertEquals("2", sent("order/doPay").getString("pay_type"));
        assertEquals("20261217001", sent("order/doPay").getString("order_id"));
        // The PayReq handed to the WeChat API carries prepay id wx20261217001 and the Sign=WXPay
        // package.
        PayReq pay = (PayReq) WXAPIFactory.getLastReq();
        assertEquals("wx20261217001", pay.prepayId);
        assertEquals("Sign=WXPay", pay.packageValue);
        // WeChat answers unpaid: a message, and no orders screen
        assertTrue(AppDriver.next(order).isFinishing());
        assertTrue(ShadowToast.showedToast("启动微信..."));
        assertEquals("取消付款", ShadowToast.getTextOfLatestToast());
        assertEquals(false, TazuApplication.mHashMap.get("info"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the address is kept for the next order
        AddressInfo kept = MallManager.instance().getAddressInfo();
        assertEquals(Arrays.asList("浙江", "舟山", "嵊泗县", "文三路100号", "林小风", "13900001111"),
                Arrays.asList(kept.province, kept.city, kept.area, kept.street, kept.name, kept.mobile));

        // only a test makes WeChat report it paid: then the orders open
        Activity paid = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("wxstub_type", 5).putExtra("wxstub_err_code", 0));
        // wxstub_err_code 0 counts as paid: info becomes true in the shared map and the orders
        // list opens.
        assertTrue(paid.isFinishing());
        assertEquals(true, TazuApplication.mHashMap.get("info"));
        assertTrue(AppDriver.next(paid) instanceof OrderListActivity);
    }

    /** An address as AddressEditActivity keeps it from an earlier order. */
    private static void addressKept() {
        // Fills all six fields and saves them through MallManager, so an order screen opened
        // afterwards starts with this address.
        AddressInfo address = new AddressInfo();
        address.province = "浙江";
        address.city = "舟山";
        address.area = "嵊泗县";
        address.street = "文三路100号";
        address.name = "林小风";
        address.mobile = "13900001111";
        MallManager.instance().saveAddressInfo(address);
    }

    @Test
    public void anOrderPaidWithPointsOpensTheOrders() throws Exception {
        addressKept();
        Activity order = order();
        // The kept address shows on the order screen with its parts separated by spaces.
        assertEquals("浙江 舟山 嵊泗县 文三路100号", ((TextView) order.findViewById(R.id.address)).getText().toString());
        RadioButton points = (RadioButton) order.findViewById(R.id.checkbox_rongli);
        points.performClick();
        assertTrue(points.isChecked());
        assertFalse(((RadioButton) order.findViewById(R.id.checkbox_wechat)).isChecked());
        // With points chosen the pay button reads 去兑换 instead of 去付款.
        assertEquals("去兑换", ((TextView) order.findViewById(R.id.pay)).getText().toString());
        order.findViewById(R.id.pay).performClick();
        // Waits for the next started activity, since paying with points opens the orders list.
        Backend.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        // pay_type 3 for points, against 2 for WeChat.
        assertEquals("3", sent("order/doPay").getString("pay_type"));
        Activity orders = AppDriver.next(order);
        assertTrue(orders instanceof OrderListActivity);
        Backend.await(() -> texts(orders).contains("20261120003"));
    }

    @Test
    public void theMineTabOpensTheOrdersWhoseExpressNumberCopies() throws Exception {
        main = AppDriver.start();
        Activity orders = ordersFromMine();
        Backend.await(() -> texts(orders).contains("20261120003"));
        // Two orders, each with number, state or express number, medal line, goods, option, unit
        // price, count, an optional remark, freight and subtotal; the second subtotal ￥178.00 is 2
        // × 89.00 plus 0.00 freight.
        assertEquals(Arrays.asList("订单列表", "订单号：", "20261217001", "(待发货)", "(\"晨读者\"图标已激活)", "晨读书签套装", "竹木款",
                "29.00", "X1", "请用纸盒包装", "运费", "8.00", "共1件商品 小计：", "￥37.00",
                "订单号：", "20261120003", "(快递单号：SF1234567890)", "(\"夜跑者\"图标已激活)", "跑者速干T恤", "M码",
                "89.00", "X2", "运费", "0.00", "共2件商品 小计：", "￥178.00"), texts(orders));
        ListView list = (ListView) orders.findViewById(R.id.list);
        // Child 1 is the second order's row; its express_code copies SF1234567890 to the clipboard
        // and toasts.
        list.getChildAt(1).findViewById(R.id.express_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) orders.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("快递单号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrdersShowOneWithoutAMedalAndCloseTheirLoadingOnAnAnswerWithoutData() throws Exception {
        JSONObject answer = sample("order/myOrder");
        // Without medal, the first order hides its medal line and still shows its goods.
        answer.getJSONArray("list").getJSONObject(0).remove("medal");
        server.put("order/myOrder", answer);
        main = AppDriver.start();
        Activity orders = ordersFromMine();
        Backend.await(() -> texts(orders).contains("20261120003"));
        assertTrue(texts(orders).contains("晨读书签套装"));
        assertFalse(texts(orders).contains("(\"晨读者\"图标已激活)"));

        // JSONObject.NULL makes the next myOrder answer carry no data.
        server.put("order/myOrder", JSONObject.NULL);
        tabView(R.id.order_layout).performClick();
        AppDriver.next(main);
        // After the second request is counted, settle lets its answer be handled; no loading
        // dialog may remain.
        Backend.await(() -> Backend.countOf("order/myOrder") == 2);
        AppDriver.settle();
        assertNull(dialogWith(R.id.loading_text));
    }

    @Test
    public void aProductWithNoneToBuyAsksToChooseAndItsSheetClosesByATapOutside() throws Exception {
        Activity product = product();
        product.findViewById(R.id.buy).performClick();
        View sheet = product.findViewById(R.id.sku_layout);
        // A tap on sku_layout itself hides the sheet.
        sheet.performClick(); // outside the options: the sheet closes, and buy opens it again
        assertEquals(View.GONE, sheet.getVisibility());
        product.findViewById(R.id.buy).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertNull(shadowOf(product).getNextStartedActivity());
        // Two taps on jian from 1 take the count to 0 and then keep it there.
        product.findViewById(R.id.jian).performClick();
        product.findViewById(R.id.jian).performClick(); // the count stops at 0
        assertEquals("0", ((TextView) product.findViewById(R.id.buy_num)).getText().toString());
        product.findViewById(R.id.buy).performClick();
        // With a count of 0, buy toasts 请先选购商品 and starts nothing.
        assertEquals("请先选购商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(product).getNextStartedActivity());
    }

    @Test
    public void anOrderNeedsAnAddressAndEnoughPoints() throws Exception {
        Activity product = product();
        product.findViewById(R.id.buy).performClick();
        ((ViewGroup) product.findViewById(R.id.sku_select)).getChildAt(1).performClick(); // 黄铜款: 450 points of 260
        product.findViewById(R.id.buy).performClick();
        Activity order = AppDriver.next(product);
        // ￥53.00 is ￥45.00 plus ￥8.00 freight.
        Backend.await(() -> texts(order).contains("￥53.00"));
        RadioButton points = (RadioButton) order.findViewById(R.id.checkbox_rongli);
        // 450 points are needed against 260 held, so the points button stays unchecked and WeChat
        // stays chosen.
        points.performClick();
        assertEquals("融力值不够，请继续加油吧！", ShadowToast.getTextOfLatestToast());
        assertFalse(points.isChecked());
        assertTrue(((RadioButton) order.findViewById(R.id.checkbox_wechat)).isChecked());
        assertEquals("去付款", ((TextView) order.findViewById(R.id.pay)).getText().toString());

        // Without a kept address, pay toasts 请填写收货地址; no createOrder request goes out and the
        // screen stays.
        order.findViewById(R.id.pay).performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        assertEquals(0, Backend.countOf("order/createOrder"));
        assertFalse(order.isFinishing());
    }

    @Test
    public void theAddressAsksForEachFieldInTurnAndShowsTheKeptOne() throws Exception {
        Activity order = order();
        order.findViewById(R.id.address_layout).performClick();
        Activity edit = AppDriver.next(order);
        String[] asked = {"请选择收货地区", "请输入详细地址", "请输入收货人姓名", "请输入收货人电话"};
        // Each pass fills one more field and expects the toast for the first empty one: pass 0
        // nothing, pass 1 the area, pass 2 the street as well, pass 3 the name as well; the phone
        // stays empty throughout.
        for (int filled = 0; filled < asked.length; filled++) {
            if (filled == 1) {
                // The area is picked once and stays set for the later passes.
                pickArea(edit, 0, 0, 0);
            }
            type(edit, filled > 1 ? "文三路100号" : "", filled > 2 ? "林小风" : "", "");
            edit.findViewById(R.id.save).performClick();
            assertEquals(asked[filled], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(edit.isFinishing());
        // Four refusals save nothing, so MallManager has no address.
        assertNull(MallManager.instance().getAddressInfo());

        addressKept();
        // A fresh editor shows the kept address, the area separated by spaces.
        Activity again = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class));
        assertEquals(Arrays.asList("收货地址", "保存", "浙江 舟山 嵊泗县", "文三路100号", "林小风", "13900001111"), texts(again));
    }

    @Test
    public void serverFailuresAreToldOnTheOrdersAndStopAnOrderBeforePaying() throws Exception {
        // no answer for creating an order nor for the orders
        server.load(sampleWithout("order/createOrder", "order/myOrder"));
        // The kept address lets pay go past the address check to createOrder.
        addressKept();
        Activity order = order();
        order.findViewById(R.id.pay).performClick();
        // Waits for the create request and for its loading dialog to close.
        Backend.await(() -> Backend.countOf("order/createOrder") == 1 && dialogWith(R.id.loading_text) == null); // answered
        AppDriver.settle();
        // The failed create stops the order before doPay.
        assertEquals(0, Backend.countOf("order/doPay"));
        assertFalse(order.isFinishing());

        Activity orders = ordersFromMine();
        // The missing myOrder answer's failure text is toasted and the list stays empty.
        Backend.await(() -> "no data for order/myOrder".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) orders.findViewById(R.id.list)).getCount());
    }
}
