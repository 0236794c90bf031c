/*
 * As a started service, it takes the UpdateRequest held in UpdateRequest.current at start time. On
 * a worker thread it streams that request's URL to a file, hashing the bytes and reporting percent
 * through the request's notifier. It then opens the file for the installer through the
 * ApkFileProvider authority. Each run ends with stopSelf for its own startId, whether the download
 * worked or not.
 */
package com.zalvaza.lib.update.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zalvaza.sdk.common.ApkFileProvider;
import com.zalvaza.sdk.common.SdkLoader;
import com.zalvaza.sdk.update.UpdateRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads the current UpdateRequest's APK into downloadDir/fileName on its own thread, checks
 * its MD5 when one is given (a mismatch deletes the file), and hands it to the system installer.
 */
public class AppDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only, so binding gets null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The request is captured once here, so a later change to UpdateRequest.current does not
        // affect this run.
        final UpdateRequest request = UpdateRequest.current;
        if (request == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Network I/O runs off the main thread. stopSelf(startId) stops the service only if no
        // newer start has arrived since.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request);
                stopSelf(startId);
            }
        }, "AppDownload").start();
        return START_NOT_STICKY;
    }

    private void download(UpdateRequest request) {
        File file = new File(request.downloadDir, request.fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            // This is -1 when the server sends no length; percent then stays -1 throughout.
            int total = connection.getContentLength();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // Starting at -2 matches no real percent, so the first chunk always reports. After
                // that the notifier is called only when the whole percent changes, at most 101
                // times (0 to 100), not once per 8 KB chunk.
                int shown = -2;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    done += n;
                    // done is a long, so done * 100 cannot overflow int past about 21 MB. For
                    // example, 4,096 of 8,192 bytes gives 50.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != shown) {
                        request.notifier.progress(this, request, percent);
                        shown = percent;
                    }
                }
            }
            // done is signalled before the hash check, so the progress display ends even when the
            // file is then rejected.
            request.notifier.done(this);
            // %032x keeps leading zeros, so the hex always has 32 characters and matches an
            // expected hash that starts with 0.
            String md5 = String.format("%032x", new BigInteger(1, digest.digest()));
            // A null or empty expected md5 skips the check. Otherwise case is ignored when
            // comparing.
            if (!TextUtils.isEmpty(request.md5) && !request.md5.equalsIgnoreCase(md5)) {
                Log.w("AppDownloadService", "MD5 mismatch, deleted " + file);
                file.delete();
                return;
            }
            Uri uri = new Uri.Builder().scheme("content").authority(SdkLoader.fileProviderAuthority)
                    .appendPath(file.getName()).build();
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, ApkFileProvider.APK_TYPE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception e) {
            // Any failure, such as a bad URL or an I/O error, still closes the notifier and
            // deletes the partial file.
            Log.w("AppDownloadService", "download failed: " + request.url, e);
            request.notifier.done(this);
            file.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
