/*
 * Drives the ordering screens under Robolectric. The flow starts at the basket tab of
 * PagerActivity, goes through the comment sheet that sends an order, and then covers the archive
 * tab, the order details in BasketActivity, and the invoice and report pages in WebViewActivity.
 * Most tests sign in, sync and fill the basket through OfflineOrderDao before opening a screen, so
 * the screens read rows that are already stored. The two DAO singletons hold the state each test
 * checks: unsent basket rows in OfflineOrderDao, and one row per sent order in ArchiveDao. Storing
 * "0" as the password makes the server calls fail, and the refusal tests use this.
 */
package ir.peltalio.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.db.ArchiveDao;
import app.db.OfflineOrderDao;
import app.product.ui.ArchiveFragment;
import app.product.ui.BasketFragment;
import app.product.ui.CommentDialog;
import ir.peltalio.peltalio.activity.BasketActivity;
import ir.peltalio.peltalio.activity.PagerActivity;
import ir.peltalio.peltalio.activity.WebViewActivity;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.entity.ArchiveEntity;
import ir.peltalio.peltalio.entity.OrderEntity;
import ir.peltalio.peltalio.view.MyCustomItem2;
import com.pixplicity.easyprefs.library.Prefs;

public class OrdersTest extends AppTestCase {

    /**
     * Base of every page address the web view loads; the tests append the invoice or report path
     * to it.
     */
    private static final String REPORTS = "https://order.shop.example/mws/";

    /** The basket as the product list leaves it: 101 once at 30 days, 105 twenty times at 90. */
    private static void fillBasket() {
        // The arguments run code, count, fee, prize and payment time, so the basket total is 1 x
        // 125,000 + 20 x 45,000 = 1,025,000.
        OfflineOrderDao.getInstance(app()).insert(new OrderEntity("101", "1", "125000", "0", "30"));
        OfflineOrderDao.getInstance(app()).insert(new OrderEntity("105", "20", "45000", "1", "90"));
    }

    private static String value(View row, int id) {
        // Archive and detail rows hold MyCustomItem2 views, whose text sits in an inner TextView
        // rather than in the view itself.
        return ((MyCustomItem2) row.findViewById(id)).getTextView().getText().toString();
    }

    private static void send(PagerActivity pager, String comment) {
        // The click must show the dialog tagged "Comment" at once, because it is looked up on the
        // next line with no wait; the comment is typed before the sheet's own send button is
        // pressed.
        click(pager, R.id.fragment_basket_send_button);
        CommentDialog dialog = (CommentDialog) pager.getSupportFragmentManager().findFragmentByTag("Comment");
        ((EditText) dialog.getView().findViewById(R.id.comment_edit_text)).setText(comment);
        dialog.getView().findViewById(R.id.send_button).performClick();
    }

    /** Sends the filled basket and returns the order's archive row. */
    private static ArchiveEntity sendOrder() {
        signInAndSync();
        fillBasket();
        send(pager("3"), "لطفا سریع ارسال شود");
        // Sending finishes later, so the test waits for the archive row before reading it; one row
        // is expected because exactly one order has been sent.
        await(() -> ArchiveDao.getInstance(app()).getAll().size() == 1);
        return ArchiveDao.getInstance(app()).getAll().get(0);
    }

