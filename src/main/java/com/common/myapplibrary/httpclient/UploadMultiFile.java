/*
 * Builds the multipart body by hand on a BaseModel pool thread: a boundary made from the current
 * time, one part per file streamed from disk, then the closing boundary. The reply goes through
 * BaseModel.readBody and then to the listener on the main thread.
 */
package com.common.myapplibrary.httpclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

/**
 * Sends files in one multipart/form-data POST on a background thread, with the saved u_token
 * header; the result is posted to the main thread.
 */
public class UploadMultiFile {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnResultLisener lisener;

    /**
     * The context is not kept.
     */
    public UploadMultiFile(Context context) {
    }

    public void setOnResultLisener(OnResultLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Every path in filePaths goes under the same field name fileField; params is not sent (every
     * caller passes null).
     */
    public void MultiUploadfile(final String url, final HashMap<String, String> params, final String fileField, final List<String> filePaths) {
        // Read on the calling thread, as in BaseModel's requests.
        final String token = BaseModel.savedToken();
        BaseModel.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String boundary = "----upload" + System.currentTimeMillis();
                    HttpURLConnection conn = BaseModel.open(url, token);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = conn.getOutputStream();
                    for (String path : filePaths) {
                        File file = new File(path);
                        // Guessed from the file name, e.g. a.png gives image/png; an unknown
                        // extension falls back to application/octet-stream.
                        String type = URLConnection.guessContentTypeFromName(file.getName());
                        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                                + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                        // copy closes the file stream; out stays open for the next part.
                        BaseModel.copy(new FileInputStream(file), out);
                        write(out, "\r\n");
                    }
                    // The boundary with a trailing -- ends the body after the last file; with an
                    // empty list the body is this line alone.
                    write(out, "--" + boundary + "--\r\n");
                    out.close();
                    // An HTTP status of 400 or more, a missing file or a broken connection throws
                    // IOException and reaches UoloadFail.
                    final String body = BaseModel.readBody(conn);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the result arrives on the main thread, so
                            // one set after the call still receives it; with none the result is
                            // dropped.
                            if (lisener != null) {
                                lisener.UploadSuccess(body);
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lisener != null) {
                                lisener.UoloadFail(e);
                            }
                        }
                    });
                }
            }
        });
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    public interface OnResultLisener {
        void UploadSuccess(String data);

        void UoloadFail(IOException e);
    }
}
