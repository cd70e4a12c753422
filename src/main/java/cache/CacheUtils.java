/*
 * Deletes a directory tree depth-first, children before parent, since File.delete removes a
 * directory only when it is empty.
 */
package cache;

import android.content.Context;

import java.io.File;

/**
 * Removes a cache folder and everything in it.
 */
public class CacheUtils {

    public static void clearCache(Context context, File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clearCache(context, child);
            }
        }
        dir.delete();
    }
}
