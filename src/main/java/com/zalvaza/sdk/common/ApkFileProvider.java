/*
 * A content provider that serves files only. openFile maps a URI's last path segment to a file in
 * the external cache dir and returns a read-only descriptor. getType answers the APK type for
 * every URI, and query, insert, delete and update change nothing.
 */
package com.zalvaza.sdk.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the APKs downloaded into the app's external cache dir, read-only, as
 * content://{SdkLoader.fileProviderAuthority}/{file name}, so the installer may read them.
 */
public class ApkFileProvider extends ContentProvider {

    public static final String APK_TYPE = "application/vnd.android.package-archive";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getExternalCacheDir(), uri.getLastPathSegment());
        // This throws FileNotFoundException when the file is absent. The mode argument is ignored,
        // so the descriptor is read-only whatever the caller asks for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The same type for every URI, matching the type AppDownloadService puts on its install
        // intent.
        return APK_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null cursor and zero counts mean no table access is offered.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
