/*
 * Robolectric tests of SignInActivity that fill the username and password fields and click
 * sign-in, then check the started intent, the values stored in Prefs, the toast and the log
 * output. The helpers click, await, nextStarted, pref, toast, signIn and the PASSWORD_MD5 value
 * are inherited from AppTestCase. Sign-in answers asynchronously, so each test waits on an outcome
 * (the activity finishing or a toast appearing) before it asserts anything.
 */
package ir.peltalio.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import ir.peltalio.peltalio.activity.MainActivity;
import ir.peltalio.peltalio.activity.SignInActivity;
import ir.peltalio.peltalio.activity.SignUpActivity;
import ir.peltalio.peltalio.application.Application;
import com.pixplicity.easyprefs.library.Prefs;

public class SignInTest extends AppTestCase {

    private SignInActivity signInWith(String username, String password) {
        // setup() runs create, start and resume, so the views exist before their text is set and
        // the click reaches the sign-in handler.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        click(activity, R.id.signin);
        return activity;
    }

    @Test
    public void signInStoresTheCustomerAndOpensMainScreen() {
        SignInActivity activity = signInWith("test", "1234");
        // The activity finishes itself once sign-in succeeds, so this wait orders the checks after
        // the reply has been stored.
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(Application.isSignedIn());
        assertEquals("1001", pref("ccMoshtary"));
        assertEquals("test", pref("userName"));
        // The stored password is PASSWORD_MD5, not the typed "1234".
        assertEquals(PASSWORD_MD5, pref("password"));
        assertEquals("داروخانه دکتر رضایی", pref("nameMoshtary"));
        assertEquals("مرکز پخش تهران", pref("nameMarkazPakhsh"));
        assertEquals("علی محمدی", pref("namePoshtiban"));
        assertEquals("021-88776655", pref("telPoshtiban"));
        // Read as a long, so it must have been stored as one; any other stored type makes getLong
        // throw ClassCastException.
        assertEquals(5000000L, Prefs.getLong("minKharid", 0));
        assertEquals("داروخانه دکتر رضایی، خوش آمدید.", toast());
        // Every captured log line is scanned, so the stored password value must never reach
        // logcat.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains(PASSWORD_MD5));
        }
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNothing() {
        SignInActivity activity = signInWith("test", "4321");
        // A refused sign-in leaves the activity open, so the test waits for the toast instead of
        // for finishing.
        await(() -> toast() != null);
        assertEquals("نام کاربری یا رمز عبور اشتباه است", toast());
        assertFalse(Application.isSignedIn());
        assertNull(pref("ccMoshtary"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedInUserSkipsTheForm() {
        signIn();
        // Only create() runs, so the activity has already decided in onCreate to finish and start
        // MainActivity.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void helpOpensTheGuideAndSignUpItsScreen() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        click(activity, R.id.help);
        Intent help = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://portal.example/helpmobile.pdf", help.getDataString());
        // The activity stays open after the help click, so the next started intent is the one from
        // sign-up.
        click(activity, R.id.signup);
        assertEquals(SignUpActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
