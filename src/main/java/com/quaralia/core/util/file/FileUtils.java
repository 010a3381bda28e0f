/*
 * Helpers for file trees. getFolderSize sums file lengths recursively, deleteFolder removes a tree
 * depth first, and formatSize turns a byte count into text.
 */
package com.quaralia.core.util.file;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * 把字节数转成可读的大小，如 1.50MB
     */
    public static String formatSize(long size) {
        double value = size;
        int unit = 0;
        // Divides by 1024 while it can, stopping at GB. For example, 1572864 becomes 1.50MB, while
        // 500 stays 500B with no decimals.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + UNITS[0] : String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }

    /**
     * 目录下所有文件的字节数，目录不存在时为0
     */
    public static long getFolderSize(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            // A plain file, or a path that cannot be listed, contributes its own length. A missing
            // path gives 0.
            return folder.length();
        }
        long size = 0;
        for (File file : files) {
            size += getFolderSize(file);
        }
        return size;
    }

    /**
     * 删除目录及其下所有文件
     */
    public static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory.
        folder.delete();
    }
}
