/*
 * Produces a Persian, right-to-left, ViewPump-wrapped context without altering the one passed in.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Gives every screen a Persian context whose inflation goes through ViewPump, so the default font
 * set up in Application reaches its views.
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        Locale persian = new Locale("fa");
        // Copied so the given context's own configuration is left untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(persian);
        // The fa locale gives a right-to-left layout direction.
        configuration.setLayoutDirection(persian);
        return ViewPumpContextWrapper.wrap(context.createConfigurationContext(configuration));
    }
}
