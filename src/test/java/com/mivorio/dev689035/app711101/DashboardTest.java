package com.mivorio.dev689035.app711101;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void startsOnTheDashboardWithItsMenu() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivorio.dev689035.app711101");
        assertNotNull(launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(Dashboard.class, activity.getClass());
        assertEquals("Ash Greninja Wallpaper", activity.getTitle().toString());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("Photos", menu.findItem(R.id.Gallery116157).getTitle().toString());
        assertEquals("Market", menu.findItem(R.id.Market207439).getTitle().toString());
        assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
    }
}
