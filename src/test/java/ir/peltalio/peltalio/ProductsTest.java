/*
 * Covers the product list screens: searching ProductStore by a status string, the titles, pages
 * and drawer of PagerActivity, text and advanced search, favourites, and the add and count buttons
 * that write basket rows. It also covers price display, the full image fragment and the group
 * lists of GroupDetailsActivity. The status string picks both the title and the filter: a leading
 * marker such as "11", "12", "131BB" or "AA12BB" sets the kind of filter, and the rest is the
 * value shown as the title. Each test signs in and syncs first so the store holds the products.
 * Basket rows and favourites outlive a single pager, and favouriteIsKeptAcrossScreens relies on
 * that.
 */
package ir.peltalio.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db.OfflineOrderDao;
import app.db.ProductStore;
import app.product.ui.BasketFragment;
import app.product.ui.FullImageFragment;
import app.product.ui.ProductListFragment;
import ir.peltalio.peltalio.activity.GroupDetailsActivity;
import ir.peltalio.peltalio.activity.PagerActivity;
import ir.peltalio.peltalio.entity.OrderEntity;
import ir.peltalio.peltalio.entity.Product;

public class ProductsTest extends AppTestCase {

    private static View listView(PagerActivity pager) {
        return fragment(pager, ProductListFragment.class).getView();
    }

    private static RecyclerView list(PagerActivity pager) {
        return listView(pager).findViewById(R.id.listView);
    }

    private static String name(String code) {
        // Names come from the store, so the expected titles follow whatever the sync stored rather
        // than fixed literals.
        return ProductStore.getInstance(app()).getProduct(code).getpName();
    }

