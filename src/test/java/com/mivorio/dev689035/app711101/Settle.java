package com.mivorio.dev689035.app711101;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Runs the main looper while Glide's background loads finish, until done holds (5 s at most). */
final class Settle {
    static void until(BooleanSupplier done) throws InterruptedException {
        // This runs at most 250 rounds with a 20 ms sleep each, about 5 s. Each idle delivers what
        // Glide's threads posted to the main looper. The check after the loop fails with "timed
        // out".
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Glide outlives a test, but the looper's messages do not: a load left running would never
     * finish, and later requests for the same image would wait on it. Called after each test.
     */
    static void cancelImageLoads() {
        Glide.with(RuntimeEnvironment.getApplication()).onDestroy();
    }
}
