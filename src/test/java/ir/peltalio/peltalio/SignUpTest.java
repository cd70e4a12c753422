/*
 * Robolectric tests of SignUpActivity's local checks on the national id and mobile fields and of
 * the server's reply to a request. Input that fails a local check sets an error on its field and
 * opens no dialog. A valid request gets a toast from the server, and repeating the same id gets a
 * refusal.
 */
package ir.peltalio.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import ir.peltalio.peltalio.activity.SignUpActivity;

public class SignUpTest extends AppTestCase {

    /**
     * JUnit makes a new instance per test method, so each test gets its own freshly set-up
     * activity and fields.
     */
    private final SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
    private final EditText nationalId = activity.findViewById(R.id.nationalId);
    private final EditText mobile = activity.findViewById(R.id.mobile);

    /** A national id with a valid check digit that no one has asked with yet. */
    private static String newNationalId() {
        String body = String.format("%09d", new Random().nextInt(1_000_000_000));
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            // Weights run from 10 down to 2; e.g. body 001234567 gives 0+0+8+14+18+20+20+18+14 =
            // 112.
            sum += (body.charAt(i) - '0') * (10 - i);
        }
        int remainder = sum % 11;
        // 112 % 11 = 2, not below 2, so the check digit is 11 - 2 = 9, giving 0012345679, the
        // valid id used in the first test.
        return body + (remainder < 2 ? remainder : 11 - remainder);
    }

    private void request(String id, String phone) {
        nationalId.setText(id);
        mobile.setText(phone);
        click(activity, R.id.signin);
    }

    @Test
    public void badNationalIdOrMobileMarksThatFieldAndSendsNothing() {
        request("0012345678", "09121234567");
        assertNotNull(nationalId.getError());
        assertNull(latestDialog());

        // Cleared by hand so the assertNull below proves the corrected id sets no new error.
        nationalId.setError(null);
        // A ten-digit mobile, one digit short.
        request("0012345679", "0912123456");
        assertNull(nationalId.getError());
        assertNotNull(mobile.getError());
        // Right length, but it starts with 08 instead of 09.
        request("0012345679", "08121234567");
        assertNotNull(mobile.getError());
        assertNull(latestDialog());

        click(activity, R.id.signup_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void validRequestShowsTheServerMessageAndTheSameIdIsRefused() {
        String id = newNationalId();
        request(id, "09121234567");
        await(() -> toast() != null);
        assertEquals("درخواست شما ثبت شد. به زودی با شما تماس می‌گیریم.", toast());

        // Clearing the first toast makes the next await wait for the second reply instead of
        // passing at once.
        ShadowToast.reset();
        request(id, "09121234567");
        await(() -> toast() != null);
        assertEquals("برای این کد ملی قبلا ثبت نام انجام شده است.", toast());
    }
}