    private static List<String> names(String... codes) {
        List<String> names = new ArrayList<>();
        for (String code : codes) {
            names.add(name(code));
        }
        return names;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Collects the title at every adapter position, in adapter order.
            titles.add(text(row(list, i), R.id.main_list_item_title));
        }
        return titles;
    }

    private static View productRow(RecyclerView list, String code) {
        // A product missing from the list gives index -1, which is passed on to row() as it is.
        return row(list, titles(list).indexOf(name(code)));
    }

    private static void press(View row, int id, int times) {
        for (int i = 0; i < times; i++) {
            row.findViewById(id).performClick();
        }
    }

    private static List<String> search(String status) {
        List<String> codes = new ArrayList<>();
        // Codes come back in the store's order, so the assertions check the order as well as the
        // membership.
        for (Product product : ProductStore.getInstance(app()).searchProducts(1, "", status)) {
            codes.add(product.getProductCode());
        }
        return codes;
    }

    @Test
    public void eachStatusFiltersTheActiveProductsByPriority() {
        signInAndSync();
        List<String> all = Arrays.asList("114", "110", "104", "112", "103", "113", "106", "102", "109", "105", "101", "107", "108");
        // Every filtered result keeps the relative order of all; "15" and "" return all thirteen,
        // and "16", the favourites list, is empty because nothing is marked yet.
        assertEquals(Arrays.asList("114", "109"), search("1"));
        assertEquals(Arrays.asList("114"), search("4"));
        assertEquals(Arrays.asList("106", "105", "107", "108"), search("11مسکن"));
        assertEquals(Arrays.asList("114", "110", "101"), search("12کپسول"));
        assertEquals(Arrays.asList("105", "101"), search("131BBسبد ویژه آنتی بیوتیک و مسکن"));
        assertEquals(Arrays.asList("112", "113", "105"), search("132BBسبد ویژه دندانپزشکی"));
        assertEquals(Arrays.asList("110", "103", "105"), search("AA12BBشرکت داروسازی اکسیر"));
        assertEquals(all, search("15"));
        assertEquals(Arrays.asList(), search("16"));
        assertEquals(Arrays.asList("112", "113"), search("17"));
        assertEquals(all, search(""));
    }

    @Test
    public void tabsTitleAndDrawerFollowTheStatus() {
        signInAndSync();
        String[][] titles = {{"1", "فروش ویژه"}, {"4", "کالاهای وارداتی"}, {"16", "لیست مورد علاقه من"},
                {"17", "دندانپزشکی"}, {"11مسکن", "مسکن"}, {"12قرص", "قرص"}, {"AA12BBاکسیر", "اکسیر"},
                {"131BBسبد یک", "سبد یک"}, {"", "لیست همه محصولات"}};
        // The title is the text after the status marker, or a fixed title for the bare codes and
        // for the empty status.
        for (String[] title : titles) {
            assertEquals(title[1], ((TextView) pager(title[0]).findViewById(R.id.activity_group_details_title)).getText().toString());
        }
        // Status "2" opens page 0 and "3" opens page 1; "15" below opens page 2 of three.
        assertEquals(0, ((ViewPager) pager("2").findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, ((ViewPager) pager("3").findViewById(R.id.pager)).getCurrentItem());

        PagerActivity pager = pager("15");
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        // Each drawer item moves the pager to its own page.
        int[][] items = {{R.id.menu_archive_sefaresh, 0}, {R.id.menu_jari_sefaresh, 1}, {R.id.menu_new_sefaresh, 2}};
        for (int[] item : items) {
            click(pager, item[0]);
            assertEquals(item[1], pages.getCurrentItem());
        }
        // The list's imageView moves the pager to page 1, the page that status "3" opens for the
        // basket.
        listView(pager).findViewById(R.id.imageView).performClick();
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void listSearchAdvancedSearchAndReset() {
        signInAndSync();
        PagerActivity pager = pager("AA12BBشرکت داروسازی اکسیر");
        // A producer status lists only that producer's products and hides the advanced search
        // button.
        assertEquals(names("110", "103", "105"), titles(list(pager)));
        assertEquals(View.GONE, listView(pager).findViewById(R.id.advance_search).getVisibility());

        pager = pager("15");
        View view = listView(pager);
        ((EditText) view.findViewById(R.id.fragment_list_searchText)).setText("ویتامین");
        // Setting the text filters the list at once, with no button press.
        assertEquals(names("110", "109"), titles(list(pager)));

        view.findViewById(R.id.advance_search).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.advance_layout).getVisibility());
        Spinner groups = view.findViewById(R.id.advance_search_shape);
        Spinner producers = view.findViewById(R.id.advance_search_tolid_spinner);
        // Items are matched by their text; if none matches, the selection stays unchanged and the
        // search runs with the previous choice.
        for (int i = 0; i < groups.getCount(); i++) {
            if (groups.getItemAtPosition(i).equals("آنتی بیوتیک")) {
                groups.setSelection(i);
            }
        }
        for (int i = 0; i < producers.getCount(); i++) {
            if (producers.getItemAtPosition(i).equals("شرکت داروسازی دانا")) {
                producers.setSelection(i);
            }
        }
        view.findViewById(R.id.advance_search_btn).performClick();
        // Group and producer combine; the name then narrows the list to 102, and a code of 101
        // contradicts that name and leaves nothing, so all filled fields must match together.
        assertEquals(names("101", "102"), titles(list(pager)));
        ((EditText) view.findViewById(R.id.advance_search_name)).setText("کلاو");
        view.findViewById(R.id.advance_search_btn).performClick();
        assertEquals(names("102"), titles(list(pager)));
        ((EditText) view.findViewById(R.id.advance_search_code)).setText("101");
        view.findViewById(R.id.advance_search_btn).performClick();
        assertEquals(0, list(pager).getAdapter().getItemCount());

        // Reset returns the spinners to position 0, clears the fields and refills the list with
        // all 13 products.
        view.findViewById(R.id.advance_reset_btn).performClick();
        assertEquals(0, groups.getSelectedItemPosition());
        assertEquals("", ((EditText) view.findViewById(R.id.advance_search_code)).getText().toString());
        assertEquals(13, list(pager).getAdapter().getItemCount());
    }

    @Test
    public void favouriteIsKeptAcrossScreens() {
        signInAndSync();
        // Each pager() call opens a new screen, so the favourite must be stored rather than held
        // by the list; a second tap on the same row removes it.
        productRow(list(pager("15")), "103").findViewById(R.id.item_list_main_favorite).performClick();
        assertEquals(names("103"), titles(list(pager("16"))));
        productRow(list(pager("16")), "103").findViewById(R.id.item_list_main_favorite).performClick();
        assertEquals(0, list(pager("16")).getAdapter().getItemCount());
    }

    @Test
    public void basketButtonsStoreTheRowWithItsFeePrizeAndPaymentTime() {
        signInAndSync();
        PagerActivity pager = pager("AA11BBشرکت داروسازی دانا");
        View row = productRow(list(pager), "101");
        // The first tap stores a row with count 1, the product's fee, and the prize and payment
        // time for that count, then hides the add button.
        row.findViewById(R.id.main_list_add_button).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.main_list_add_button).getVisibility());
        OrderEntity stored = OfflineOrderDao.getInstance(app()).getByCode("101");
        assertEquals("1", stored.getCount());
        assertEquals("125000", stored.getFee());
        assertEquals("0", stored.getPrize());
        assertEquals("30", stored.getPaymenttime());
        // Order id "-1" marks a basket row that has not been sent yet.
        assertEquals("-1", stored.getOrderId());
        assertEquals("جمع کل: 125,000 ریال", text(listView(pager), R.id.fragment_list_price));
        assertEquals("مدت وصول:30 روز", text(listView(pager), R.id.fragment_list_vosool));

        // The shown count and the stored count move together: 1 + 2 = 3, then 3 - 2 = 1.
        press(row, R.id.main_list_item_add, 2);
        assertEquals("3", text(row, R.id.main_list_item_order_number));
        assertEquals("3", OfflineOrderDao.getInstance(app()).getByCode("101").getCount());
        press(row, R.id.main_list_item_delete, 2);
        assertEquals("1", OfflineOrderDao.getInstance(app()).getByCode("101").getCount());
        // Going below 1 removes the row: the count reads null and the add button shows again.
        press(row, R.id.main_list_item_delete, 1);
        assertNull(OfflineOrderDao.getInstance(app()).getByCode("101").getCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.main_list_add_button).getVisibility());
        assertEquals("جمع کل: 0 ریال", text(listView(pager), R.id.fragment_list_price));

        // 108 shows a price of 0 and its add button is disabled, while 102 can be added.
        assertFalse(productRow(list(pager), "108").findViewById(R.id.main_list_add_button).isEnabled());
        assertTrue(productRow(list(pager), "102").findViewById(R.id.main_list_add_button).isEnabled());
    }

    @Test
    public void prizeAndPaymentTimeFollowTheRangeEnds() {
        signInAndSync();
        View row = productRow(list(pager("15")), "101");
        row.findViewById(R.id.main_list_add_button).performClick();
        // Each step gives the count reached, the prize and the payment time; presses are the
        // difference from the last count, 8, 1, 10 and 1. Counts 9 and 10 sit on either side of a
        // change in both prize and payment time, and 20 and 21 on either side of a change in
        // prize.
        String[][] expected = {{"9", "0", "30"}, {"10", "1", "60"}, {"20", "2", "60"}, {"21", "4", "60"}};
        int count = 1;
        for (String[] step : expected) {
            press(row, R.id.main_list_item_add, Integer.parseInt(step[0]) - count);
            count = Integer.parseInt(step[0]);
            OrderEntity stored = OfflineOrderDao.getInstance(app()).getByCode("101");
            assertEquals(step[0], stored.getCount());
            assertEquals("prize at " + count, step[1], stored.getPrize());
            assertEquals("payment time at " + count, step[2], stored.getPaymenttime());
        }
    }

    @Test
    public void summaryWeighsPaymentTimeByAmount() {
        signInAndSync();
        PagerActivity pager = pager("15");
        productRow(list(pager), "101").findViewById(R.id.main_list_add_button).performClick();
        View row = productRow(list(pager), "105");
        row.findViewById(R.id.main_list_add_button).performClick();
        // The add button gives a count of 1, and nineteen more presses bring it to 20.
        press(row, R.id.main_list_item_add, 19);
        // 125000 at 30 days and 20 x 45000 at 90 days: 84750000 / 1025000 = 82.7
        assertEquals("جمع کل: 1,025,000 ریال", text(listView(pager), R.id.fragment_list_price));
        assertEquals("مدت وصول:82 روز", text(listView(pager), R.id.fragment_list_vosool));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pricesShowTheDiscountOnlyBelowTheOldPrice() {
        signInAndSync();
        RecyclerView list = list(pager("15"));
        View discounted = productRow(list, "101");
        assertEquals("125,000 ریال", text(discounted, R.id.main_list_item_price));
        assertEquals("140,000", text(discounted, R.id.main_list_item_price2));
        // The discount is measured against the current price, (140,000 - 125,000) / 125,000 =
        // 12.00%, not against the old price, which would give 10.71%.
        assertEquals("12.00%", text(discounted, R.id.main_list_item_sale));
        assertEquals(View.VISIBLE, discounted.findViewById(R.id.main_list_item_sale).getVisibility());
        for (String code : new String[]{"102", "104"}) {
            // 102 and 104 show neither an old price nor a discount.
            assertEquals(View.GONE, productRow(list, code).findViewById(R.id.main_list_item_price2).getVisibility());
            assertEquals(View.GONE, productRow(list, code).findViewById(R.id.main_list_item_sale).getVisibility());
        }
        assertEquals("0 ریال", text(productRow(list, "108"), R.id.main_list_item_price));

        // A row shown for a discounted product and then reused for one without a price.
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(reused, titles(list).indexOf(name("101")));
        list.getAdapter().bindViewHolder(reused, titles(list).indexOf(name("108")));
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.main_list_item_price2).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.main_list_item_sale).getVisibility());
    }

    @Test
    public void imageTapOpensTheFullImage() {
        signInAndSync();
        PagerActivity pager = pager("15");
        productRow(list(pager), "101").findViewById(R.id.main_list_item_image).performClick();
        // The fragment is added in a transaction that runs on the main looper, so the looper is
        // idled before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        FullImageFragment full = (FullImageFragment) pager.getSupportFragmentManager().findFragmentByTag("fullImage");
        assertNotNull(full);
        // The image address ends with the product code.
        assertEquals("https://order.store.example/pic_daroo/101.jpg", full.getArguments().getString("param1"));
    }

    @Test
    public void pagesRefreshWhenThePageChanges() {
        signInAndSync();
        PagerActivity pager = pager("15");
        RecyclerView basket = fragment(pager, BasketFragment.class).getView().findViewById(R.id.basket_list);
        // The basket page was built before the add, so it shows no rows until switching pages
        // through the drawer reloads it.
        assertEquals(0, basket.getAdapter().getItemCount());
        productRow(list(pager), "101").findViewById(R.id.main_list_add_button).performClick();
        click(pager, R.id.menu_jari_sefaresh);
        assertEquals(1, basket.getAdapter().getItemCount());
    }

    @Test
    public void groupsOpenTheProductTabsFilteredByTheChoice() {
        signInAndSync();
        // Each group lists the daste extra, the expected title, the row count and the status
        // prefix of its rows.
        Object[][] groups = {{"1", "مواد غذایی", 5, "11"}, {"2", "محصولات غیر دارویی", 6, "12"}, {"3", "تامین کنندگان", 4, "AA"}};
        for (Object[] group : groups) {
            GroupDetailsActivity activity = Robolectric.buildActivity(GroupDetailsActivity.class,
                    new Intent(app(), GroupDetailsActivity.class).putExtra("daste", (String) group[0])).setup().get();
            assertEquals(group[1], ((TextView) activity.findViewById(R.id.activity_group_details_title)).getText().toString());
            RecyclerView list = activity.findViewById(R.id.activity_group_details_listView);
            assertEquals(group[2], list.getAdapter().getItemCount());
            // Position 1, the second row, is tapped, even though the variable is named first.
            View first = row(list, 1);
            first.performClick();
            String status = nextStarted(activity).getStringExtra("status");
            String shown = ((TextView) first.findViewById(R.id.group_details_list_item_textView)).getText().toString();
            // The started status is the prefix plus the row's text, except that the "AA" group
            // uses the producer marker "AA12BB".
            assertEquals(group[3].equals("AA") ? "AA12BB" + shown : group[3] + shown, status);
        }
    }
}
