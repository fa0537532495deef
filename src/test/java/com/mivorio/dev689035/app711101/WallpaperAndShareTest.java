/*
 * Robolectric tests of the set-as-wallpaper and share actions on the photo index, Gallery116157,
 * and the detail screen, Gallery116157_Content. A long-press is simulated by building a view's
 * context menu and passing an item to onContextItemSelected. The test then checks the chooser
 * intent started, the file exported under Pictures, the toast or the dialog that follows. Before
 * each test a LegacyMediaProvider is registered under the "media" authority and keeps the cursors
 * it hands out, so tests can check they were closed. The last test reads an asset back through the
 * app's file provider.
 */
package com.mivorio.dev689035.app711101;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {
    /**
     * Asset of the photo in the index's third cell and on detail page 2; exported and shared bytes
     * are compared with it.
     */
    private static final String BLUE = "Gallery116157/gallery_711101_689035_116157/photo_blue.jpg";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    private LegacyMediaProvider media;

    @Before
    public void legacyMediaStore() {
        media = Robolectric.setupContentProvider(LegacyMediaProvider.class, "media");
    }

    @After
    public void cancelImageLoads() {
        Settle.cancelImageLoads();
    }

    /**
     * Builds the context menu the view would show on a long-press and returns the item at the
     * given position, with no touch events involved.
     */
    private static MenuItem longPress(View view, int item) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu.getItem(item);
    }

    private Gallery116157 index() {
        return Robolectric.buildActivity(Gallery116157.class).setup().get();
    }

    private static MenuItem wallpaperOfCell2(Gallery116157 index) {
        // Child 2 of the grid is the third cell; the title check fails the test if the menu's
        // first item is not the wallpaper action.
        MenuItem item = longPress(((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(2), 0);
        assertEquals("Set as wallpaper", item.getTitle().toString());
        return item;
    }

    private byte[] asset(String path) throws Exception {
        try (InputStream in = app.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /**
     * Target under the public Pictures directory; exported("") gives the export folder itself.
     */
    private static File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ash Greninja Wallpaper/" + name);
    }

    /**
     * Checks that the intent is a chooser and that the intent it wraps has the expected action,
     * then returns the wrapped intent.
     */
    private static Intent chosen(Intent chooser, String action) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }

    /**
     * Requires the provider to have been queried at least once, then that every cursor it gave out
     * is closed.
     */
    private void assertCursorsClosed() {
        assertFalse(media.cursors.isEmpty());
        for (Cursor cursor : media.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void wallpaperFromTheIndexExportsThePhotoAndOffersItToSetAs() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery116157 index = index();
        index.onContextItemSelected(wallpaperOfCell2(index));

        Intent chooser = shadowOf(index).getNextStartedActivity();
        // The chooser must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chosen(chooser, Intent.ACTION_ATTACH_DATA);
        // The first insert into the media provider gets row 1; the second export below gets row 2.
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());
        assertEquals("image/*", attach.getType());
        assertArrayEquals(asset(BLUE), Files.readAllBytes(exported("wallpaper.jpg").toPath()));

        // A second export must not overwrite the first: it becomes wallpaper1.jpg and media row 2.
        index.onContextItemSelected(wallpaperOfCell2(index));
        assertEquals(Uri.parse("content://media/external/images/media/2"), chosen(shadowOf(index).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA).getData());
        assertTrue(exported("wallpaper1.jpg").exists());
        assertCursorsClosed();
    }

    @Test
    public void aFailedExportIsReportedAndNothingOffered() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // A file stands where the export folder belongs, so the copy fails.
        File folder = exported("");
        folder.getParentFile().mkdirs();
        // createNewFile returns true only if nothing was there, so the folder's name is certainly
        // taken by a plain file.
        assertTrue(folder.createNewFile());
        Gallery116157 index = index();
        index.onContextItemSelected(wallpaperOfCell2(index));
        // Nothing is started; the failure toast is shown instead.
        assertNull(shadowOf(index).getNextStartedActivity());
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());

        // Clears the toast so the next check sees the detail screen's toast, not the index's.
        ShadowToast.reset();
        Intent open = new Intent(app, Gallery116157_Content.class).putExtra("index_position", 2);
        Gallery116157_Content detail = Robolectric.buildActivity(Gallery116157_Content.class, open).setup().get();
        detail.onContextItemSelected(longPress(detail.adapter.fragments.get(2).get().getView(), 0));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperAsksForStorageFirstAndGoesOnOnceGranted() throws Exception {
        Gallery116157 index = index();
        // With WRITE not granted and a rationale wanted, the index shows an explanation dialog
        // before it asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        index.onContextItemSelected(wallpaperOfCell2(index));
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        // No request yet: it must come only after the dialog's positive button.
        assertNull(shadowOf(index).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request may be posted rather than made at once, so the looper is pumped until it
        // appears.
        Settle.until(() -> shadowOf(index).getLastRequestedPermission() != null);
        assertEquals(WRITE, shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 2 is the one fed to onRequestPermissionsResult below.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Clears earlier starts so the denial step can be shown to start nothing.
        shadowOf(index).clearNextStartedActivities();

        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        // Grants the permission in the shadow as well as in the result array, so a later
        // permission check also passes.
        shadowOf(app).grantPermissions(WRITE);
        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        chosen(shadowOf(index).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyOrTheFallbackShown() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Starting an intent that no known activity handles now fails, as on a device with no
        // set-as app.
        shadowOf(app).checkActivities(true);
        Gallery116157 index = index();

        // The app may not set the wallpaper itself: the fallback dialog.
        index.onContextItemSelected(wallpaperOfCell2(index));
        // SET_WALLPAPER is not granted yet, so the fallback dialog is expected.
        assertEquals(app.getString(R.string.wallpaper_fallback_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        index.onContextItemSelected(wallpaperOfCell2(index));
        // Once granted, the photo is expected as the system wallpaper, read through
        // WallpaperManager's shadow.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Sends the wallpaper-changed broadcast by hand; the test expects the "Wallpaper set"
        // toast once the looper has run.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Settle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailScreenSetsAndSharesItsPhoto() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Intent open = new Intent(app, Gallery116157_Content.class).putExtra("index_position", 2);
        Gallery116157_Content detail = Robolectric.buildActivity(Gallery116157_Content.class, open).setup().get();
        View page = detail.adapter.fragments.get(2).get().getView();

        // Item 0 of a page's context menu is its wallpaper action, as on the index.
        detail.onContextItemSelected(longPress(page, 0));
        chosen(shadowOf(detail).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
        assertTrue(exported("wallpaper.jpg").exists());
        assertCursorsClosed();

        shadowOf(detail).clickMenuItem(R.id.share);
        Intent send = chosen(shadowOf(detail).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI is the FileAssetProvider authority followed by the asset path.
        assertEquals("content://com.mivorio.dev689035.app711101.provider.FileAssetProvider/" + BLUE, stream.toString());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(BLUE), in.readAllBytes());
        }
    }

    @Test
    public void providerDescribesAnAssetAndRefusesAMissingOne() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse("content://com.mivorio.dev689035.app711101.provider.FileAssetProvider/" + BLUE);
        assertEquals("image/jpeg", resolver.getType(uri));
        // The query gives the display name, size, MIME type and _data columns in that order; its
        // row holds the file name, the asset's byte count and the type.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertArrayEquals(new String[] {"_display_name", "_size", "mime_type", "_data"}, cursor.getColumnNames());
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_blue.jpg", cursor.getString(0));
            assertEquals(asset(BLUE).length, cursor.getLong(1));
            assertEquals("image/jpeg", cursor.getString(2));
        }

        // A path with no asset must throw FileNotFoundException with the URI in its message; fail
        // stops the test if the open succeeds.
        Uri missing = Uri.parse("content://com.mivorio.dev689035.app711101.provider.FileAssetProvider/none.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
