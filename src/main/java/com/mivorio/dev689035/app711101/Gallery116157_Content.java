/*
 * Shows a swipeable pager of photos bundled as assets and lets the user share the current photo or
 * set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment for each entry of the
 * photo-files resource array and keeps weak references to them by position, so the page callbacks
 * and the captions menu item can push the caption state to fragments that are still live. Setting
 * a wallpaper goes through the storage-permission check first. Then exportPhotoFile copies the
 * asset into the public Pictures folder, the copy is looked up in or added to MediaStore, and an
 * ATTACH_DATA chooser is started; a direct WallpaperManager write is the fallback.
 * wallpaperSetPending links that direct write to WallpaperSetReceiver, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev689035.app711101;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery116157_Content extends MivorioActivity
        implements ViewPager.OnPageChangeListener {
    private static MivorioActivity.AccessHelper helper = new MivorioActivity.AccessHelper();
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * When true, onCreate jumps to the position passed in the launching intent's index_position
     * extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once per instance. When false, no wallpaper entry is added to either menu and
     * setAsWallpaper returns without doing anything.
     */
    private boolean wallpaperSupported = !MarketUtils.isRestrictedMarket();
    private boolean shareEnabled = true;
    /**
     * Besides being the starting caption state, this decides whether the captions toggle stays in
     * the options menu; false removes it.
     */
    private boolean captionsDefault = false;
    /**
     * Set to 2 each time the permission flow starts, and must match the case handled in
     * onRequestPermissionsResult.
     */
    private int storagePermissionRequestCode;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared when the write fails or when the
     * change broadcast arrives. The success toast therefore appears only after this screen has
     * started such a write.
     */
    private boolean wallpaperSetPending = false;
    /**
     * This initial value is overwritten in onCreate, and from saved state in
     * onRestoreInstanceState.
     */
    private boolean captionsVisible = this.captionsDefault;
    private AdHelper adHelper = null;

    private Uri exportPhotoFile(int index, boolean asWallpaper) {
        File targetFile = null;
        String assetPath = getPhotoPath(index);
        // Returns null when the index has no photo path or the copy fails, so callers must handle a
        // null Uri.
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension starts at the last dot, so beach.png gives .png.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (asWallpaper) {
                    if ((fileName != null) && (!"".equals(fileName))) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if ((fileName == null) || ("".equals(fileName))) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File directory;
                // Froyo and later use the public-directory API. Older releases build the same
                // Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ash Greninja Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Ash Greninja Wallpaper");
                }
                // Creates the folder tree on the first export.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String path = directory.getAbsolutePath();
                if (path != null) {
                    path = makeUniqueFileUri(path, fileName, extension);
                }
                Uri fileUri;
                if (path != null) {
                    fileUri = Uri.parse(path);
                    if (fileUri != null) {
                        targetFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }
                if (targetFile != null) {
                    try {
                        // AssetManager.openFd needs the asset to be stored uncompressed in the
                        // package. Any IOException from it or from the copy goes to the cleanup
                        // branch below.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), targetFile);
                        // Media scanning runs asynchronously, so setAsWallpaper may not find a
                        // MediaStore row yet and then inserts one itself.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                        return fileUri;
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        // On a copy failure the partial file is removed and null is returned.
                        targetFile.delete();
                        return null;
                    }
                }
                // Reached only when no target File could be built. The Uri, which may be null, is
                // returned without any copy being made.
                return fileUri;
            }
        }
        return null;
    }

    private static String makeUniqueFileUri(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int count = 0;
        while (file.exists()) {
            count += 1;
            fileName = baseName + count + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * instantiateItem returns the existing fragment for the position or creates one, so this
     * reaches live pages and also records them in the adapter's weak map. Out-of-range positions,
     * such as position + 1 on the last page, are ignored.
     */
    private void updateFragment(int position, boolean fullScreen, boolean doAnimation) {
        if ((position >= 0) && (position < this.adapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(fullScreen, doAnimation);
            }
        }
    }

    /**
     * Streams the asset into file in 8 KB chunks until read returns -1. The streams are closed in
     * finally, and an IOException from copying or closing is logged and rethrown so that
     * exportPhotoFile can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            for (; ; ) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    /**
     * Wraps an image/jpeg ACTION_SEND in a chooser. Its stream extra is a content Uri on the app's
     * FileAssetProvider authority followed by the asset path. Returns null when sharing is off or
     * the index has no photo; onContextItemSelected checks for that before starting it.
     */
    private Intent createShareIntent(int index) {
        Intent chooser = null;
        Intent sendIntent = null;
        if (this.shareEnabled) {
            if (this.shareEnabled) {
                sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("image/jpeg");
                String photoPath = this.getPhotoPath(index);
                if (photoPath != "") {
                    sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev689035.app711101.provider.FileAssetProvider/" + photoPath));
                } else {
                    sendIntent = null;
                }
            }
            if (sendIntent != null) {
                chooser = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Maps a pager position to its asset-relative path by putting the gallery folder in front of
     * the photo-files array entry. Positions outside the array, and blank entries, give the empty
     * string, which callers treat as no photo.
     */
    private String getPhotoPath(int position) {
        String[] fileArray = this.getResources().getStringArray(R.array.Gallery116157_photo_files);
        if (position >= 0 && position < fileArray.length && !"".equals(fileArray[position])) {
            return "Gallery116157/gallery_711101_689035_116157/" + fileArray[position];
        }
        return "";
    }

    private void setAsWallpaper(int index) {
        if (this.wallpaperSupported) {
            // Gingerbread and later, or devices where WallpaperSupport reports attach-data
            // support, take the chooser route. Other devices stream the asset straight into
            // WallpaperManager in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isAttachDataSupported()) {
                if (this.wallpaperSupported) {
                    String photoPath = this.getPhotoPath(index);
                    if (photoPath != "") {
                        // The chooser needs a real file that MediaStore can index, so the asset is
                        // copied out first. wallpaperSupported is always true inside this branch,
                        // so the copy is named wallpaper.
                        Uri fileUri = this.exportPhotoFile(index, this.wallpaperSupported);
                        if (fileUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Uri wallpaperUri = null;
                        File fileObj = new File(fileUri.getPath());
                        String absolutePath = fileObj.getAbsolutePath();
                        // Looks for a MediaStore image row whose _data column equals the copy's
                        // absolute path, to get a content Uri that other apps can open.
                        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (fileObj.exists()) {
                            ContentValues values = new ContentValues();
                            values.put("_data", absolutePath);
                            wallpaperUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // When neither the lookup nor the insert gave a Uri, nothing is started
                        // and no message is shown.
                        if (wallpaperUri != null) {
                            String mime = "image/*";
                            Intent wallpaperIntent = new Intent("android.intent.action.ATTACH_DATA");
                            wallpaperIntent.setDataAndType(wallpaperUri, mime);
                            wallpaperIntent.putExtra("mimeType", mime);
                            Intent chooser = Intent.createChooser(wallpaperIntent, this.getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                this.startActivity(chooser);
                            } catch (ActivityNotFoundException activityNotFoundException) {
                                if (WallpaperSupport.hasWallpaperFallback()) {
                                    WallpaperSupport.showWallpaperFallback(this);
                                } else {
                                    try {
                                        if (photoPath != "") {
                                            try {
                                                // Set before the write so that WallpaperSetReceiver
                                                // recognises the WALLPAPER_CHANGED broadcast the
                                                // write triggers.
                                                this.wallpaperSetPending = true;
                                                InputStream stream = this.getResources().getAssets().open(photoPath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(stream);
                                                } finally {
                                                    // The stream is closed whether or not setStream
                                                    // throws.
                                                    stream.close();
                                                }
                                            } catch (IOException ioException) {
                                                this.wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }
                                    } catch (NullPointerException nullPointerException) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                String destination = this.getPhotoPath(index);
                if (destination != "") {
                    try {
                        // Same direct write as the fallback above: the flag goes up first and is
                        // dropped again, with an error toast, if the asset can't be opened or
                        // written.
                        this.wallpaperSetPending = true;
                        InputStream stream = this.getResources().getAssets().open(destination);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException ioException) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * When the storage permission is missing, the user either sees an OK/Cancel explanation dialog
     * (if the system says a rationale should be shown) or is asked directly. The answer comes back
     * in onRequestPermissionsResult under request code 2.
     */
    private void requestWritePermissionAndSet() {
        this.storagePermissionRequestCode = 2;
        // Once granted, the current page is set as wallpaper at once.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String text = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener finalOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Any other button just dismisses without asking for the permission.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery116157_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery116157_Content.this.storagePermissionRequestCode);
                                return;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, finalOnClickListener).setNegativeButton(android.R.string.cancel, finalOnClickListener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            setAsWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While dragging, both the page leaving and the page coming in get the current caption
        // state without animation, so the neighbouring page never slides in showing the wrong
        // state.
        updateFragment(position, this.captionsVisible, false);
        updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    protected final boolean isDetailActivity() {

        return true;
    }

    @Override
    public final void onPageSelected(int position) {

        this.pager.currentView = null;
        updateFragment(position, this.captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {

        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {

        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {

        return this.getString(R.string.Gallery116157_activity_title);
    }

    @Override
    protected final boolean checkAccess() {

        boolean flag;
        flag = helper.check(this, "none");
        return flag;
    }

    @Override
    protected final void initLayout() {

        this.setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeStyle() {

        int i = super.getThemeStyle();
        // Swaps the unpinned detail themes for their pinned counterparts. Any other theme from the
        // base class is returned unchanged.
        if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            i = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (i == R.style.DetailOverrides_UnpinnedNoImage) {
            i = R.style.DetailOverrides_PinnedNoImage;
        }
        return i;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        boolean handled;
        int currentPosition;
        Intent shareIntent;
        // Items are told apart by group id, matching the groups added in onCreateContextMenu: 1
        // for wallpaper and 3 for share. Group 2 is consumed without any action.
        currentPosition = this.pager.getCurrentItem();
        if (currentPosition != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperSupported)
                        requestWritePermissionAndSet();
                    return true;

                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        shareIntent = createShareIntent(currentPosition);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    return true;

                default:
                    return super.onContextItemSelected(menuItem);
            }
        } else {
            handled = super.onContextItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        // A restored activity takes the saved caption state, defaulting to true if the key is
        // missing. A fresh launch uses captionsDefault.
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsDefault;
        adHelper = AdHelper.getInstance(this);
        IntentFilter intentfilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Stays registered until onDestroy, so the success toast can appear at any point while the
        // activity exists.
        registerReceiver(wallpaperReceiver, intentfilter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // 16 dp gap between pages, converted to pixels for this screen's density.
        pager.setPageMargin( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F,
                getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            int startPosition = -1;
            if (bundle != null)
                startPosition = bundle.getInt("index_position", -1);
            // A missing extra or -1 leaves the pager on its first page. Passing false jumps to the
            // page without a scroll animation.
            if (startPosition != -1)
                pager.setCurrentItem(startPosition, false);
        }
        AdBanner.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        contextmenu.setHeaderTitle(R.string.photo_context_menu_title);
        if(wallpaperSupported)
            contextmenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if(shareEnabled)
            contextmenu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // The captions toggle is kept only when captions are on by default, and the wallpaper item
        // only when wallpaper is supported.
        if (menu != null) {
            if (!captionsDefault)
                menu.removeItem(R.id.captions);
            if (!wallpaperSupported)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled) {
            // Share is added in code under R.id.share so that onOptionsItemSelected can route it,
            // and it is always shown as an action-bar icon.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0,
                    R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {

        boolean handled = true;
        switch (menuitem.getItemId()) {
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            case R.id.captions:
                // Flips the shared caption state. The current page animates the change, and every
                // other fragment the adapter still references switches at once, so pages off
                // screen match when they are swiped in.
                captionsVisible = !captionsVisible;
                int currentItemIndex = pager.getCurrentItem();
                updateFragment(currentItemIndex, captionsVisible, true);
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Entries can be missing, or cleared after destroyItem, so both the reference
                    // and its referent are checked for null.
                    WeakReference<Fragment> photoViewerFragmentRef = adapter.fragments.get(i);
                    PhotoViewerFragment photoViewerFragment = null;
                    if (photoViewerFragmentRef != null) {
                        photoViewerFragment = (PhotoViewerFragment) photoViewerFragmentRef.get();
                    }
                    if ((i != currentItemIndex) && (photoViewerFragment != null)) {
                        photoViewerFragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                requestWritePermissionAndSet();
                break;
            default:
                handled = super.onOptionsItemSelected(menuitem);
                break;
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 2 is the code requestWritePermissionAndSet uses for the storage permission.
            case 2:
                // A denial or a cancelled request (empty results) does nothing.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(this.pager.getCurrentItem());
                    return;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        if (savedState != null) {
            // Uses the same key and fallback as onCreate; the value is written by
            // onSaveInstanceState.
            captionsVisible = savedState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Receives WALLPAPER_CHANGED and shows the success toast once for each pending direct write.
     * It then clears the flag, so later wallpaper changes made elsewhere stay silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }

        private WallpaperSetReceiver() {
        }
    }

    /**
     * Creates PhotoViewerFragments on demand and tracks the live ones in fragments, keyed by
     * position, so the activity can reach them for caption changes. The references are weak, so
     * the map itself does not keep a destroyed fragment alive.
     */
    public final class PhotoPagerAdapter
            extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The entry is cleared but not removed, so a later lookup for this position yields a
            // reference whose get returns null.
            WeakReference<Fragment> reference = this.fragments.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo-files array, read from resources on every
            // call.
            return Gallery116157_Content.this.getResources().getStringArray(R.array.Gallery116157_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources resources = Gallery116157_Content.this.getResources();
            if (resources != null) {
                String[] imageFiles = resources.getStringArray(R.array.Gallery116157_photo_files);
                String[] imageTitles = resources.getStringArray(R.array.Gallery116157_photo_titles);
                String[] imageCaptions = resources.getStringArray(R.array.Gallery116157_photo_captions);
                if (imageFiles != null && imageTitles != null && imageCaptions != null) {
                    // The titles and captions arrays are indexed in parallel with the files array,
                    // so each needs at least as many entries. A new page starts with the
                    // activity's current caption state.
                    fragment = PhotoViewerFragment.newInstance("Gallery116157/gallery_711101_689035_116157/" + imageFiles[position], imageTitles[position], imageCaptions[position], captionsVisible, adHelper);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held for this position or calls getItem to make
            // one. Either way, the map is updated to point at the returned fragment.
            Object item = super.instantiateItem(container, position);
            PhotoViewerFragment fragment;
            if (item != null) {
                fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> reference = this.fragments.get(position);
                if (reference != null) {
                    reference.clear();
                }
                this.fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }
}