    private static String todayInPersian() {
        // The ICU calendar in its Persian mode gives the year, month and day that the app stores
        // as the archive date.
        Calendar today = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        today.setTime(new Date());
        // MONTH counts from zero, hence the +1, and Locale.US keeps the digits Latin so the result
        // compares equal to the stored text; fields are zero-padded, so month index 0 becomes
        // "01".
        return String.format(Locale.US, "%04d/%02d/%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void basketTabShowsRowsTotalMinimumAndProfitAndChangesCounts() {
        signInAndSync();
        fillBasket();
        PagerActivity pager = pager("3");
        View basket = fragment(pager, BasketFragment.class).getView();
        RecyclerView list = basket.findViewById(R.id.basket_list);
        // One row per basket entry, 101 and 105.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("آموکسی سیلین ۵۰۰ کپسول", text(first, R.id.cart_title));
        assertEquals("125,000 ریال", text(first, R.id.cart_price));
        // cart_price2 shows the old price of 101, 140,000, beside its current 125,000.
        assertEquals("140,000", text(first, R.id.cart_price2));
        assertEquals("تایید سبد خرید: 1,025,000 ریال", text(basket, R.id.fragment_basket_send_button));
        assertEquals("5,000,000 ریال", text(basket, R.id.min_kharid_text_view));
        // The remaining amount is the minimum less the total: 5,000,000 - 1,025,000 = 3,975,000.
        assertEquals("3,975,000 ریال تا ارسال رایگان", text(basket, R.id.remain_min_kharid_text_view));
        // The progress value is the basket total in rials itself, not a percentage.
        assertEquals(1025000, ((ProgressBar) basket.findViewById(R.id.progressbar)).getProgress());
        assertEquals("حداقل سود شما: 155,000 ریال", text(basket, R.id.min_profit_text_view));

        // Each tap writes the new count to the DAO at once, and the total rises by one fee:
        // 1,025,000 + 125,000 = 1,150,000.
        first.findViewById(R.id.cart_add).performClick();
        assertEquals("2", OfflineOrderDao.getInstance(app()).getByCode("101").getCount());
        assertEquals("تایید سبد خرید: 1,150,000 ریال", text(basket, R.id.fragment_basket_send_button));
        // Two taps take the count from 2 to 1 and then remove the row; the next assertion relies
        // on getByCode still returning an object afterwards, with a null count.
        first.findViewById(R.id.cart_delete).performClick();
        first.findViewById(R.id.cart_delete).performClick();
        assertNull(OfflineOrderDao.getInstance(app()).getByCode("101").getCount());
        assertEquals(1, list.getAdapter().getItemCount());
        // Only 105 is left: 20 x 45,000 = 900,000.
        assertEquals("تایید سبد خرید: 900,000 ریال", text(basket, R.id.fragment_basket_send_button));
    }

    @Test
    public void minimumProfitSkipsItemsWithoutOldPriceAndReachingTheMinimumShipsFree() {
        signInAndSync();
        fillBasket();
        // 102 is added twenty times at 285,000 with no payment time and has no old price, so the
        // profit stays at 155,000 while the total, 1,025,000 + 5,700,000 = 6,725,000, passes the
        // 5,000,000 minimum.
        OfflineOrderDao.getInstance(app()).insert(new OrderEntity("102", "20", "285000", "0", ""));
        View basket = fragment(pager("3"), BasketFragment.class).getView();
        assertEquals("حداقل سود شما: 155,000 ریال", text(basket, R.id.min_profit_text_view));
        assertEquals("ارسال رایگان", text(basket, R.id.remain_min_kharid_text_view));
    }

    @Test
    public void commentSheetRestoredWithItsScreenStillSendsAndEmptiesTheBasket() {
        signInAndSync();
        fillBasket();
        // The controller is used instead of the pager helper so that the same screen can be
        // recreated while the sheet is open.
        ActivityController<PagerActivity> screen = Robolectric.buildActivity(PagerActivity.class,
                new Intent(app(), PagerActivity.class).putExtra("status", "3")).setup();
        click(screen.get(), R.id.fragment_basket_send_button);
        // Recreating rebuilds the activity; idling the main looper lets the restored fragments,
        // the sheet among them, attach before the sheet is looked up by tag.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CommentDialog dialog = (CommentDialog) screen.get().getSupportFragmentManager().findFragmentByTag("Comment");
        // No comment is typed, so an empty comment must not stop the send.
        dialog.getView().findViewById(R.id.send_button).performClick();
        await(() -> ArchiveDao.getInstance(app()).getAll().size() == 1);
        RecyclerView basket = fragment(screen.get(), BasketFragment.class).getView().findViewById(R.id.basket_list);
        assertEquals(0, basket.getAdapter().getItemCount());
    }

    @Test
    public void emptyBasketSendsNothing() {
        signInAndSync();
        // There is no fillBasket call here, so the send runs on an empty basket; it must stop with
        // a toast, leave the shared progress dialog closed and archive nothing.
        send(pager("3"), "");
        assertEquals("سبد خرید شما خالی است", toast());
        assertFalse(Application.progressDialog.isShowing());
        assertTrue(ArchiveDao.getInstance(app()).getAll().isEmpty());
    }

    @Test
    public void sentOrderStampsItsRowsArchivesItWithTodaysPersianDateAndEmptiesTheBasket() {
        ArchiveEntity archived = sendOrder();
        // A new order is archived with state "0" and today's Persian date.
        assertEquals("0", archived.getState());
        assertEquals(todayInPersian(), archived.getDate());
        // No unsent rows remain; both basket rows now carry the order id, and fetching by that id
        // finds them.
        assertTrue(OfflineOrderDao.getInstance(app()).getUnsynced().isEmpty());
        List<OrderEntity> rows = OfflineOrderDao.getInstance(app()).getByOrderId(archived.getOrderId());
        assertEquals(2, rows.size());
        // The order id must parse as a number, and the test only requires it to be above 5000.
        assertTrue(Integer.parseInt(archived.getOrderId()) > 5000);
        assertNotNull(toast());
    }

    @Test
    public void refusedOrderShowsTheServerMessageAndKeepsTheBasket() {
        signInAndSync();
        fillBasket();
        // The password is set before the pager opens, so every call from this screen is refused.
        Prefs.putString("password", "0");
        PagerActivity pager = pager("3");
        send(pager, "");
        // The archive tab's status call is refused too, so the sheet's own answer is awaited.
        await(() -> pager.getSupportFragmentManager().findFragmentByTag("Comment") == null);
        assertEquals(REFUSED, toast());
        assertEquals(2, OfflineOrderDao.getInstance(app()).getUnsynced().size());
        assertTrue(ArchiveDao.getInstance(app()).getAll().isEmpty());
    }

    @Test
    public void archiveListsOrdersWithTheirFetchedStatusAndOpensThem() {
        ArchiveEntity archived = sendOrder();
        // Status "2" opens the archive tab, which fetches each archived order's status into its
        // factor state; the wait ends when the pending status arrives.
        PagerActivity pager = pager("2");
        await(() -> "در انتظار بررسی".equals(ArchiveDao.getInstance(app()).getAll().get(0).getFactorState()));
        // Fetching the status leaves the stored date unchanged.
        assertEquals(archived.getDate(), ArchiveDao.getInstance(app()).getAll().get(0).getDate());

        ListView list = fragment(pager, ArchiveFragment.class).getView().findViewById(R.id.archive_list);
        // The adapter builds the row directly with no layout pass: item4 holds the order id, item2
        // the date and item1 the fetched status.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(archived.getOrderId(), value(row, R.id.item4));
        assertEquals(archived.getDate(), value(row, R.id.item2));
        assertEquals("در انتظار بررسی", value(row, R.id.item1));

        // Tapping the row opens BasketActivity with the order id and state, while the detail
        // button inside the row opens the invoice page instead.
        list.performItemClick(row, 0, 0);
        Intent details = nextStarted(pager);
        assertEquals(BasketActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(archived.getOrderId(), details.getStringExtra("order_id"));
        assertEquals("0", details.getStringExtra("order_state"));
        row.findViewById(R.id.item_details).performClick();
        Intent invoice = nextStarted(pager);
        assertEquals(WebViewActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals(archived.getOrderId(), invoice.getStringExtra("order_id"));
    }

    @Test
    public void orderDetailsShowRowsTotalAndAverageTimeAndOpenTheInvoice() {
        ArchiveEntity archived = sendOrder();
        // A fresh basket row for 105 is added and then removed by code; the details below still
        // list the sent 105 row with its count of 20, so deleteByCode leaves rows that already
        // carry an order id.
        OfflineOrderDao.getInstance(app()).insert(new OrderEntity("105", "1", "45000", "0", "30"));
        OfflineOrderDao.getInstance(app()).deleteByCode("105");
        Intent intent = new Intent(app(), BasketActivity.class)
                .putExtra("order_id", archived.getOrderId()).putExtra("order_state", archived.getState());
        BasketActivity details = Robolectric.buildActivity(BasketActivity.class, intent).setup().get();
        // The title has two spaces before the id.
        assertEquals("جزئیات درخواست شماره  " + archived.getOrderId(), text(details.getWindow().getDecorView(), R.id.title));
        ListView list = details.findViewById(R.id.basket_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is 105, the second stored row; item3 is its count and item1 its line total,
        // 20 x 45,000 = 900,000.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("استامینوفن ۵۰۰ قرص", text(row, R.id.item_list_basket_product_name));
        assertEquals("1", value(row, R.id.item2));
        assertEquals("20", value(row, R.id.item3));
        assertEquals("45,000 ریال", value(row, R.id.item4));
        assertEquals("900,000 ریال", value(row, R.id.item1));
        assertEquals("جمع کل: 1,025,000 ریال", text(details.getWindow().getDecorView(), R.id.activity_basket_total_price));
        // The days are the amount-weighted mean of payment times with the fraction dropped:
        // (125,000 x 30 + 900,000 x 90) / 1,025,000 = 82.68, shown as 82.
        assertEquals("مدت وصول:82 روز", text(details.getWindow().getDecorView(), R.id.activity_basket_vosool));

        // The invoice intent carries the same id and state that opened the details.
        click(details, R.id.activity_basket_view_factor);
        Intent invoice = nextStarted(details);
        assertEquals(archived.getOrderId(), invoice.getStringExtra("order_id"));
        assertEquals("0", invoice.getStringExtra("order_state"));
    }

    @Test
    public void invoiceAndReportPagesLoadTheirAddresses() {
        // The invoice page needs no sign-in and loads at once; its uid is the order id, the letter
        // a, then the state, so 5001 and 0 give 5001a0.
        Intent invoice = new Intent(app(), WebViewActivity.class).putExtra("order_id", "5001").putExtra("order_state", "0");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, invoice).setup().get();
        assertEquals(REPORTS + "factor_final.php?uid=5001a0", shadowOf((WebView) page.findViewById(R.id.saman_webView)).getLastLoadedUrl());

        // Report pages need a signed-in account and load only after a call the test waits for;
        // each row of reports pairs the header title with the path loaded for that type index.
        signIn();
        String[][] reports = {{"گزارش تسویه حساب", "reports/tasvie.php?cc=1001"}, {"گزارش خرید", "reports/kharid.php?cc=1001"},
                {"گزارش چک ها", "reports/check.php?cc=1001"}};
        for (int type = 0; type < 3; type++) {
            WebViewActivity report = Robolectric.buildActivity(WebViewActivity.class,
                    new Intent(app(), WebViewActivity.class).putExtra("type", type)).setup().get();
            WebView web = report.findViewById(R.id.saman_webView);
            await(() -> shadowOf(web).getLastLoadedUrl() != null);
            assertEquals(REPORTS + reports[type][1], shadowOf(web).getLastLoadedUrl());
            // Every report page refuses mixed content.
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
            assertEquals(reports[type][0], text(report.getWindow().getDecorView(), R.id.activity_group_details_title));
        }

        // With the password "0" the report call is refused, so a toast shows the refusal and the
        // web view loads nothing.
        Prefs.putString("password", "0");
        WebViewActivity refused = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("type", 1)).setup().get();
        await(() -> REFUSED.equals(toast()));
        assertNull(shadowOf((WebView) refused.findViewById(R.id.saman_webView)).getLastLoadedUrl());
    }
}
