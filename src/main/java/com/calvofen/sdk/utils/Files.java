/*
 * Deletion helper that never throws. A null or missing file returns false without any attempt, and
 * the result is true only when delete succeeds.
 */
package com.calvofen.sdk.utils;

import java.io.File;

public final class Files {

    private Files() {
    }

    /**
     * Deletes the file if there is one; a failure is only printed.
     */
    public static boolean safeDelete(File file) {
        if (null == file) return false;
        try {
            return file.exists() && file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
