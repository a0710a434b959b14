/*
 * Decodes an image on a worker thread and writes it into a cache directory, reporting through
 * CompressCallback. compress fires onStart first, then the thread runs compressToFile and reports
 * onSuccess with the written file, or onFailure when that returns null.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Re-encodes an image into a cache file: PNG when the file name ends with "png", JPEG at quality
 * 80 otherwise, halved in width and height when asked to compress its size.
 */
public class ImageCompressUtils {
    public static final String logTag = "ImageCompressUtils";
    public static final int JPEG_QUALITY = 80;

    public interface CompressCallback {
        void onStart();

        void onSuccess(File file);

        void onFailure();
    }

    /**
     * onStart comes on the calling thread; the work and the other callbacks run on a worker.
     */
    public static void compress(Context context, String originFilePath, String cacheDir, String cacheFileName,
                                boolean isCompressSize, CompressCallback callback) {
        callback.onStart();
        new Thread(() -> {
            File file = compressToFile(context, originFilePath, cacheDir, cacheFileName, isCompressSize);
            if (file != null) {
                callback.onSuccess(file);
            } else {
                callback.onFailure();
            }
        }).start();
    }

    private static File compressToFile(Context context, String originFilePath, String cacheDir, String cacheFileName,
                                       boolean isCompressSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A value of 2 decodes every other pixel in each dimension, so a 4000x3000 source becomes
        // 2000x1500.
        options.inSampleSize = isCompressSize ? 2 : 1;
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(originFilePath)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
        // decodeStream returns null when the data is not a decodable image.
        if (bitmap == null) {
            return null;
        }
        // A null or empty cacheDir falls back to the app's cache directory. If mkdirs fails,
        // opening the stream throws and the catch below returns null.
        File dir = TextUtils.isEmpty(cacheDir) ? context.getCacheDir() : new File(cacheDir);
        dir.mkdirs();
        File file = new File(dir, cacheFileName);
        // The test is case-sensitive, so a name ending in PNG gets JPEG data.
        boolean isPng = cacheFileName.endsWith("png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality only affects JPEG.
            if (bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return file;
            }
        } catch (Exception e) {
            Log.e(logTag, String.valueOf(e.getMessage()));
        } finally {
            // Runs on every path after a successful decode, including the successful return.
            bitmap.recycle();
        }
        return null;
    }
}
