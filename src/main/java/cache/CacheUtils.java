package cache;

import android.content.Context;

import java.io.File;

/**
 * Removes a cache folder and everything in it.
 */
public class CacheUtils {

    /**
     * Returns whether the file or folder is gone afterwards.
     */
    public static boolean clearCache(Context context, File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clearCache(context, child);
            }
        }
        return dir.delete() || !dir.exists();
    }
}
