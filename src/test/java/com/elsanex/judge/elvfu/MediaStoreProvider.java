/*
 * Answers content-resolver calls for the media store authority: each insert hands out a new row
 * URI, opening that URI gives a file in the cache directory, and the other calls return fixed
 * results.
 */
package com.elsanex.judge.elvfu;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/** The device's media store, as far as saving a picture into it goes (the host has none). */
public class MediaStoreProvider extends ContentProvider {
    private int next;

    public static void install() {
        // Must run before code that saves a picture, since resolver calls to the authority reach
        // this provider only once it is created.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids count up from 1 per provider instance; the values are not kept.
        return ContentUris.withAppendedId(uri, ++next);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The file is named after the row id, so "media-1" backs the first inserted row; parseMode
        // turns the mode string into open flags.
        File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
