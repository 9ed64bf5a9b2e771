/*
 * Runs AppDownloadUtil's download against a local HTTP server and checks the progress dialog and
 * the install intent. Before each test, the server serves 300,000 zero bytes at /game.apk,
 * progress is switched on, and the dialog is read from the launched activity's m_pProgress field.
 * download waits for the worker thread, runs the main looper, and returns the next started intent.
 */
package com.nortator.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.nortator.paodekuai.AppTest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AppDownloadUtilTest extends AppTest {
    private HttpServer server;
    private ProgressDialog dialog;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server when the URL
        // is built; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // The declared length matches the bytes written, so a full download yields a
            // 300,000-byte file.
            exchange.sendResponseHeaders(200, 300_000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[300_000]);
            }
        });
        server.start();
        AppDownloadUtil.showProgress();
        dialog = ReflectionHelpers.getField(launch(null), "m_pProgress");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Downloads as the script does and waits for the end: the install intent, or none. */
    private Intent download(String path) throws Exception {
        AppDownloadUtil.download("http://127.0.0.1:" + server.getAddress().getPort() + path, "更新");
        // Only live threads are listed, so a download that has already ended is not waited for;
        // each join gives up after ten seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("AppDownloadUtil")) {
                thread.join(10_000);
            }
        }
        // Runs what the worker posted to the main thread before the dialog and the intents are
        // read.
        idle();
        return nextStarted();
    }

    @Test
    public void downloadShowsProgressToHundredThenInstalls() throws Exception {
        Intent install = download("/game.apk");
        assertEquals(100, dialog.getProgress());
        assertFalse(dialog.isShowing());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(300_000, new File(install.getData().getPath()).length());
    }

    @Test
    public void failedDownloadInstallsNothing() throws Exception {
        // The server has no context for this path, so it answers 404.
        assertNull(download("/missing.apk"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void afterBackgroundButtonUpdatesNoLongerShowDialog() throws Exception {
        activity.progressBegin("更新", false);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent install = download("/game.apk");
        // Once the dialog is sent to the background it gets no progress, yet the install still
        // starts.
        assertEquals(0, dialog.getProgress());
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }
}
