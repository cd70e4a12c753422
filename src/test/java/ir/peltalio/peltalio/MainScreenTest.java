/*
 * Tests the main screen from a signed-in start: the version check, the catalogue sync with its
 * date stamps, failure and refusal paths, the slider timer and the navigation targets. Each test
 * drives MainActivity against the server, waits with await on a dialog, stored row or fragment,
 * then checks SQLite, preferences and started intents. Helpers here tell when the sync has ended
 * and whether product 101 is stored.
 */
package ir.peltalio.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import app.db.CompanyDao;
import app.db.KalaMojodiDao;
import app.db.PaymentTimeDao;
import app.db.PriceDao;
import app.db.PrizeStore;
import app.db.ProductStore;
import app.db.SabadVijeStore;
import app.product.ui.JashnvareFragment;
import app.product.ui.SliderFragment;
import database.DatabaseHelper;
import ir.peltalio.peltalio.activity.GroupDetailsActivity;
import ir.peltalio.peltalio.activity.MainActivity;
import ir.peltalio.peltalio.activity.PagerActivity;
import ir.peltalio.peltalio.activity.SignInActivity;
import ir.peltalio.peltalio.activity.WebViewActivity;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.entity.JashnvareEntity;
import ir.peltalio.peltalio.entity.Slider;
import com.pixplicity.easyprefs.library.Prefs;

public class MainScreenTest extends AppTestCase {

    /**
     * True only once the shared progress dialog exists and has closed; resetSingletons nulls it so
     * a previous test's dialog cannot count.
     */
    private static boolean syncDone() {
        return Application.progressDialog != null && !Application.progressDialog.isShowing();
    }

    private static boolean productStored() {
        // getProduct yields an object even for a missing code, so a null name is what marks the
        // product as absent.
        return ProductStore.getInstance(app()).getProduct("101").getpName() != null;
    }

    private static MainActivity startWithVersion(int versionCode) {
        signIn();
        // The version code is patched after sign-in but before MainActivity starts, so its version
        // check reads this value.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = versionCode;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both update cases show an AlertDialog, so waiting for one means the check has answered.
        await(() -> latestDialog() instanceof AlertDialog);
        return main;
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean festivalShown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof JashnvareFragment;
    }

