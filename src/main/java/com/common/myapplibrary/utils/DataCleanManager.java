/*
 * Deletes files and whole directory trees, children first, because a directory must be empty
 * before it can be deleted.
 */
package com.common.myapplibrary.utils;

import java.io.File;

public class DataCleanManager {
    /**
     * Deletes dir with everything in it (or a single file).
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Stops at the first failure and returns false, leaving the remaining entries
                    // in place; a null dir also gives false.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }
}
