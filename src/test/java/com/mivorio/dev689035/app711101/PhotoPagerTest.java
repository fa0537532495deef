/*
 * Robolectric tests for the photo detail screen, Gallery116157_Content. Each test opens it at a
 * page with openAt. It reads the page views through the activity's pager and the fragments its
 * adapter holds, and clicks action bar items through the Robolectric shadow. The tests check the
 * opening page and its texts, that choosing a page clears the pager's currentView, and that the
 * captions item toggles every page, even a fragment whose view is made later. They also check that
 * the chosen page and caption state survive a recreate.
 */
package com.mivorio.dev689035.app711101;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    @After
    public void cancelImageLoads() {
        Settle.cancelImageLoads();
    }

    /**
     * Puts the page index in the "index_position" extra and runs setup, so the activity is
     * created, started and resumed before a test reads its pager.
     */
    private static ActivityController<Gallery116157_Content> openAt(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery116157_Content.class);
        return Robolectric.buildActivity(Gallery116157_Content.class, intent.putExtra("index_position", index)).setup();
    }

    private static View page(Gallery116157_Content activity, int position) {
        // Takes the page's fragment from the adapter's fragments list by position; the tests rely
        // on pages 0 to 2 all being present once setup has run.
        return activity.adapter.fragments.get(position).get().getView();
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.title)).getText().toString();
    }

    private static int captionVisibility(View page) {
        return page.findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensAtTheTappedPhotoAndFollowsThePageSelected() throws Exception {
        Gallery116157_Content activity = openAt(1).get();
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals("Green", title(page));
        assertEquals("A plain green placeholder", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        final ImageView photo = page.findViewById(R.id.photo);
        // The image arrives from a Glide load off the main thread, so the drawable only appears
        // after the main looper is pumped.
        Settle.until(() -> photo.getDrawable() != null);

        // Sets currentView by hand so the next steps can show that selecting page 2 clears it back
        // to null.
        activity.pager.currentView = page;
        activity.pager.setCurrentItem(2);
        assertNull(activity.pager.currentView);
        assertEquals("Blue", title(page(activity, 2)));

        // Up returns to the index.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captionsMenuShowsAndHidesTheCaptionsOfThePages() {
        Gallery116157_Content activity = openAt(1).get();
        for (int position = 0; position <= 2; position++) {
            // Captions start hidden as INVISIBLE, not GONE, on all three pages.
            assertEquals(View.INVISIBLE, captionVisibility(page(activity, position)));
        }
        shadowOf(activity).clickMenuItem(R.id.captions);
        for (int position = 0; position <= 2; position++) {
            assertEquals(View.VISIBLE, captionVisibility(page(activity, position)));
        }
        // A second click hides them again; page 1 is checked as a sample.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.INVISIBLE, captionVisibility(page(activity, 1)));

        // Set before the fragment's view is made, and applied when it is.
        PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(
                "Gallery116157/gallery_711101_689035_116157/photo_red.jpg", "Red", "", false, null);
        // The caption setting is stored on a fragment that has no view yet; commitNow creates the
        // view at once, so the stored setting can be checked right after.
        fragment.setCaptionVisible(true, false);
        activity.getFragmentManager().beginTransaction().add(R.id.contentAdLayout, fragment).commitNow();
        assertEquals(View.VISIBLE, captionVisibility(fragment.getView()));
    }

    @Test
    public void captionStateAndPageSurviveARecreate() {
        ActivityController<Gallery116157_Content> controller = openAt(1);
        // false skips the scroll animation, so page 2 is current before the captions click.
        controller.get().pager.setCurrentItem(2, false);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);

        // recreate saves state, destroys this activity and builds a new one from that state, so
        // the old reference is no longer used.
        Gallery116157_Content activity = controller.recreate().get();
        assertEquals(2, activity.pager.getCurrentItem());
        // Exactly three child views are expected, so the restored fragments must not be joined by
        // duplicate pages.
        assertEquals(3, activity.pager.getChildCount());
        View page = page(activity, 2);
        assertNotNull(page);
        assertEquals("Blue", title(page));
        assertEquals(View.VISIBLE, captionVisibility(page));
    }
}