    /**
     * A first start with a current version: every table is filled, each list's date stamp is saved
     * from the reply, and the festival appears instead of an update prompt.
     */
    @Test
    public void currentVersionSyncsEveryListStoresItsStampAndShowsTheFestival() {
        MainActivity main = signInAndSync();
        assertEquals("آموکسی سیلین ۵۰۰ کپسول", ProductStore.getInstance(app()).getProduct("101").getpName());
        assertEquals("شرکت داروسازی اکسیر", CompanyDao.getInstance(app()).getByCode("12").getCompanyName());
        assertEquals("125000", PriceDao.getInstance(app()).getByCode("101").getPrice1());
        assertEquals(2, PrizeStore.getInstance(app()).findByCode("101").size());
        assertEquals("1", KalaMojodiDao.getInstance(app()).getByCode("109").getIsnew());
        assertEquals(2, SabadVijeStore.getInstance(app()).getAll().size());
        assertEquals("2024-06-25 18:55", pref("productDate"));
        assertEquals("2024-05-02 08:05", pref("companyDate"));
        assertEquals("2024-06-27 19:10", pref("priceDate"));
        assertEquals("2024-06-15 11:45", pref("prizeDate"));
        assertEquals("2024-06-05 12:30", pref("SabadVijeDate"));
        assertEquals("2024-06-28 16:40", pref("kalaMojudiDate"));
        assertEquals("2024-06-02 10:10", pref("paymentTimeDate"));
        await(() -> festivalShown(main));
        // No AlertDialog means no update prompt was shown for the current version.
        assertFalse(latestDialog() instanceof AlertDialog);

        // The festival's prizes survive the parcel that saves the screen's state.
        Parcel saved = Parcel.obtain();
        saved.writeBundle(main.getSupportFragmentManager().findFragmentById(R.id.container).getArguments());
        // The read position must return to 0 before the bundle can be read back.
        saved.setDataPosition(0);
        // JashnvareEntity's class loader is needed to unmarshal the parcelables in the list.
        List<JashnvareEntity> prizes = saved.readBundle(JashnvareEntity.class.getClassLoader()).getParcelableArrayList("jashnvareEntity");
        assertEquals("109", prizes.get(0).getCode());
        assertEquals("10", prizes.get(1).getTedadDarsadJayezeh());
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdate() {
        // Version 2 is below the minimum, so the prompt cannot be dismissed; accepting it queues
        // one download of the new APK and finishes the screen.
        MainActivity main = startWithVersion(2);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("نسخه جدید برنامه", dialogText(dialog, androidx.appcompat.R.id.alertTitle));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://downloads.store.example/apk/peltalio-5.apk", shadowOf(request).getUri().toString());
        assertTrue(main.isFinishing());
        // The sync still ends and closes its dialog, but the festival never appears on the
        // finishing screen.
        await(MainScreenTest::syncDone);
        assertFalse(festivalShown(main));
    }

    @Test
    public void olderVersionOffersTheUpdateAndGoesOn() {
        // Version 4 is older but allowed: the prompt can be cancelled and the screen carries on to
        // the festival.
        MainActivity main = startWithVersion(4);
        assertTrue(shadowOf(latestDialog()).isCancelable());
        await(() -> festivalShown(main));
    }

    @Test
    public void laterStartAsksOnlyForChangesAndRefreshReloadsEverything() {
        signInAndSync();
        // The row is removed behind the app's back while the saved product stamp stays, so only a
        // full reload can bring it back.
        DatabaseHelper.getInstance(app()).getWritableDatabase().delete("product", "code=?", new String[]{"101"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(MainScreenTest::syncDone);
        // The later start asks only for changes since the saved stamps, gets none for products,
        // and so leaves the deleted row missing and the stamp as it was.
        assertFalse(productStored());
        assertEquals("2024-06-25 18:55", pref("productDate"));
        // Other tables still hold their data, so this start did not clear anything.
        assertEquals(4, CompanyDao.getInstance(app()).getAll().size());
        assertEquals("850", KalaMojodiDao.getInstance(app()).getByCode("101").getMojodi());
        assertEquals(2, SabadVijeStore.getInstance(app()).getAll().size());
        assertEquals(3, ProductStore.getInstance(app()).searchProducts(1, "", "132BB").size());

        // The refresh button ignores the stamps and reloads everything, which restores product
        // 101.
        click(main, R.id.menu_update);
        await(MainScreenTest::productStored);
    }

    @Test
    public void refusedCallShowsTheServerMessage() {
        signIn();
        // Replacing the stored password makes the next server call fail its credentials check.
        Prefs.putString("password", "0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // A refusal shows the server's message as a toast, and the sync ends without storing the
        // catalogue.
        await(() -> REFUSED.equals(toast()));
        await(MainScreenTest::syncDone);
        assertFalse(productStored());
    }

    @Test
    public void failedCallCachesNothingAndRetryLoadsAgain() {
        signIn();
        // An unparsable stamp makes a call fail and raises the retry dialog.
        Prefs.putString("paymentTimeDate", "not a date");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> latestDialog() instanceof AlertDialog);
        AlertDialog retry = (AlertDialog) latestDialog();
        assertEquals("توجه", dialogText(retry, androidx.appcompat.R.id.alertTitle));
        // Nothing from the failed round is cached: no product, no companies, and the product stamp
        // keeps its starting value.
        assertFalse(productStored());
        assertTrue(CompanyDao.getInstance(app()).getAll().isEmpty());
        assertEquals("2000-01-01 00:00", pref("productDate"));

        // Retrying reloads everything until payment times for 101 arrive, and the products are
        // stored as well.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !PaymentTimeDao.getInstance(app()).getByCode("101").isEmpty());
        assertTrue(productStored());
    }

    @Test
    public void sliderAdvancesEverySixSecondsAndOpensTheCompany() {
        // Signs in without waiting for a full sync; the slider is checked once products are
        // stored.
        signIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        await(MainScreenTest::productStored);
        ViewPager slider = main.findViewById(R.id.slider);
        assertEquals(2, slider.getAdapter().getCount());
        // Six seconds moves to page 1; six more wraps the two-page slider back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, slider.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, slider.getCurrentItem());

        for (SliderFragment slide : main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SliderFragment).map(f -> (SliderFragment) f).toArray(SliderFragment[]::new)) {
            slide.getView().findViewById(R.id.fragment_slider_imageView).performClick();
            Slider shown = slide.getArguments().getParcelable("slider");
            Intent next = nextStarted(main);
            // A slide with company code 0 opens nothing; the other starts a screen whose status
            // extra carries that company's name.
            if (shown.getCmpCode() == 0) {
                assertNull(next);
            } else {
                assertEquals("AA12BBشرکت داروسازی اکسیر", next.getStringExtra("status"));
            }
        }

        // A reload keeps one page a step, and a closed screen no longer moves.
        click(main, R.id.menu_update);
        await(MainScreenTest::productStored);
        // Starting from page 0, one six-second step after the reload lands on 1, so the reload did
        // not add a second timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, slider.getCurrentItem());
        screen.destroy();
        // After destroy the timer no longer runs, so the page stays at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, slider.getCurrentItem());
    }

    @Test
    public void showsTheCustomerAndSupportDetails() {
        // These texts come from the signed-in customer's synced data.
        MainActivity main = signInAndSync();
        assertEquals("داروخانه دکتر رضایی", ((TextView) main.findViewById(R.id.usernameTextView)).getText().toString());
        assertEquals("داروخانه دکتر رضایی", ((TextView) main.findViewById(R.id.menu_drawer_user)).getText().toString());
        assertEquals("مرکز پخش:  مرکز پخش تهران", ((TextView) main.findViewById(R.id.activity_basket_total_price)).getText().toString());
        assertEquals("علی محمدی", ((TextView) main.findViewById(R.id.service_name)).getText().toString());
        assertEquals("021-88776655", ((TextView) main.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("سفارش‌های ثبت‌شده تا ساعت ۱۴ همان روز ارسال می‌شوند.", ((TextView) main.findViewById(R.id.footer_message)).getText().toString());
    }

    @Test
    public void tilesAndDrawerOpenTheirScreens() {
        MainActivity main = signInAndSync();
        // Each row holds the view to click, the screen it must open, the extra to read and its
        // expected value; null means that extra is absent.
        Object[][] targets = {
                {R.id.all_items, PagerActivity.class, "status", "15"},
                {R.id.my_favorite_items, PagerActivity.class, "status", "16"},
                {R.id.special_sale, PagerActivity.class, "status", "1"},
                {R.id.imported_items, PagerActivity.class, "status", "4"},
                {R.id.activity_kala_group, GroupDetailsActivity.class, "daste", "1"},
                {R.id.activity_main_shape_linear, GroupDetailsActivity.class, "daste", "2"},
                {R.id.activity_main_tamin_konande, GroupDetailsActivity.class, "daste", "3"},
                {R.id.menu_new_sefaresh, PagerActivity.class, "status", null},
                {R.id.menu_archive_sefaresh, PagerActivity.class, "status", "2"},
                {R.id.menu_jari_sefaresh, PagerActivity.class, "status", "3"},
                {R.id.menu_archive_factor, WebViewActivity.class, "type", 0},
                {R.id.menu_mali_gozaresh_kharid, WebViewActivity.class, "type", 1},
                {R.id.menu_mali_gozaresh_check, WebViewActivity.class, "type", 2},
        };
        for (Object[] target : targets) {
            click(main, (Integer) target[0]);
            Intent next = nextStarted(main);
            assertEquals(((Class<?>) target[1]).getName(), next.getComponent().getClassName());
            // A missing extras bundle counts as null, which covers the new-order entry that passes
            // no status.
            assertEquals(target[3], next.getExtras() == null ? null : next.getExtras().get((String) target[2]));
        }

        click(main, R.id.menu_about);
        assertEquals("نسخه 1.5", dialogText(latestDialog(), R.id.about_dialog_release));

        // Exit signs the user out and returns to sign-in with CLEAR_TASK, so back cannot reach the
        // main screen.
        click(main, R.id.menu_exit);
        assertFalse(Application.isSignedIn());
        Intent signInAgain = nextStarted(main);
        assertEquals(SignInActivity.class.getName(), signInAgain.getComponent().getClassName());
        assertTrue((signInAgain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
