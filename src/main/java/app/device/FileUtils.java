/*
 * Measures files and folders and deletes them. Going by the code, measureAllPaths,
 * measureFilteredPaths, measureUnfilteredPaths and measurePaths delete every path they count,
 * through deleteAndSize. They return the bytes summed before deletion, and sizeExcluding deletes
 * in the same way. getFolderSize and getTotalSize only read sizes. trimDirToSize deletes a
 * folder's oldest entries until its measured total fits the limit.
 */
package app.device;

import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

public class FileUtils {

    /**
     * This filter feeds measurePaths; an entry for which accept returns false is neither deleted
     * nor counted.
     */
    public interface FileAcceptor {
        boolean accept(File f);
    }

    /**
     * Orders files by last-modified time, oldest first. Long.compare gives the sign without
     * subtracting two longs.
     */
    public static int compareByModified(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }

    /**
     * @param paths the path(s) to the files or folders to delete
     * @return the size of the directory in bytes
     */
    public static long measureAllPaths(String... paths) {
        return measureUnfilteredPaths(false, paths);
    }

    /**
     * @param f          must accept the file for deletion/measure accumulation
     * @param inputPaths: the paths to the files or folders
     */
    public static long measureFilteredPaths(FileAcceptor f, String... inputPaths) {
        return measurePaths(false, f, inputPaths);
    }

    /**
     * @param recursive:   whether to handle a folder's direct children one by one
     * @param inputPaths : the path/paths to the files or folders
     * @return the size of the directory/file in bytes
     */
    public static long measureUnfilteredPaths(boolean recursive, String... inputPaths) {
        return measurePaths(recursive, null, inputPaths);
    }

    /**
     * Deletes a file or a whole tree depth-first, because File.delete removes a folder only when
     * it is empty. It returns the summed length() of every entry visited, including each folder's
     * own length, whether or not the deletes succeed. Each entry is first renamed to a
     * System.nanoTime() name in its parent, and the renamed file is deleted; if the rename fails,
     * the original is deleted directly.
     */
    public static long deleteAndSize(File f) {
        long sum = 0;

        if (f == null) {
            return sum;
        }

        if (f.isDirectory() && !TextUtils.isEmpty(f.getAbsolutePath())) {
            // walk folder
            File[] dir = f.listFiles();
            if (dir != null) {
                for (File file : dir) {
                    if (file != null) {
                        sum += deleteAndSize(file);
                    }
                }
            }
        }

        // add sizes
        sum += f.length();
        // rename
        File renamed = new File(f.getParent(), String.valueOf(System.nanoTime()));
        // delete
        if (f.renameTo(renamed)) {
            renamed.delete();
        } else {
            f.delete();
        }
        // return sum
        return sum;
    }

