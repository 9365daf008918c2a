/*
 * Picks a root folder, which is external storage when FileUtils reports it present and the app's
 * internal files folder otherwise, and creates the cs subfolders for cache, temp files, logs and
 * images under it. initCache must run before any getter, because the File fields stay null until
 * then. Temp files are named by the current time in milliseconds.
 */
package com.zendedex.ccav5.utils;

import android.content.Context;
import android.os.Environment;

import com.zendedex.ccav5.library.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileCachUtils {

    public static final String APP_PATH = "/cs/";
    public static final String APP_CACHE = "/cs/cache/";
    public static final String APP_TEMP = "/cs/temp/";
    public static final String APP_LOG = "/cs/log/";
    public static final String APP_IMAGE = "/cs/image/";

    public static String appRoot;
    public static File cacheFile;
    public static File tempFile;
    public static File logFile;
    public static File imageFile;

    public static void initCache(Context context) {
        // For a root R the folders become R + "/cs/cache/", R + "/cs/temp/" and so on, and appRoot
        // is R + "/cs/".
        String APP_ROOT = (FileUtils.hasExternalStorage() ? ("" + Environment.getExternalStorageDirectory()) : context.getFilesDir().getPath());
        appRoot = APP_ROOT + APP_PATH;
        cacheFile = new File(APP_ROOT + APP_CACHE);
        tempFile = new File(APP_ROOT + APP_TEMP);
        logFile = new File(APP_ROOT + APP_LOG);
        imageFile = new File(APP_ROOT + APP_IMAGE);
        FileUtils.mkdir(APP_ROOT + APP_CACHE);
        FileUtils.mkdir(APP_ROOT + APP_TEMP);
        FileUtils.mkdir(APP_ROOT + APP_LOG);
        FileUtils.mkdir(APP_ROOT + APP_IMAGE);
    }

    public static File getLogPath() {
        return logFile;
    }

    public static File getCachePath() {
        return cacheFile;
    }

    /**
     * Only builds the path; the file itself is not created.
     */
    public static File getTempPicFile() {
        return new File(tempFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
    }

    public static File getTempZipFile() {
        // Two calls within the same millisecond get the same name, and createNewFile then returns
        // false for the existing file, which is still returned.
        File file = new File(tempFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".zip");
        try {
            file.createNewFile();
        } catch (IOException e) {
            // Callers must handle null when the file cannot be created.
            file = null;
        }
        return file;
    }
}
