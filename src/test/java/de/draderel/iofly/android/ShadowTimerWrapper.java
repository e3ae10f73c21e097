package de.draderel.iofly.android;

import android.os.Handler;
import android.os.Looper;

import de.draderel.iofly.android.utils.TimerWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Runs the app's request timeouts on the host's clock: the timer's task is posted to the main
 * looper with the same delay, so a test lets time pass with ShadowLooper.idleFor instead of
 * waiting, and a slow machine never times out a request that is still on its way.
 */
@Implements(TimerWrapper.class)
public class ShadowTimerWrapper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private int delayMS;

    @Implementation
    protected void __constructor__(Runnable task, int delayMS) {
        this.task = task;
        this.delayMS = delayMS;
        handler.postDelayed(task, delayMS);
    }

    @Implementation
    protected void cancel() {
        handler.removeCallbacks(task);
    }

    @Implementation
    protected void restart() {
        cancel();
        handler.postDelayed(task, delayMS);
    }
}
