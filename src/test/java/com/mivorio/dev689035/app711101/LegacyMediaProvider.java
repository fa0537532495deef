package com.mivorio.dev689035.app711101;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the MediaStore of a device where the app has legacy storage (it targets SDK 28),
 * so rows may name their file by _data. Robolectric's own fake refuses _data, as scoped storage does.
 * Rows are found by "_data=?" and numbered from 1; the cursors it hands out are kept, so a test
 * can see that they were closed.
 */
public class LegacyMediaProvider extends ContentProvider {
    final List<String> paths = new ArrayList<>();
    final List<Cursor> cursors = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
        // Only the first selection argument is read; the selection text itself is never checked.
        int index = paths.indexOf(selectionArgs[0]);
        if (index >= 0) {
            // _id is the 1-based position, the same id insert returned: the first path gets 1.
            cursor.addRow(new Object[] {index + 1});
        }
        // Every cursor is kept, empty ones too, so a test can check that each was closed.
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString("_data"));
        // A repeated path is added again, but query finds the first one, so that path keeps its
        // first id.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted or updated; both methods report 0 rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
