package com.zalvaza.sdk.update;

import android.content.Context;

import com.zalvaza.sdk.dialog.UpdateDialog;
import com.zalvaza.sdk.download.DownloadNotifier;

import java.lang.ref.WeakReference;

/**
 * One app update: where the APK comes from, where it goes and what the user is told. with(context)
 * makes the current request, which UpdateDialog and AppDownloadService read.
 */
public class UpdateRequest {

    public static WeakReference<Context> contextRef;

    public static UpdateRequest current;

    public String fileName;
    public String url;
    public boolean showToast;
    public int versionCode = Integer.MIN_VALUE;
    public String title;
    public String desc;
    public String md5;
    /** Notification icon, -1 when none. */
    public int icon = -1;
    public DownloadNotifier notifier;
    public String downloadDir;
    public UpdateDialog dialog;

    public static UpdateRequest with(Context context) {
        contextRef = new WeakReference<>(context);
        current = new UpdateRequest();
        return current;
    }
}
