package com.dalnotec.funlabapp.Util;

/**
 * A frame-driven timer: the app calls Update with each frame's delta, and once intervalSec has
 * passed the action runs on that same (render) thread. A repeating timer then starts over with
 * the current intervalSec, which the action itself may have changed; a one-shot timer stays
 * spent. Invalidate stops it for good.
 */
public class Timer {
    /**
     * Public so that the action can change the next interval.
     */
    public float intervalSec;
    private final boolean repeat;
    private final Runnable action;
    private float elapsed;
    private boolean valid = true;

    public Timer(float intervalSec, boolean repeat, Runnable action) {
        this.intervalSec = intervalSec;
        this.repeat = repeat;
        this.action = action;
    }

    public void Update(float deltaSeconds) {
        if (!valid) {
            return;
        }
        elapsed += deltaSeconds;
        // Fires on reaching the interval exactly. The overshoot is dropped, so each Update fires
        // at most once. With an interval of 1 and 0.6 s deltas, it fires on every second update.
        if (elapsed >= intervalSec) {
            elapsed = 0;
            // Set before the action runs, so the action can call Invalidate, and a one-shot timer
            // stays spent even if the action throws.
            valid = repeat;
            action.run();
        }
    }

    public void Invalidate() {
        valid = false;
    }
}
