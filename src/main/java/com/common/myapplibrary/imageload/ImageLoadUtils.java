/*
 * Loads a picture from an HTTP URL into an ImageView. load shows the placeholder and records the
 * URL in WAITING on the main thread. A pool thread then downloads and decodes the picture,
 * cropping it to a circle when asked. A main-looper post sets the picture only if the view still
 * waits for that same URL. The two public methods differ only in the circle flag, and a failed
 * download or decode leaves the placeholder in place.
 */
package com.common.myapplibrary.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows the placeholder at once, then the picture fetched from the URL off the main thread.
 */
public class ImageLoadUtils {
    /**
     * Three daemon threads: at most three downloads run at once, further tasks queue, and the pool
     * never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ImageLoadUtils");
            t.setDaemon(true);
            return t;
        }
    });
    /** The URL each view waits for (main thread only), so a reused row keeps only its latest picture. */
    private static final Map<ImageView, String> WAITING = new WeakHashMap<>();

    public static void showImageView(Context context, int placeholderResId, String url, ImageView imageView) {
        load(placeholderResId, url, imageView, false);
    }

    public static void showImageViewCircle(Context context, int placeholderResId, String url, ImageView imageView) {
        load(placeholderResId, url, imageView, true);
    }

    private static void load(int placeholderResId, final String url, final ImageView imageView, final boolean circle) {
        // The placeholder goes up first, so a reused view never keeps showing an earlier picture
        // while the new one loads.
        imageView.setImageResource(placeholderResId);
        if (TextUtils.isEmpty(url)) {
            // Forgetting the view here makes any older download still running for it drop its
            // result.
            WAITING.remove(imageView);
            return;
        }
        // Overwrites the previous URL: if a row asks for A and then B, A's result arrives to find
        // B waiting and is dropped.
        WAITING.put(imageView, url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = fetch(url);
                if (bitmap != null && circle) {
                    bitmap = toCircle(bitmap);
                }
                final Bitmap result = bitmap;
                // WAITING and the view are touched only on the main thread, so the result is
                // handed over there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A second result for the same URL is also dropped, because the first one
                        // to arrive removes the entry.
                        if (url.equals(WAITING.get(imageView))) {
                            WAITING.remove(imageView);
                            if (result != null) {
                                imageView.setImageBitmap(result);
                            }
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 10 s; hitting one throws, and the catch below turns that into null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Bad URLs, I/O errors and timeouts all give null, as does a body BitmapFactory cannot
            // decode.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static Bitmap toCircle(Bitmap source) {
        // Crops the centred square whose side is min(width, height) and draws it as a circle. For
        // example, a 300x200 picture gives size 200, a shader shift of (-50, 0) and a circle of
        // radius 100 at (100, 100).
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        m.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
