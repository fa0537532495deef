/*
 * Shows the photos bundled as app assets in a thumbnail grid and lets the user open one, share it,
 * or set it as wallpaper. onCreate sizes the thumbnails from the display and wires PhotoAdapter to
 * the RecyclerView. A tap launches the content screen at that index. A long press builds a context
 * menu whose group id selects the action and whose item id carries the adapter position, both read
 * back in onContextItemSelected. Setting a wallpaper may wait for a storage permission, with the
 * position held in pendingPosition. The wallpaperPending flag ties a direct wallpaper set to the
 * receiver that confirms it.
 */
package com.mivorio.dev689035.app711101;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery116157 extends MivorioActivity
{
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * -1 means not yet loaded; onCreate fills it from ConfigProvider only in that case.
	 */
	int galleryId = -1;
	/**
	 * Request code for the storage permission, set to 2 before asking so the rationale dialog and
	 * onRequestPermissionsResult use the same value.
	 */
	int permissionRequest;
	/**
	 * Adapter position of the photo whose wallpaper action is waiting on the permission result.
	 */
	private int pendingPosition;
	private int unusedCounter = -1;
	/**
	 * Gates both the wallpaper menu entry and setWallpaper itself; false when MarketUtils reports
	 * a restricted market.
	 */
	private boolean canSetWallpaper = !MarketUtils.isRestrictedMarket();
	private boolean canShare = true;
	/**
	 * True only between starting a direct WallpaperManager set and the next wallpaper-change
	 * broadcast, so the receiver confirms only changes this screen made.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Square thumbnail edge in pixels, computed in onCreate before the adapter exists, because
	 * every ThumbnailHolder reads it for its layout params.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	// 0 = list, 1 = grid
	private int layoutType = 1;


	@Override
	protected void initLayout()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isBannerEnabled()
	{
		return false;
	}

	@Override
	public String[] getActivityClasses()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getIndexTitle()
	{
		return "Photo Index";
	}

	@Override
	protected String getActivityTitle()
	{
		return this.getString(R.string.Gallery116157_activity_title);
	}

	@Override
	protected boolean checkAccess()
	{
		return accessHelper.check(this, "none");
	}

	/**
	 * One helper shared by all instances of this screen; checkAccess delegates its decision to it.
	 */
	private static MivorioActivity.AccessHelper accessHelper = new MivorioActivity.AccessHelper();

	private Uri exportPhoto(int position, boolean forWallpaper)
	{
		String url = getPhotoPath(position);
		if (url == "")
			return null;
		Uri fileUri = Uri.parse(url);
		if (fileUri == null)
			return null;

		String baseName = fileUri.getLastPathSegment();
		// The extension keeps its dot: for "sunset.png" it is ".png".
		String extension = baseName.substring(baseName.lastIndexOf("."));

		if (forWallpaper)
		{
			// For a wallpaper only the base name is replaced, so "sunset.png" becomes
			// "wallpaper.png" before uniqueFileUrl adds any number.
			if (baseName == null || "".equals(baseName))
			{
				extension = ".jpg";
				baseName = "wallpaper";
			}
			else
			{
				extension = baseName.substring(baseName.lastIndexOf("."));
				baseName = "wallpaper";
			}
		}
		else
		{
			if (baseName == null || "".equals(baseName))
			{
				extension = ".jpg";
				baseName = "image";
			}
		}

		File destFolder;
		// From API 8 the platform's public Pictures directory is used; older builds assemble the
		// same path by hand from the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			destFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ash Greninja Wallpaper");
		else
			destFolder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Ash Greninja Wallpaper");
		// The mkdirs result is not checked; if the folder cannot be made, opening the output
		// stream fails and the catch below returns null.
		if (!destFolder.exists())
			destFolder.mkdirs();
		String destUrl = destFolder.getAbsolutePath();
		if (destUrl != null)
			destUrl = uniqueFileUrl(destUrl, baseName, extension);
		Uri destUri = null;
		if (destUrl != null)
		{
			destUri = Uri.parse(destUrl);
			if (destUri != null)
			{
				File path = new File(destUri.getPath());
				if (path != null)
				{
					try
					{
						// openFd only works on assets stored uncompressed in the APK; a compressed
						// asset raises IOException. On any copy failure the partial file is removed
						// and null is returned.
						AssetFileDescriptor afd = this.getResources().getAssets().openFd(url);
						copyStream(afd, path);
						// Asks the media scanner to index the copy so other apps and MediaStore
						// can see it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri)); // Notify the system there is a new image
					}
					catch (IOException e)
					{
						e.printStackTrace();
						path.delete();
						destUri = null;
					}
				}
			}
		}
		return destUri;
	}

	/**
	 * Looks up the full-size file name for position and prefixes the gallery's asset folder;
	 * returns "" when that entry is empty. The adapter counts a different array,
	 * Gallery116157_photo_index_files, so every adapter position must also be a valid index here
	 * or the array access throws.
	 */
	private String getPhotoPath(int position)
	{
		Resources resources = this.getResources();
		String path = "";
		String fileName = "";
		String[] photoFiles = resources.getStringArray(R.array.Gallery116157_photo_files);
		fileName = photoFiles[position];
		if (!"".equals(fileName))
			path = "Gallery116157" + "/" + "gallery_711101_689035_116157" + "/" + fileName;
		return path;
	}

	private static String uniqueFileUrl(String dirUrl, String baseName, String extension)
	{
		int count = 0;
		String fileName = baseName + extension;
		File path = new File(dirUrl, fileName);
		while (path.exists())
		{
			count++;
			fileName = baseName + count + extension;
			path = new File(dirUrl, fileName);
		}
		return "file://" + dirUrl + File.separator + fileName;
	}

	/**
	 * Copies the asset's bytes to destination in 8 KB chunks. Any IOException is logged and
	 * rethrown, so exportPhoto can delete the partial file. Both streams are closed in the finally
	 * block.
	 */
	private static void copyStream(AssetFileDescriptor afd, File destination) throws IOException
	{
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try
		{
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destination));
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Takes one of two routes. Before Gingerbread, and only when ATTACH_DATA is unsupported, the
	 * asset is streamed straight into WallpaperManager. Otherwise a public copy is exported,
	 * matched to a MediaStore content Uri, and offered in a "set as" chooser so another app
	 * applies it.
	 */
	private void setWallpaper(int position)
	{
		Intent intent = null;
		Uri uri = null;
		if (!this.canSetWallpaper)
			return;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isAttachDataSupported())
		{
			WallpaperManager wm = null;
			String url = getPhotoPath(position);
			if (url == "")
				return;
			try
			{
				// Set before setStream so the change broadcast finds it raised; cleared on failure
				// so a later unrelated change shows no success toast.
				this.wallpaperPending = true;
				AssetManager am = this.getResources().getAssets();
				InputStream is = am.open(url);
				wm = WallpaperManager.getInstance(this);
				try
				{
					wm.setStream(is);
				}
				finally
				{
					is.close();
				}
			}
			catch (IOException e)
			{
				this.wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		else if (this.canSetWallpaper)
		{
			String path = getPhotoPath(position);
			if (path == "")
				return;
			// canSetWallpaper is true in this branch, so it acts as forWallpaper and the copy gets
			// the "wallpaper" name.
			Uri localUri = this.exportPhoto(position, this.canSetWallpaper);
			if (localUri == null)
			{
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			File file = new File(localUri.getPath());
			String filePath = file.getAbsolutePath();
			ContentResolver cr = getContentResolver();
			// Looks up the MediaStore row whose DATA column equals the copy's absolute path. If
			// the scanner has already indexed it, that row's id is reused; otherwise a row holding
			// only DATA is inserted.
			Cursor cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{ Images.ImageColumns._ID }, Images.ImageColumns.DATA + "=? ", new String[] { filePath }, null);
			if (cursor != null && cursor.moveToFirst())
			{
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				uri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			}
			else if (file.exists())
			{
				ContentValues values = new ContentValues();
				values.put(Images.ImageColumns.DATA, filePath);
				uri = this.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			if (cursor != null)
				cursor.close();
			if (uri != null)
			{
				// ATTACH_DATA with an image type lets the user choose which app takes the image,
				// for example as wallpaper or a contact photo.
				intent = new Intent("android.intent.action.ATTACH_DATA");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("mimeType", "image/*");
				String chooserTitle = this.getString(R.string.set_as_chooser_title);
				intent = Intent.createChooser(intent, chooserTitle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			else
				return;
			try
			{
				this.startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				// When no activity can take the chooser, the WallpaperSupport fallback is used if
				// present; otherwise the asset is set directly, as in the first branch.
				if (WallpaperSupport.hasWallpaperFallback())
				{
					WallpaperSupport.showWallpaperFallback(this);
				}
				else
				{
					// No app can handle the chooser; set the wallpaper directly
					WallpaperManager wm = null;
					if (path == "")
						return;
					try
					{
						this.wallpaperPending = true;
						AssetManager am = this.getResources().getAssets();
						InputStream is = am.open(path);
						wm = WallpaperManager.getInstance(this);
						try
						{
							wm.setStream(is);
						}
						finally
						{
							is.close();
						}
					}
					catch (IOException e1)
					{
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					catch (NullPointerException e2) { }
				}
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(this.wallpaperReceiver, filter);
		// Keeps a galleryId that is already set, so the config lookup runs only while it is still
		// -1.
		if (this.galleryId == -1)
			this.galleryId = ConfigProvider.getId(this);
		this.setupContentView();
		this.recyclerView = this.findViewById(R.id.recycler);
		if (this.recyclerView != null)
		{
			final Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// The starting edge is a third of the shorter side: on 1080x1920 it is min(360, 640) =
			// 360, which gives exactly 3 columns and leaves the size unchanged.
			this.thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			this.columnCount = (display.getWidth() / this.thumbnailSize);
			// Rounds the column count up when the width is not an exact multiple, then the next line
			// shrinks the thumbnail so the columns fill the width exactly. Example: width 1000,
			// size 333 gives 3.003 columns, so 4 columns of 250 px.
			if (columnCount < ((double) display.getWidth() / this.thumbnailSize))
				++this.columnCount;
			this.thumbnailSize = display.getWidth() / this.columnCount;

			this.recyclerView.setHasFixedSize(true);
			// layoutType is fixed at 1, so the grid manager is used; any unknown value falls
			// through to the list.
			switch (this.layoutType)
			{
			default:
			case 0:
				this.layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				this.layoutManager = new ColumnGridLayoutManager(this, this.columnCount);
				break;
			}
			this.recyclerView.setLayoutManager(this.layoutManager);
			this.adapter = new PhotoAdapter(this);
			// Spacing decoration is added only for the grid.
			if (this.layoutType == 1)
				this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			this.recyclerView.setAdapter(this.adapter);
		}
		AdBanner.attach(this, this.findViewById(R.id.contentAdLayout));
	}

	/**
	 * The item id carries the adapter position and the group id picks the action: 1 sets a
	 * wallpaper, 3 shares, and 2 is consumed with no action. An id of -1 and unknown groups go to
	 * the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem aItem)
	{
		int groupId;
		Intent chooser;
		if (aItem.getItemId() == -1)
			return super.onContextItemSelected(aItem);
		groupId = aItem.getGroupId();
		switch (groupId)
		{
		default:
		{
			return super.onContextItemSelected(aItem);
		}
		case 1:
		{
			if (!this.canSetWallpaper)
				break;
			// The position is saved before any permission prompt so it survives until
			// onRequestPermissionsResult.
			this.permissionRequest = 2;
			this.pendingPosition = aItem.getItemId();
			// Boolean check for permissions not granted
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					String message = this.getString(R.string.file_save_permission_request);
					DialogInterface.OnClickListener onClick =
							new DialogInterface.OnClickListener()
							{
								public final void onClick(DialogInterface dialog, int which)
								{
									switch (which)
									{
									case DialogInterface.BUTTON_POSITIVE:
										// Any other button leaves the permission unrequested.
										ActivityCompat.requestPermissions(Gallery116157.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery116157.this.permissionRequest);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
									default:
										break;
									}
								}
							};

					new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick).create().show();
				}
				else
				{
					// Request the permission
					ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
					break;
				}
			}
			else
				this.setWallpaper(this.pendingPosition);
			break;
		}
		case 3:
		{
			if (!this.canShare)
				break;
			if (!this.canShare)
			{
				chooser = null;
			}
			else
			{
				// The stream is a content Uri under the app's FileAssetProvider authority pointing
				// at the asset path; the type is image/jpeg whatever the file's extension.
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				String imagePath = getPhotoPath(aItem.getItemId());
				if (imagePath != "")
				{
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.mivorio.dev689035.app711101" + ".provider.FileAssetProvider" + "/" + imagePath));
					chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
				}
				else
					chooser = null;
			}
			if (chooser != null)
				this.startActivity(chooser);
			break;
		}
		case 2:
			break;
		}
		// Handled groups report true so the menu event stops here.
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Code 2 resumes the pending wallpaper only when the first result is a grant; a denial or
		// an empty result, as when the request is cancelled, does nothing.
		switch (requestCode)
		{
		case 2:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				this.setWallpaper(this.pendingPosition);
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}



	/**
	 * Serves one thumbnail per entry of Gallery116157_photo_index_files, read once when the
	 * adapter is built; getItemCount is that array's length. Images come from the AdHelper
	 * singleton for this context.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter
	{
		int photoFilesId = R.array.Gallery116157_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(this.photoFilesId);
		private AdHelper imageLoader = null;
		private final LayoutInflater inflater;
		private Context mContext;

		public PhotoAdapter(Context context)
		{
			mContext = context;
			inflater = LayoutInflater.from(context);
			imageLoader = AdHelper.getInstance(mContext);
		}


		/**
		 * Sizes each thumbnail as a square of thumbnailSize and registers the long-press menu only
		 * when at least one action is allowed.
		 */
		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public ThumbnailHolder(View view)
			{
				super(view);
				view.setOnClickListener(this);
				if (canSetWallpaper || canShare)
					view.setOnCreateContextMenuListener(this);
				thumbnail = view.findViewById(R.id.thumbnail);

				if (thumbnail != null)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The adapter position becomes the menu item id, and group ids 1 and 3 match the
				// cases in onContextItemSelected.
				int position = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				if (canShare)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
			}


			@Override
			public void onClick(View view)
			{
				int position = this.getAdapterPosition();
				try
				{
					// The content screen is looked up by name; if the class is missing the tap
					// does nothing.
					Class contentClass = Class.forName("com.mivorio.dev689035.app711101.Gallery116157_Content");
					Intent intent = new Intent(Gallery116157.this, contentClass);
					// CLEAR_TOP reuses an open content screen instead of stacking another copy on
					// top of it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);

					ContentLauncher.launch(Gallery116157.this, intent);
				}
				catch (ClassNotFoundException e)
				{

				}
			}
		}

		@Override
		public final int getItemCount()
		{
			return this.photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			final View view;

			// The same grid entry layout serves both layout types.
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new ThumbnailHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index)
		{
			String path;
			BitmapDrawable imageDrawable = null;

			ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
			if (holder != null && holder.thumbnail != null)
			{
				// Built from the thumbnail name under the same asset folder that getPhotoPath
				// uses.
				path = "Gallery116157" + "/" + "gallery_711101_689035_116157" + "/" + photoFiles[index];
				ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, path);
				// The path is stored as the view's tag while a load may be pending; when the
				// loader returns a drawable at once, it is shown and the tag cleared.
				holder.thumbnail.setTag(path);
				imageDrawable = imageLoader.getBitmap(path, callback);
				if (imageDrawable != null)
				{
					holder.thumbnail.setImageDrawable(imageDrawable);
					holder.thumbnail.setTag(null);
				}
			}
		}

	}
	/**
	 * Receives every wallpaper-change broadcast but shows the success toast only while
	 * wallpaperPending is set, then clears it, so each direct set is confirmed once.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

}
