/*
 * Downloads a file over HTTP on a worker thread and hands it to the system package installer,
 * reporting the start, the percent done and the end to a ProgressHandler. init stores the context
 * and handler that download reads, and destroy clears them. The hide flag is set by inBack or
 * hideProgress and cleared by showProgress; it is read once when a download starts and passed to
 * progressBegin. Every handler call is posted to the main looper, so the handler never runs on the
 * worker thread.
 */
package com.nortator.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update package and asks the system to install it, reporting progress to the
 * ProgressHandler given in init.
 */
public class AppDownloadUtil {
    private static final String TAG = "AppDownloadUtil";
    private static Context context;
    private static ProgressHandler handler;
    /**
     * The flag starts as shown; a change only affects downloads that start after it.
     */
    private static boolean hideProgress = false;

    public static void init(Context ctx, ProgressHandler progressHandler) {
        context = ctx;
        handler = progressHandler;
    }

    public static void destroy() {
        context = null;
        handler = null;
    }

    /** The progress dialog was sent to the background by the player. */
    public static void inBack() {
        hideProgress = true;
    }

    public static void hideProgress() {
        hideProgress = true;
    }

    public static void showProgress() {
        hideProgress = false;
    }

    /**
     * Called from script: downloads url on a background thread into the app's external files
     * folder, reporting to the handler on the main thread, then opens the file with an install
     * intent. A failed download ends with progressFinish and opens nothing.
     */
    public static void download(final String url, final String title) {
        // The context and handler are copied before the thread starts, so a destroy during the
        // download does not null them for this run.
        final Context ctx = context;
        final ProgressHandler progress = handler;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is read once here, so changing it mid-download does not reach this
                // run's handler.
                final boolean hidden = hideProgress;
                main.post(new Runnable() {
                    public void run() {
                        progress.progressBegin(title, hidden);
                    }
                });
                String name = Uri.parse(url).getLastPathSegment();
                // The file is named after the URL's last path segment, or update.apk when the URL
                // has none; an existing file of that name is overwritten.
                final File file = new File(ctx.getExternalFilesDir(null), name == null ? "update.apk" : name);
                boolean done = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // This is -1 when the server sends no length, and then every percent below
                    // comes out as 0.
                    long total = connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long received = 0;
                        int reported = -1;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            received += n;
                            // Integer percent: with a total of 200000 bytes, one 8192-byte read
                            // gives 819200 / 200000 = 4.
                            final int percent = total > 0 ? (int) (received * 100 / total) : 0;
                            // Posting only when the percent changes limits updates to about one
                            // per percent instead of one per read.
                            if (percent != reported) {
                                reported = percent;
                                main.post(new Runnable() {
                                    public void run() {
                                        progress.updateProgress(title, percent);
                                    }
                                });
                            }
                        }
                    }
                    // Reached only when the whole stream was copied and both streams closed
                    // without error.
                    done = true;
                } catch (IOException e) {
                    // Connect, HTTP error and write failures all land here; the partial file is
                    // left in place and install stays false.
                    Log.w(TAG, "download failed: " + url, e);
                }
                final boolean install = done;
                main.post(new Runnable() {
                    public void run() {
                        // progressFinish runs on success and on failure alike, so the handler can
                        // always close its display.
                        progress.progressFinish();
                        if (install) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            // ctx need not be an activity, and starting an activity from a
                            // non-activity context requires a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        }
                    }
                });
            }
        }, TAG).start();
    }
}
