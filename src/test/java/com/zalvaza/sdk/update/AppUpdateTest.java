/*
 * Serves a fixed byte array as /game.apk from a local server, starts the game through GameRun,
 * then has JS call updateApp. The tests click update, run AppDownloadService by hand and wait for
 * its download thread. They check the saved file and the install intent, the deleted file on an
 * MD5 mismatch, and the toast when the version is not newer.
 */
package com.zalvaza.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.game.GameRun;
import com.zalvaza.lib.update.service.AppDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * JS updateApp offers a newer version, downloads it from a local server, checks its MD5
 * and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The served file's body; its MD5 is the checksum passed in the matching test.
     */
    private static final byte[] APK = "an apk's bytes".getBytes();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String url;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        new GameRun();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String md5(byte[] data) throws Exception {
        // Produces 32 lowercase hex digits; %032x restores the leading zeros that BigInteger
        // drops, and signum 1 keeps the value positive.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** JS asks for version 2 (the app is 1); the user taps update; returns the APK's file. */
    private File update(String md5) throws Exception {
        ZBSdk.updateApp("game", url, 2, "New", "Fixes", md5, false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Robolectric only records the started service, so it is built and given startCommand with
        // startId 1 here.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AppDownloadService.class, service).create().startCommand(0, 1);
        // Joining the "AppDownload" thread (up to 10 s) makes the file and install intent exist
        // before this returns; if no such thread is alive, the loop ends at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("AppDownload".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        return new File(app.getExternalCacheDir(), "game.apk");
    }

    @Test
    public void newerVersionDownloadsAndGoesToInstaller() throws Exception {
        File file = update(md5(APK));
        assertEquals(md5(APK), md5(Files.readAllBytes(file.toPath())));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets ACTION_VIEW on the file provider's content URI, and the intent's type
        // must match the provider's.
        assertEquals("content://com.zalvaza.klclb.fileProvider/game.apk", install.getDataString());
        assertEquals(install.getType(), app.getContentResolver().getType(install.getData()));
    }

    @Test
    public void md5MismatchDeletesTheFileAndInstallsNothing() throws Exception {
        // With a wrong checksum the file is deleted, the first AppDownloadService log line starts
        // with "MD5 mismatch", and no installer opens.
        assertFalse(update(md5("other".getBytes())).exists());
        assertTrue(ShadowLog.getLogsForTag("AppDownloadService").get(0).msg.startsWith("MD5 mismatch"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sameVersionToastsLatest() {
        // Version 1 matches the installed one, so only a toast appears and no dialog.
        ZBSdk.updateApp("game", url, 1, "Same", "", "", false);
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
