/*
 * Base for request models. A subclass calls excutGet or excutPost with a what tag, and execute
 * reads the saved token on the calling thread. A pool thread then encodes the params, sends the
 * request through open and reads the reply with readBody. The raw body goes to onResponse with the
 * same tag and any exception goes to onFailure; without a network only onNotnet runs. savedToken,
 * open, readBody, copy and EXECUTOR are shared with UploadMultiFile.
 */
package com.common.myapplibrary.httpclient;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToolNetwork;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Base of the app's models. Requests run on a background thread; every callback (onResponse,
 * onFailure, onNotnet) is posted to the main thread, so it always comes after the call returns.
 * A saved u_token goes in the "u_token" header. A reply with state "-1" to the token that is
 * still saved also sends the local broadcast com.quadevan.exit at once, so its receiver clears the
 * token before the next reply is handled and one lost login gives one notice.
 */
public abstract class BaseModel {
    private static final String ACTION_EXIT = "com.quadevan.exit";
    /**
     * Four daemon threads named http serve the requests of this class and UploadMultiFile, so at
     * most four run at once and the rest wait in the queue. Being daemons, they do not keep the
     * process alive.
     */
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * The envelope is parsed with an untyped data part only to read state, whatever the subclass
     * expects in data.
     */
    private static final Type ENVELOPE = new TypeToken<HttpResult<Object>>() {
    }.getType();

    private final Context context;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;
    protected BackDataLisener lisener;

    public BaseModel(Context context) {
        this.context = context;
    }

    public void setBackDataLisener(BackDataLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Shows the loading dialog when show is true; one dialog per model, never stacked.
     */
    protected void startLoading(boolean show) {
        if (!show) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void stopLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void excutGet(final int what, final String url, final HashMap<String, String> params) {
        execute(what, url, params, false);
    }

    protected void excutPost(final int what, final String url, final HashMap<String, String> params) {
        execute(what, url, params, true);
    }

    private void execute(final int what, final String url, final HashMap<String, String> params, final boolean post) {
        // The check happens before any thread is used. onNotnet is posted, not called, so it too
        // runs after execute returns.
        if (!ToolNetwork.isOpenNetwork()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNotnet();
                }
            });
            return;
        }
        // Read now, on the calling thread, and sent with the request; the reply is later compared
        // against the token saved at that time.
        final String token = savedToken();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: params {"name": "a b"} give name=a+b, and a URL that already
                    // carries ?x=1 becomes ...?x=1&name=a+b. GET puts the query in the URL, POST
                    // in the body.
                    String query = encode(params);
                    String target = url;
                    if (!post && query.length() > 0) {
                        target = url + (url.contains("?") ? "&" : "?") + query;
                    }
                    HttpURLConnection conn = open(target, token);
                    if (post) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(query.getBytes("UTF-8"));
                        out.close();
                    }
                    final String body = readBody(conn);
                    // A body that is not such JSON gives null, so no exit check is made, but
                    // onResponse still gets the raw text.
                    final HttpResult<Object> envelope = GsonUtils.getInstance().gsonJson(body, ENVELOPE);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs on the main thread at delivery, so a reply to a token
                            // that has since been replaced or cleared sends no broadcast.
                            // sendBroadcastSync runs the receivers before onResponse is called.
                            if (envelope != null && "-1".equals(envelope.getState()) && token.equals(savedToken())) {
                                LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(ACTION_EXIT));
                            }
                            onResponse(what, body);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from encoding, connecting, writing or reading ends here and
                    // reaches onFailure with the same what. That includes an HTTP error from
                    // readBody and a timeout.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(what, e);
                        }
                    });
                }
            }
        });
    }

    static String savedToken() {
        return (String) SharedPreferencesUtils.getParam("u_token", "");
    }

    /**
     * Opens a connection through the default proxy selection, with the token header when one is saved.
     */
    static HttpURLConnection open(String url, String token) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s between reads; running out of either throws, which takes the
        // caller's failure path.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (!TextUtils.isEmpty(token)) {
            conn.setRequestProperty("u_token", token);
        }
        return conn;
    }

    static String readBody(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // A status of 400 and above becomes an IOException naming the code and URL, so only lower
        // codes return a body.
        if (code >= 400) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " " + conn.getURL());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(conn.getInputStream(), bytes);
        conn.disconnect();
        // The body is decoded as UTF-8, whatever charset the server declares.
        return bytes.toString("UTF-8");
    }

    /**
     * Copies all of in to out, then closes in.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // out is left open; the caller closes it.
        in.close();
    }

    private static String encode(HashMap<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // HashMap order is not fixed, so the parameter order in the query may vary between
            // runs.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Key and value are each form-encoded in UTF-8; a null key or value throws and
                // fails the request.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    protected abstract void onResponse(int what, String result);

    protected abstract void onFailure(int what, Exception e);

    protected abstract void onNotnet();

    public interface BackDataLisener<T> {
        void onSuccess(T data, int tag);

        void onError(Exception e, int tag);

        void onNet();
    }
}
