/*
 * Base activity for dashboard screens. Subclasses decide, through shouldHideActionBar and
 * shouldShowAd, whether the action bar is hidden and whether a banner ad is attached in onCreate.
 * While the action bar stays visible, onCreate finds this activity's position in
 * getActivityClasses. The options menu adds a share action, and other selections go first to
 * ConfigProvider.handleMenuItem, then to the superclass. onDestroy clears the header image's
 * drawables if one is set.
 */
package com.mivorio.dev689035.app711101;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioActivity {
    /**
     * -1 means no position was found; it stays -1 when the action bar is hidden or no entry
     * matches.
     */
    int activityIndex = -1;
    private ImageView headerImage;

    protected abstract boolean shouldShowAd();
    protected abstract boolean shouldHideActionBar();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (activityIndex == -1) {
            // Entries are names relative to the app package: with package "com.example", the entry
            // "Home" matches class "com.example.Home". The loop stops at the first match.
            String[] items = getActivityClasses();
            String className = getClass().getName();
            String packageName = getPackageName() + ".";
            //noinspection ForLoopReplaceableByForEach
            for (int activityIndex = 0, size = items.length; activityIndex < size; activityIndex++) {
                String activityName = items[activityIndex];
                if (className.equals(packageName + activityName)) {
                    this.activityIndex = activityIndex;
                    break;
                }
            }
        }

        if (shouldShowAd()) {
            AdBanner.attach(this, findViewById(R.id.contentAdLayout));
        }
        // Runs whether or not a banner was attached by this activity.
        AdBanner.refresh();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            //noinspection deprecation
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The share item is added in code with an always-shown icon, so it appears even if the
     * inflater is null and the XML menu is skipped.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Add menu items without using the Menu XML
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true unless neither ConfigProvider nor the superclass handles the item.
        boolean rc = true;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(MarketUtils.getShareIntent(this));
                break;
            default:
                if (!ConfigProvider.handleMenuItem(this, item)) {
                    if (!super.onOptionsItemSelected(item)) {
                        rc = false;
                    }
                }
                break;
        }
        return rc;
    }
}
