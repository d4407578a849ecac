/*
 * Loads an image for a URL in the background. The cache file is named by the URL's MD5 under the
 * app data folder and is downloaded only if it does not exist. The file is then decoded with a
 * power-of-two sample size close to the requested size. The bitmap, or null, reaches the listener
 * in onPostExecute on the main thread unless the listener was removed. setPath and setCompressed
 * are read in doInBackground, so they should be set before execute.
 */
package com.baidu.mapframework.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets an image from its local cache file, or downloads it into that file first, and hands the
 * bitmap, scaled down to about the requested size, to the listener on the main thread.
 */
public class BitmapProviderTask extends AsyncTask<String, Void, Bitmap> {

    public interface BitmapReadyListener {
        void bitmapReady(Bitmap bitmap);
    }

    private BitmapReadyListener listener;
    private final int width;
    private final int height;
    /**
     * The folder under the data folder. The empty default puts files directly in the data folder.
     * The value is appended right after the data path, so a subfolder needs a leading separator.
     */
    private String path = "";
    private boolean compressed = true;

    public BitmapProviderTask(BitmapReadyListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    /**
     * Cache file of a URL inside the given folder of the app's data folder.
     */
    public static String getFullPathImageName(String dir, String url) {
        // For example, dir "/img" gives the data path, then /img/, then the MD5 name. The same URL
        // always maps to the same file, which is what makes the cache work.
        return StorageSettings.getInstance().getCurrentStorage().getDataPath() + dir + File.separator
                + new Md5FileNameGenerator().generate(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * A compressed download is stored as JPEG; otherwise the bytes are stored as received.
     */
    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void removeDataListioner() {
        listener = null;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        File file = new File(getFullPathImageName(path, urls[0]));
        try {
            // An existing file is used as it is, whatever the compressed setting was when it was
            // written.
            if (!file.exists()) {
                download(urls[0], file);
            }
        } catch (IOException e) {
            // A failed download can leave a partial file. Deleting it keeps the next request from
            // treating it as cached.
            file.delete();
            return null;
        }
        // decode returns null when the file is not a readable image.
        return decode(file);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.bitmapReady(bitmap);
        }
    }

    private void download(String url, File file) throws IOException {
        // The parent folders are created first, since FileOutputStream fails when the parent is
        // missing.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            if (compressed) {
                // Decoding the whole download and writing it again as JPEG at quality 80 checks
                // that it is an image and recompresses it. A stream that is not an image throws,
                // and the file is then deleted.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } else {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample size while the image at the next step would still be at least the
        // requested size. For 1000x800 asked as 200x200 it goes 1, 2, 4 (250x200) and stops,
        // because 8 would give 125x100. A width or height of 0 or less decodes at full size. An
        // unreadable file has outWidth -1, so the loop does not run.
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
