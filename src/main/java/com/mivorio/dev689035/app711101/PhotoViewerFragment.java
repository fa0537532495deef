/*
 * Builds one pager page. It inflates photo_viewer, fills the title and caption from the arguments,
 * and asks AdHelper for the photo. A cached photo is set at once; otherwise ImageLoadCallback sets
 * it later. The view's tag holds the path so a late load lands only on a view that still shows it.
 * captionVisible and adHelper are plain fields rather than arguments, so a fragment the framework
 * recreates starts with the caption flag false and uses the shared helper.
 */
package com.mivorio.dev689035.app711101;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption panel.
 */
public class PhotoViewerFragment extends Fragment {
    private AdHelper adHelper;
    private boolean captionVisible;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, AdHelper adHelper) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("caption", caption);
        fragment.setArguments(args);
        // Not in the Bundle, so this value is not restored when the fragment is recreated.
        fragment.captionVisible = captionVisible;
        fragment.adHelper = adHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
        captionPanel = view.findViewById(R.id.caption);
        // No fade on first creation: the panel simply takes the stored state.
        setCaptionVisible(captionVisible, false);

        // A fragment the framework recreates has no helper handed in.
        if (adHelper == null) {
            adHelper = AdHelper.getInstance(getActivity());
        }
        String path = args.getString("path");
        ImageView photo = view.findViewById(R.id.photo);
        // Set before getBitmap so that ImageLoadCallback's tag check matches this path when the
        // load finishes.
        photo.setTag(path);
        BitmapDrawable drawable = adHelper.getBitmap(path, new ImageLoadCallback(photo, path));
        // Null means a load is running and the callback will set the image.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // A long press opens the activity's context menu for the photo.
        registerForContextMenu(view);
        return view;
    }

    /**
     * Kept until the view is made when it is not made yet.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        captionVisible = visible;
        // Before onCreateView the flag is only stored, and onCreateView applies it.
        if (captionPanel == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the panel's space, so the layout does not shift when
        // captions toggle.
        captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            // Showing fades alpha from 0 to 1 and hiding from 1 to 0, each over 300 ms.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(300);
            captionPanel.startAnimation(fade);
        }
    }
}
