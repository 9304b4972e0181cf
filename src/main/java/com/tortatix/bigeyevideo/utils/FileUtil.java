package com.tortatix.bigeyevideo.utils;

import android.os.Environment;

import java.io.File;

/**
 * Download storage: each download lives in cacheDir/&lt;id&gt;/. secondaryCacheDir is where a
 * download may have gone when cacheDir was elsewhere (both are set by EyeApplication).
 */
public final class FileUtil {
    public static String cacheDir;
    public static String secondaryCacheDir;

    /**
     * Free bytes on the volume of cacheDir.
     */
    public static long getAvailableSpace() {
        // Usable bytes can be fewer than free bytes. cacheDir must be set before this or
        // getTotalSpace runs, because new File(null) throws.
        return new File(cacheDir).getUsableSpace();
    }

    /**
     * Size in bytes of the volume of cacheDir; 0 when cacheDir does not exist.
     */
    public static long getTotalSpace() {
        return new File(cacheDir).getTotalSpace();
    }

    public static long getFolderSize(File folder) {
        return getFileSize(folder);
    }

    /**
     * Bytes of a file, or of everything under a folder; 0 for null or a missing file.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFileSize(child);
        }
        return size;
    }

    /**
     * Deletes a file or a folder with everything under it; returns how many entries were deleted,
     * so 0 means nothing was (for example a missing folder).
     */
    public static int deleteFolder(File file) {
        int count = 0;
        // null for a plain or missing file
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                count += deleteFolder(child);
            }
        }
        // Children go first because a folder deletes only when empty. A failed delete is neither
        // counted nor retried.
        if (file.delete()) {
            count++;
        }
        return count;
    }

    /**
     * Same as deleteFolder; null is ignored.
     */
    public static void deleteFile(File file) {
        if (file != null) {
            deleteFolder(file);
        }
    }

    /**
     * For example 512B, 20.5KB, 300.2M, 1.25G.
     */
    public static String formatSize(long size) {
        // Units step at 1024: 1536 gives 1.5KB and 1048576 gives 1.0M.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // String.format uses the default locale, so the decimal separator may be a comma.
            return String.format("%.1fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.1fM", size / (1024f * 1024));
        }
        // 2684354560 bytes give 2.50G.
        return String.format("%.2fG", size / (1024f * 1024 * 1024));
    }

    public static boolean isExternalStorageAvailable() {
        // True only when mounted read-write; a read-only mount counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
