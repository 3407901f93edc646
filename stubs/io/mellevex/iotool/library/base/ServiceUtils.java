// Stand-in for the maker's library class of the same name, which cannot be had here: only the
// members that the service's code calls.
package io.mellevex.iotool.library.base;

import android.app.Activity;
import android.content.Context;

import java.util.Locale;

public class ServiceUtils {

    /** The drawable named ic_ and the lower-case service id, in the calling app. */
    public static int getServiceIcon(Context context, String serviceId) {
        return context.getResources().getIdentifier("ic_" + serviceId.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
    }

    /** The window needs nothing more here. */
    public static void onWindowAttached(Activity activity) {
    }

    /** Joins the values into one comma-separated cell. */
    public static String arrayToString(String[] values) {
        return String.join(",", values);
    }
}
