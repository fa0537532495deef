package com.mivorio.dev689035.app711101;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class MivorioActivity extends AppCompatActivity {
    protected abstract void initLayout();

    protected abstract String getActivityTitle();

    /**
     * A screen whose check fails is finished as soon as it is created.
     */
    protected abstract boolean checkAccess();

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isBannerEnabled() {
        return true;
    }

    protected String getActivityType() {
        return null;
    }

    protected String getIndexTitle() {
        return null;
    }

    public String[] getActivityClasses() {
        // The order matters: ConfigProvider.getId returns positions in this array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Subclasses call this after super.onCreate.
     */
    protected void setupContentView() {
        initLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which builds the window with the current theme.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate so that finish() is allowed. Returning skips the title and
        // action bar, but a subclass's onCreate still continues after super returns.
        if (!checkAccess()) {
            finish();
            return;
        }
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Detail screens name their type and get an Up button; the others name their index.
            actionBar.setSubtitle(isDetailActivity() ? getActivityType() : getIndexTitle());
            actionBar.setDisplayHomeAsUpEnabled(isDetailActivity());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so banners resume each time the screen comes back.
        if (isBannerEnabled()) {
            AdBanner.resumeBanners();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes, going back to whatever screen started this one. On other screens, home
        // goes to the superclass.
        if (item.getItemId() == android.R.id.home && isDetailActivity()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class AccessHelper {
        /**
         * "none" means nothing is required. Any other key names something this app cannot grant
         * (it sells nothing), so the check fails.
         */
        public boolean check(Activity activity, String key) {
            return "none".equals(key);
        }
    }
}