    /**
     * Only reads sizes; a null or missing dir gives 0. A subfolder with at least one listed entry
     * is recursed into, while an empty subfolder adds its own length(). Example: a 10-byte file
     * plus a subfolder holding a 5-byte file gives 15.
     */
    public static long getFolderSize(File dir) {
        long size = 0;

        if (dir == null || !dir.exists()) {
            return size;
        }

        if (dir.isDirectory()) {
            if (TextUtils.isEmpty(dir.getAbsolutePath())) {
                return size;
            }
            File[] dirs = dir.listFiles();
            if (dirs == null) {
                return size;
            }
            for (File file : dirs) {
                if (file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        } else {
            size = dir.length();
        }

        return size;
    }

    /**
     * A file path is deleted outright, whatever maxSize is. For a folder, the tree is measured
     * once, then the oldest direct entries are subtracted until the remainder is at most maxSize,
     * and those entries are deleted whole. Example: entries of 40, 30 and 50 bytes, oldest first,
     * with maxSize 60 go 120 → 80 → 50, so the first two are deleted.
     */
    public static void trimDirToSize(String path, long maxSize) {
        if (!pathsExist(path)) {
            return;
        }
        File[] files;

        File root = new File(path);
        if (root.isFile()) {
            deleteAndSize(root);
            return;
        } else {
            if (TextUtils.isEmpty(root.getAbsolutePath())) {

                return;
            }
            files = root.listFiles();
        }

        if (files == null) {

            return;
        }
        Arrays.sort(files, FileUtils::compareByModified);

        long remainingSize = getFolderSize(new File(path));

        int i = 0;

        // oldest files first until the folder fits
        while (remainingSize > maxSize) {
            if (i == files.length) {
                break;
            }

            // Counts how many of the oldest entries must go; i ends as that count, capped at
            // files.length. A subfolder counts by its contents.
            remainingSize -= getFolderSize(files[i]);
            i++;
        }

        if (i == 0) {

            return;
        }

        for (int count = 0; count < i; count++) {
            // Skips entries that have vanished since the folder was listed.
            if (allExist(files[count])) {
                deleteAndSize(files[count]);
            }
        }
    }

    /**
     * Only reads sizes, summing getFolderSize over each non-empty path; a null array gives 0.
     */
    public static long getTotalSize(String... paths) {
        long accum = 0;
        if (paths != null) {
            for (String path : paths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                accum += getFolderSize(new File(path));
            }
        }

        return accum;
    }

    /**
     * Deletes and measures each direct child of path whose absolute path is not in exclusions, and
     * a file path is deleted itself. Exclusions must equal getAbsolutePath exactly. A null
     * exclusions array touches no child and returns 0.
     */
    public static long sizeExcluding(String path, String... exclusions) {
        if (!pathsExist(path)) {
            return 0;
        }

        long tally = 0;

        File root = new File(path);
        if (root.isFile()) {
            tally += deleteAndSize(root);
        } else {
            if (TextUtils.isEmpty(root.getAbsolutePath()) || root.listFiles() == null) {
                return tally;
            }
            for (File f : root.listFiles()) {
                if (exclusions != null) {
                    if (!Arrays.asList(exclusions).contains(f.getAbsolutePath())) {
                        tally += measureUnfilteredPaths(false, f.getAbsolutePath());
                    }
                }
            }
        }

        return tally;
    }

    /**
     * With recursive set, the folder itself is kept: each direct child is passed back with
     * recursive false, so the filter applies per child and each accepted child is deleted whole.
     * Otherwise the filter applies to the path itself, and an accepted path is deleted with all it
     * holds. Empty or missing paths are skipped.
     */
    public static long measurePaths(boolean recursive, FileAcceptor f, String... inputPaths) {
        long sum = 0;
        if (null != inputPaths) {
            for (String inputPath : inputPaths) {
                if (TextUtils.isEmpty(inputPath)) {
                    continue;
                }

                File file = new File(inputPath);

                if (!allExist(file)) {
                    continue;
                }

                if (recursive && !file.isFile()) {
                    if (TextUtils.isEmpty(file.getAbsolutePath())) {
                        continue;
                    }
                    File[] dir = file.listFiles();
                    if (dir == null) {
                        continue;
                    }
                    for (File f2 : dir) {
                        sum += measurePaths(false, f, f2.getAbsolutePath());
                    }
                } else {
                    if (f != null && !f.accept(file)) {
                        continue;
                    }
                    sum += deleteAndSize(file);
                }
            }
        }
        return sum;
    }

    /**
     * True for a null or empty array; false at the first empty or non-existent path.
     */
    public static boolean pathsExist(String... inputPaths) {
        if (inputPaths != null) {
            for (String inputPath : inputPaths) {
                if (TextUtils.isEmpty(inputPath)) {
                    return false;
                }

                if (!new File(inputPath).exists()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True for a null or empty array; false at the first null or non-existent file.
     */
    public static boolean allExist(File... fs) {
        if (fs != null) {
            for (File f : fs) {
                if (f == null || !f.exists()) {
                    return false;
                }
            }
        }
        return true;
    }
}
