/*
 * Holds app-wide static helpers that activities call directly: a shared application context, a
 * single progress dialog, preference reads backed by the Prefs library, toasts and debug logging.
 * onCreate sets appContext, installs the default font through ViewPump and builds Prefs, so
 * showToast and the preference helpers only work once the application object has been created.
 * showProgressDialog and dismissProgressDialog act as a pair around network requests and share the
 * one static dialog.
 */
package ir.peltalio.peltalio.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import ir.peltalio.peltalio.R;

import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPump;

public class Application extends android.app.Application {

    /**
     * Assigned in onCreate and used by showToast; it is null until then.
     */
    public static Context appContext;
    /**
     * One dialog for the whole app; a new show replaces this reference only when no dialog is
     * currently visible.
     */
    public static ProgressDialog progressDialog;

    /**
     * Does nothing when no dialog exists or it is already hidden, so extra calls are harmless.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showProgressDialog(Context context) {
        // Prevents stacking a second dialog while one is on screen; the final true makes it an
        // indeterminate spinner.
        if(progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(context, "لطفا صبر کنید", "ارتباط با سرور....", true);
        }
    }

    public static void logDebug(Context context, String msg){
        // The tag is the caller's simple class name, e.g. WebViewActivity.
        String tag = context.getClass().getSimpleName();
        Log.d(tag, msg);
    }

    public static void logout(){
        // Clears every stored key, including the signed-in flag and stored credentials, so
        // isSignedIn returns false afterwards.
        Prefs.clear();
        showToast("شما از سیستم خارج شدید", true);
    }

    public static String getStringPreference(String key){
        // Missing keys read as "", never null.
        return Prefs.getString(key, "");
    }

    public static boolean isSignedIn(){
        return Prefs.getBoolean("signedin", false);
    }

    public static void showLongToast(String message) {
        showToast(message, true);
    }

    public static void showToast(String message, boolean isLong) {
        Toast.makeText(appContext, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The Calligraphy interceptor gives inflated text views the bundled default font unless a
        // view sets the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("font/bkoodb.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Prefs must be built here before any preference helper above is called.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }

}
