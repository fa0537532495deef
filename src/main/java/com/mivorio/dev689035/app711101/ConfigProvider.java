package com.mivorio.dev689035.app711101;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MenuItem;

import java.util.Arrays;

public final class ConfigProvider {
    private ConfigProvider() {
    }

    /**
     * The activity's position in the configured screens, or -1 when it is not one of them.
     */
    public static int getId(MivorioActivity activity) {
        // Entries are class names relative to the package name, and an activity's id is its
        // position in activity_000_classes.
        String[] classes = activity.getActivityClasses();
        for (int i = 0; i < classes.length; i++) {
            if (activity.getClass().getName().equals(activity.getPackageName() + "." + classes[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the configured screen named by the item id's entry name: an activity through
     * ContentLauncher, anything else through its runIntent(Context). False for other items.
     */
    public static boolean handleMenuItem(MivorioActivity activity, MenuItem item) {
        String name;
        try {
            // The item's id resource name must equal a listed class name, e.g. R.id.Gallery116157
            // opens Gallery116157.
            name = activity.getResources().getResourceEntryName(item.getItemId());
        } catch (Resources.NotFoundException e) {
            return false;
        }
        if (!Arrays.asList(activity.getActivityClasses()).contains(name)) {
            return false;
        }
        try {
            Class<?> screen = Class.forName(activity.getPackageName() + "." + name);
            if (Activity.class.isAssignableFrom(screen)) {
                ContentLauncher.launch(activity, new Intent(activity, screen));
            } else {
                // A non-activity screen needs a public no-argument constructor and a public
                // runIntent(Context). If it has neither, or runIntent throws, the result is false.
                screen.getMethod("runIntent", Context.class).invoke(screen.newInstance(), activity);
            }
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
