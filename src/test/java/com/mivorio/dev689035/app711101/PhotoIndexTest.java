/*
 * Robolectric tests for the photo index reached from the dashboard. They check that the grid shows
 * one cell per photo, with thumbnails loaded and cached through AdHelper, and that
 * ImageLoadCallback sets an image only on a view whose tag still matches. They also check that
 * tapping a cell starts the content screen at that index, that ColumnGridLayoutManager picks its
 * span count from the measured width, and that InterstitialHelperBase runs the caller's action
 * only at the moment its state names. openFromDashboard goes through the real menu item and the
 * intent it starts.
 */
package com.mivorio.dev689035.app711101;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * Stops image loads still running, so they cannot reach views of the next test.
     */
    @After
    public void cancelImageLoads() {
        Settle.cancelImageLoads();
    }

    private static Gallery116157 openFromDashboard() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The click only records the intent; the gallery is then built from that same intent.
        shadowOf(dashboard).clickMenuItem(R.id.Gallery116157);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery116157.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Gallery116157.class, started).setup().get();
    }

    private static ImageView thumbnail(RecyclerView grid, int position) {
        // A child index equals an adapter position only while every cell is laid out from the top
        // without scrolling, as with these four.
        return grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void showsACellPerPhotoWithItsThumbnailDecodedAsArgb8888() throws Exception {
        Gallery116157 gallery = openFromDashboard();
        final RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertTrue(grid.getLayoutManager() instanceof ColumnGridLayoutManager);
        assertEquals(4, grid.getChildCount());
        // Thumbnails arrive asynchronously, so the test waits until all four cells have a
        // drawable.
        Settle.until(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (thumbnail(grid, i).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        Bitmap bitmap = ((BitmapDrawable) thumbnail(grid, 0).getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // The int arguments widen to double, so the packed pixel is compared as a number within a
        // delta of 0x080808.
        assertEquals(0xFFD32F2F, bitmap.getPixel(10, 10), 0x080808);

        // Cached now: handed back at once, without a callback.
        String path = "Gallery116157/gallery_711101_689035_116157/index_red.jpg";
        // The same application context returns the same helper, so the path is in its cache and
        // the null callback is never used.
        assertTrue(AdHelper.getInstance(gallery).getBitmap(path, null) != null);
    }

    @Test
    public void aLoadedImageIsSetOnlyWhileTheViewStillWaitsForIt() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.setTag("a.jpg");
        // The tag names another path, so the drawable is ignored.
        new ImageLoadCallback(view, "b.jpg").onImageLoaded(drawable);
        assertEquals(null, view.getDrawable());
        new ImageLoadCallback(view, "a.jpg").onImageLoaded(drawable);
        assertEquals(drawable, view.getDrawable());
    }

    @Test
    public void tappingACellOpensThePhotoAtThatIndex() {
        Gallery116157 gallery = openFromDashboard();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // The third cell sends index_position 2.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery116157_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void spanCountIsTheOneWhoseColumnWidthIsNearestThePreferredAndWaitsForAWidth() {
        Activity activity = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The screen is 320 px wide, so 2 columns prefer 160 px.
        assertEquals(320, ScreenUtils.getScreenWidth(activity));
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(manager);
        // The test builds the view itself, so it sets by hand the reference the manager reads its
        // RecyclerView through.
        manager.recyclerViewRef = new WeakReference<>(view);

        // Before layout the view has no width, so the count stays at the requested 2.
        assertEquals(2, manager.calculateSpanCount(2));
        view.layout(0, 0, 720, 100);
        // The global-layout dispatch gives the manager its 720 px width. The choice: 4 columns are
        // 180 px (20 off 160), 5 are 144 px (16 off) and 6 are 120 px (40 off), so 5 wins.
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        // 720 px: 5 columns of 144 px are nearest 160 px.
        assertEquals(5, manager.getSpanCount());
        // Once a width is known, the same calculation gives 5 for a request of 2.
        assertEquals(5, manager.calculateSpanCount(2));
    }

    /** An interstitial whose state and readiness the test sets; the base class's rules are under test. */
    private static final class TestInterstitial extends InterstitialHelperBase {
        final int state;
        final boolean ready;

        TestInterstitial(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        /**
         * Every readiness hook returns the same flag, so one boolean makes the ad fully ready or
         * not ready.
         */
        @Override protected int getState() { return state; }
        @Override protected boolean canShow(Activity activity) { return ready; }
        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isReady() { return ready; }
        /**
         * No load is needed, since readiness is fixed.
         */
        @Override protected void load() { }
    }

    private static int[] showAndCount(TestInterstitial ad, boolean shown, boolean error) {
        final int[] runs = new int[1];
        // show reports readiness, and runs holds how often the action has run so far.
        boolean ready = ad.show(() -> runs[0]++);
        assertEquals(ad.ready, ready);
        int atShow = runs[0];
        if (shown) {
            ad.onAdShown();
        }
        if (error) {
            ad.onAdError();
        }
        // Gives {runs right after show, runs after the simulated callbacks}.
        return new int[] {atShow, runs[0]};
    }

    @Test
    public void interstitialRunsTheActionOnceWhenItsStateSays() {
        // No ad ready: at once, whatever the state.
        assertEquals(1, showAndCount(new TestInterstitial(AdState.RUN_ON_SHOWN, false), true, true)[1]);
        // RUN_BEFORE_SHOW runs the action within show.
        assertEquals(1, showAndCount(new TestInterstitial(AdState.RUN_BEFORE_SHOW, true), true, true)[0]);
        // RUN_AFTER_SHOW also runs it within show, needing no callback.
        assertEquals(1, showAndCount(new TestInterstitial(AdState.RUN_AFTER_SHOW, true), false, false)[0]);
        // RUN_ON_SHOWN waits for onAdShown: 0 runs after show, 1 after the callback.
        int[] onShown = showAndCount(new TestInterstitial(AdState.RUN_ON_SHOWN, true), true, false);
        assertEquals(0, onShown[0]);
        assertEquals(1, onShown[1]);
        // RUN_ON_SHOWN ignores onAdError, so an error alone gives 0 runs.
        assertEquals(0, showAndCount(new TestInterstitial(AdState.RUN_ON_SHOWN, true), false, true)[1]);
        // RUN_ON_SHOWN_OR_ERROR runs on an error too.
        int[] onError = showAndCount(new TestInterstitial(AdState.RUN_ON_SHOWN_OR_ERROR, true), false, true);
        assertEquals(0, onError[0]);
        assertEquals(1, onError[1]);
        // Shown and then error still give 1 run: the action runs only once.
        assertEquals(1, showAndCount(new TestInterstitial(AdState.RUN_ON_SHOWN_OR_ERROR, true), true, true)[1]);
    }
}
