/*
 * Holds the AudioState enum, whose only value is Paused.
 */
package com.mivorio.dev689035.app711101;

public final class AudioActions {
    private AudioActions() {
    }

    public enum AudioState {
        Paused
    }
}
