/*
 * Robolectric tests for the dashboard and the helpers behind its menu. They check that the launch
 * intent reaches Dashboard with its title and items, and that the market item opens the market
 * link, then the web link, then shows a toast. They also cover package names taken only from
 * details sublinks, share wrapping the store link in a chooser, screen lookup by position in the
 * configured list, a failed access check finishing the screen, and how the audio receiver replaces
 * its pending item. Each test builds activities through their full lifecycle, and the After hook
 * stops image loads left running.
 */
package com.mivorio.dev689035.app711101;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Parcel;
import android.view.Menu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test so an image load begun by one test's activity cannot finish during the
     * next test.
     */
    @After
    public void cancelImageLoads() {
        Settle.cancelImageLoads();
    }

    private static Dashboard dashboard() {
        // setup() drives create, start, postCreate, resume and visible, so the options menu exists
        // and onResume has run.
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    @Test
    public void startsOnTheDashboardWithItsMenu() throws Exception {
        // The launcher is resolved from the manifest, so the test fails if the launcher entry
        // points to another screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.mivorio.dev689035.app711101");
        assertNotNull(launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(Dashboard.class, activity.getClass());
        assertEquals("Ash Greninja Wallpaper", activity.getTitle().toString());
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Titles come from string resources, so these catch a menu item bound to the wrong label.
        assertEquals("Photos", menu.findItem(R.id.Gallery116157).getTitle().toString());
        assertEquals("Market", menu.findItem(R.id.Market207439).getTitle().toString());
        assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
    }

    @Test
    public void marketItemOpensTheMarketLinkOfTheSublink() {
        Dashboard dashboard = dashboard();
        shadowOf(dashboard).clickMenuItem(R.id.Market207439);
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://" + app.getString(R.string.Market207439_sublink)), view.getData());
    }

    @Test
    public void marketLinkFallsBackToTheWebThenToAToast() {
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which sends openLink to its web fallback.
        shadowOf(app).checkActivities(true);
        Dashboard dashboard = dashboard();
        // The fake browser needs CATEGORY_DEFAULT and the http scheme for a plain ACTION_VIEW of
        // the web link to resolve to it.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        shadowOf(dashboard).clickMenuItem(R.id.Market207439);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.mivorio.dev689035.app711101"),
                shadowOf(dashboard).getNextStartedActivity().getData());
        // The web link opened, so no toast is shown.
        assertNull(ShadowToast.getLatestToast());

        // With the browser gone, both links fail: nothing starts and the toast appears.
        shadowOf(app.getPackageManager()).removeActivity(browser);
        shadowOf(dashboard).clickMenuItem(R.id.Market207439);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Unable to open the market link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageNameComesOnlyFromADetailsSublink() {
        // Only the id parameter is taken; hl is ignored.
        assertEquals("com.example.app", MarketUtils.extractPackageName("details?id=com.example.app&hl=en"));
        // A details sublink without id gives "".
        assertEquals("", MarketUtils.extractPackageName("details?hl=en"));
        // A sublink not starting with "details?" gives "" even when it has an id.
        assertEquals("", MarketUtils.extractPackageName("developer?id=Example"));
    }

    @Test
    public void shareItemSharesTheStoreLink() {
        Dashboard dashboard = dashboard();
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.mivorio.dev689035.app711101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void screensAreFoundInTheConfiguredListAndOtherItemsFallThrough() {
        Dashboard dashboard = dashboard();
        // Dashboard is entry 0 and the gallery entry 1 of the configured classes. The content
        // screen is not listed, so it gets -1.
        assertEquals(0, ConfigProvider.getId(dashboard));
        assertEquals(1, ConfigProvider.getId(Robolectric.buildActivity(Gallery116157.class).setup().get()));
        assertEquals(-1, ConfigProvider.getId(Robolectric.buildActivity(Gallery116157_Content.class).setup().get()));

        // An item that names no configured screen is not handled, and nothing starts.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    /** A screen that asks for something the app cannot grant. */
    public static class LockedScreen extends Dashboard {
        @Override
        protected boolean checkAccess() {
            // "full_version" is not "none", so the check fails and MivorioActivity.onCreate calls
            // finish.
            return new MivorioActivity.AccessHelper().check(this, "full_version");
        }
    }

    @Test
    public void aScreenWhoseAccessCheckFailsFinishes() {
        assertFalse(dashboard().isFinishing());
        // isFinishing reports the finish() called during onCreate.
        assertTrue(Robolectric.buildActivity(LockedScreen.class).setup().get().isFinishing());
    }

    @Test
    public void audioReceiverStoresTheItemOfTheFirstPausedBroadcastOnly() {
        // The extra carries Paused.name().
        Intent paused = new Intent("").putExtra("", AudioActions.AudioState.Paused.name());
        // A parcel with no data gives an item used only to compare identity.
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.pendingItem = earlier;
        InterstitialHelperBase.pendingFlag = true;
        // The first Paused broadcast while pendingFlag is set clears the flag and stores a new
        // item.
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(app, paused);
        assertFalse(InterstitialHelperBase.pendingFlag);
        assertNotSame(earlier, InterstitialHelperBase.pendingItem);

        // With the flag already cleared, a second Paused broadcast leaves pendingItem untouched.
        InterstitialHelperBase.pendingItem = earlier;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(app, paused);
        assertSame(earlier, InterstitialHelperBase.pendingItem);
    }
}
