/*
 * The launcher screen. It inflates the dashboard layout under the app name, requires the "none"
 * access key, which always passes, and turns off both the content banner and action-bar hiding.
 */
package com.mivorio.dev689035.app711101;

import android.os.Bundle;

public class Dashboard extends DashboardActivity {
    /**
     * Static and shared by every Dashboard, since AccessHelper keeps no state.
     */
    private static MivorioActivity.AccessHelper accessHelper = new MivorioActivity.AccessHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which MivorioActivity requires so that the theme, access
        // check and title come first.
        setupContentView();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dashboard);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean checkAccess() {
        return accessHelper.check(this, "none");
    }

    /**
     * The content is set after DashboardActivity looks for contentAdLayout, so no banner here.
     */
    @Override
    protected boolean shouldShowAd() {
        return false;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }
}
