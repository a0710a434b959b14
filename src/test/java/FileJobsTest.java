/*
 * Tests the folder, image and ping methods of platform_profile through the host, using a folder of
 * three 100-byte files with staggered modification times. getDirSize sums the sizes into a string.
 * deleteMoreThanSizeDir empties the folder once its total reaches the limit. keepSizeForDir
 * deletes the oldest entries until the total fits. compressImage writes a PNG or JPEG copy of a
 * blank bitmap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class FileJobsTest extends HostCase {

    /** A folder holding files a, b and c of 100 bytes each, a the oldest. */
    private File folder() throws Exception {
        File dir = new File(host.application.getCacheDir(), "jobs");
        dir.mkdirs();
        // Each file is stamped one minute after the one before, counting from this base: a gets
        // base+60000, b base+120000, c base+180000.
        long time = 1_000_000_000_000L;
        for (String name : new String[] {"a", "b", "c"}) {
            File file = new File(dir, name);
            Files.write(file.toPath(), new byte[100]);
            // The compound assignment adds the minute before the stamp is set, so no file carries
            // the bare base time.
            file.setLastModified(time += 60_000);
        }
        return dir;
    }

    private static java.util.List<String> names(File dir) {
        // The order from list() is not defined, so the names are sorted before they are compared.
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void getDirSizeRepliesTheTotalAsAString() throws Exception {
        assertEquals("300", call("getDirSize", args("path", folder().getPath())).value);
    }

    @Test
    public void deleteMoreThanSizeDirEmptiesTheFolderAtItsLimitOnly() throws Exception {
        File dir = folder();
        // At 301 the 300-byte total is under the limit and all files stay. At 300 it equals the
        // limit, so every file goes but the folder stays.
        assertEquals(true, call("deleteMoreThanSizeDir", args("path", dir.getPath(), "size", 301)).value);
        assertEquals(3, dir.list().length);
        assertEquals(true, call("deleteMoreThanSizeDir", args("path", dir.getPath(), "size", 300)).value);
        assertTrue(dir.exists());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void keepSizeForDirRemovesTheOldestFilesOverTheLimitOnly() throws Exception {
        File dir = folder();
        assertEquals(true, call("keepSizeForDir", args("path", dir.getPath(), "size", 300)).value);
        assertEquals(3, dir.list().length);
        // Against 250, the 300 bytes shrink by removing only a, the oldest, which leaves 200.
        // Against 100, b then goes as well, which leaves 100.
        assertEquals(true, call("keepSizeForDir", args("path", dir.getPath(), "size", 250)).value);
        assertEquals(Arrays.asList("b", "c"), names(dir));
        assertEquals(true, call("keepSizeForDir", args("path", dir.getPath(), "size", 100)).value);
        assertEquals(Arrays.asList("c"), names(dir));
        // A subfolder named a, dated before every file, adds 100 bytes, and rewriting b makes b
        // the newest, for 300 in all. Against 150, a goes and then c, leaving b.
        File sub = new File(dir, "a");
        sub.mkdir();
        Files.write(new File(sub, "x").toPath(), new byte[100]);
        sub.setLastModified(1_000_000_000_000L);
        Files.write(new File(dir, "b").toPath(), new byte[100]);
        assertEquals(true, call("keepSizeForDir", args("path", dir.getPath(), "size", 150)).value);
        assertEquals(Arrays.asList("b"), names(dir));
    }

    @Test
    public void anEmptyOrMissingPathIsAnError() {
        host.replyWait = Duration.ofMillis(500);
        for (String method : new String[] {"getDirSize", "deleteMoreThanSizeDir", "keepSizeForDir"}) {
            FlutterHostExample.Reply reply = call(method, args("path", "", "size", 1));
            assertEquals("error", reply.kind);
            // The error code is the method's own name, and an empty path and a missing path each
            // get their own message.
            assertEquals(method, reply.code);
            assertEquals("path is empty", reply.message);
            reply = call(method, args("path", "/no/such/dir", "size", 1));
            assertEquals(method, "error", reply.kind);
            assertEquals("path does not exist", reply.message);
        }
    }

    private File image() throws Exception {
        File file = new File(host.application.getCacheDir(), "origin.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 48 ARGB bitmap saved as PNG at quality 100 is the source for the
            // compress tests.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so width and height are read without building a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    @Test
    public void compressImageWritesAHalvedPng() throws Exception {
        String cacheDir = new File(host.application.getCacheDir(), "out").getPath();
        Object path = call("compressImage", args("originFilePath", image().getPath(), "cacheDir", cacheDir,
                "cacheFileName", "small.png", "isCompressSize", true)).value;
        // With isCompressSize true the 64 by 48 source comes out at 32 by 24, half on each side,
        // at cacheDir/cacheFileName.
        assertEquals(cacheDir + "/small.png", path);
        assertEquals(32, bounds((String) path).outWidth);
        assertEquals(24, bounds((String) path).outHeight);
    }

    @Test
    public void compressImageWritesAJpegIntoTheCacheDir() throws Exception {
        // With an empty cacheDir the file lands in the app's cache folder. Its first bytes FF D8
        // mark JPEG output, and it keeps the full 64-pixel width.
        Object path = call("compressImage", args("originFilePath", image().getPath(), "cacheDir", "",
                "cacheFileName", "full.jpg")).value;
        File file = new File((String) path);
        assertEquals(new File(host.application.getCacheDir(), "full.jpg"), file);
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertEquals(64, bounds(file.getPath()).outWidth);
    }

    @Test
    public void compressImageRepliesNullForAnUnreadableFile() {
        // A source that cannot be read still replies success, but with a null value and no file
        // written.
        FlutterHostExample.Reply reply = call("compressImage", args("originFilePath", "/no/such/image.png",
                "cacheDir", "", "cacheFileName", "x.png"));
        assertEquals("success", reply.kind);
        assertEquals(null, reply.value);
        assertFalse(new File(host.application.getCacheDir(), "x.png").exists());
    }

    @Test
    public void pingNetRepliesTheAverageRoundTrip() {
        // The loopback address gives a positive average round trip as a double.
        assertTrue((double) call("pingNet", args("ip", "127.0.0.1")).value > 0);
    }

    @Test
    public void pingNetRepliesMinusOneWithoutASummary() {
        // An empty address gives -1.0, the reply used when no summary is found.
        assertEquals(-1.0, call("pingNet", args("ip", "")).value);
    }
}
