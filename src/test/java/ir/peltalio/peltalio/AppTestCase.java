/*
 * Shared setup and helpers for Robolectric tests that drive real activities against a running
 * server. Tests sign in, start screens, then poll with await, which runs the main looper while
 * network threads deliver answers; the other helpers read views, dialogs, toasts and started
 * intents. After each test, resetSingletons clears the static stores and closes the database so
 * the next test's fresh application starts empty.
 */
package ir.peltalio.peltalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.db.PaymentTimeDao;
import database.DatabaseHelper;
import ir.peltalio.peltalio.activity.MainActivity;
import ir.peltalio.peltalio.activity.PagerActivity;
import ir.peltalio.peltalio.activity.SignInActivity;
import ir.peltalio.peltalio.application.Application;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Base of the tests: each runs against the shop server's stand-in started by the build, as the
 * customer "test" (password 1234) of its data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Given to signIn as the password value in place of typed input.
     */
    protected static final String PASSWORD_MD5 = "81aaec388138a8a2b5d0e79943c660c6";
    /** The stand-in's answer to credentials that match no customer. */
    protected static final String REFUSED = "اطلاعات کاربری معتبر نیست. لطفا دوباره وارد برنامه شوید.";

    /**
     * Robolectric builds a new application for each test, which is why static singletons must be
     * reset afterwards.
     */
    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where Retrofit hands its answers, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // At most 2000 rounds of idling plus a 10 ms sleep, so at least 20 seconds before failing;
        // the sleep gives background threads time to finish.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Signs in as the customer "test" through SignInActivity's own call, without its screen. */
    protected static void signIn() {
        // create() alone is enough to call signIn; the activity is never resumed or shown.
        Robolectric.buildActivity(SignInActivity.class).create().get().signIn("test", PASSWORD_MD5, false);
        await(Application::isSignedIn);
    }

    /** Signs in and lets MainActivity sync the whole catalogue into SQLite. */
    protected static MainActivity signInAndSync() {
        signIn();
        // setup() runs create, start and resume, as a real launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Payment times for product 101 serve as the sign that syncing has reached the stored
        // tables.
        await(() -> !PaymentTimeDao.getInstance(app()).getByCode("101").isEmpty());
        return main;
    }

    protected static String pref(String key) {
        return Prefs.getString(key, null);
    }

    /** The product tabs opened with this status, their pages made. */
    protected static PagerActivity pager(String status) {
        Intent intent = new Intent(app(), PagerActivity.class).putExtra("status", status);
        PagerActivity pager = Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
        // Idling once lets the pager create its fragment pages before the test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes and returns the next queued intent, or null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row the adapter makes for a position, bound as the list would bind it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds the holder directly, without layout or scrolling, so any position can
        // be read.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The stores and the database are singletons that would outlive this test's application. */
    @After
    public void resetSingletons() throws Exception {
        // Every listed class must declare a static field named instance, or reflection throws and
        // the test errors.
        for (String name : new String[]{"app.db.ArchiveDao", "app.db.CompanyDao", "app.db.KalaMojodiDao",
                "app.db.OfflineOrderDao", "app.db.PaymentTimeDao", "app.db.PriceDao", "app.db.PrizeStore",
                "app.db.ProductStore", "app.db.SabadHelperStore", "app.db.SabadVijeStore", "app.db.UserStore",
                "database.DatabaseHelper"}) {
            java.lang.reflect.Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            // The database helper is closed before its reference is dropped, so its open
            // connection does not outlive the test.
            if (instance.get(null) instanceof DatabaseHelper) {
                ((DatabaseHelper) instance.get(null)).close();
            }
            instance.set(null, null);
        }
        // Cleared so a dialog from this test cannot satisfy a later test's wait on it.
        Application.progressDialog = null;
    }
}
