/*
 * Reports and clears the app's private file cache directory. The directory is found through the
 * context saved by ConfigUtils, so ConfigUtils.init must have run first.
 */
package com.quaralia.core.util.common;

import android.content.Context;

import com.quaralia.core.config.ConfigUtils;
import com.quaralia.core.util.file.FileUtils;

import java.io.File;

/**
 * 应用的文件缓存目录
 */
public class CacheUtils {

    private static File getCacheDir() {
        return ConfigUtils.getContext().getDir("filecache", Context.MODE_PRIVATE);
    }

    public static String getCacheSize() {
        return FileUtils.formatSize(FileUtils.getFolderSize(getCacheDir()));
    }

    public static void clearCache() {
        FileUtils.deleteFolder(getCacheDir());
    }
}
