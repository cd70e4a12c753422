/*
 * Starts the app the way the launcher would and checks the sign-in form: that the font is applied
 * and that a missing field blocks sending. NATIVE graphics mode lets the decor view really draw,
 * so the screenshot has pixels.
 */
package ir.peltalio.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import io.github.inflationx.calligraphy3.TypefaceUtils;
import ir.peltalio.peltalio.activity.SignInActivity;
import ir.peltalio.peltalio.application.Application;

/**
 * Starting the app: the launcher screen through the manifest's Application. Also the README's
 * start command, which saves the screen to target/screenshots/signin.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestCase {

    @Test
    public void launcherShowsSignInFormInPersianFontAndAnEmptyFieldSendsNothing() throws Exception {
        assertTrue(app() instanceof Application);
        // Resolving the launch intent through the package manager checks the manifest's launcher
        // entry instead of assuming it.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SignInActivity.class.getName(), launch.getComponent().getClassName());
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, launch).setup().get();

        EditText username = activity.findViewById(R.id.username);
        EditText password = activity.findViewById(R.id.password);
        // assertSame works because TypefaceUtils caches loaded fonts, so the same instance means
        // the field got its font through that cache.
        assertSame(TypefaceUtils.load(activity.getAssets(), "font/bkoodb.ttf"), username.getTypeface());
        // Saved before any error is set, so the image shows the empty form.
        saveScreen(activity.getWindow().getDecorView(), "signin.png");

        password.setText("1234");
        activity.findViewById(R.id.signin).performClick();
        assertNotNull(username.getError());
        // No dialog appeared, so the click went no further than the field check.
        assertNull(ShadowDialog.getLatestDialog());

        username.setText("test");
        password.setText("");
        activity.findViewById(R.id.signin).performClick();
        assertNotNull(password.getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void saveScreen(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // Result ignored: an existing directory is fine, and a failed create shows up when the
        // stream opens.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
