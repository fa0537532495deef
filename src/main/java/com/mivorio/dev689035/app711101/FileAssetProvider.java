/*
 * A ContentProvider that serves files from the app's assets, using the URI path without its
 * leading slash as the asset name. query returns one row with display name, MIME type, data and,
 * when the asset's length is known, size. openAssetFile and openTypedAssetFile return the
 * descriptor from AssetManager.openFd. Every URI reports type image/jpeg. insert, delete, update
 * and openFile change nothing and return null or 0. onCreate sets assetManager, which every read
 * relies on.
 */
package com.mivorio.dev689035.app711101;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * The message comes from a string resource with the URI as its format argument, looked up
     * through the application singleton.
     */
    private static String createErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // fileLen stays 0 when the asset is missing or openFd fails, as it does for compressed
        // assets; the size column is then left out.
        long fileLen = 0;

        // Get the file length.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(path);
                if (afd != null) {
                    fileLen = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
                // Ignore failure
            }
        }

        String[] cols;
        // A zero-length asset is treated the same as an unknown length, so the cursor has three
        // columns; otherwise it has four, with SIZE second.
        if (fileLen == 0L) {
            cols = new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(cols);
        if (fileLen == 0L) {
            // DATA holds the last path segment, not a filesystem path. Example: URI path
            // "/images/a.jpg" opens asset "images/a.jpg", and the display name and data are both
            // "a.jpg".
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    fileLen,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }
        return cursor;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Reads do not come through here, because the overridden openAssetFile does not call it.
     */
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // For "/img/x.jpg" the asset name is "img/x.jpg". mimeTypeFilter and opts are ignored, and
        // an IOException from openFd is rethrown as FileNotFoundException with the resource
        // message.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(createErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(createErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The same lookup as openTypedAssetFile. mode is ignored, so the descriptor is the
        // read-only one that openFd gives.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(createErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(createErrorMessage(uri));
    }
}
