/*
 * One-shot delayed runner: the constructor schedules the task once after delayMS on a new
 * java.util.Timer, which runs it on that timer's background thread. restart cancels the timer and
 * creates a new one, because a cancelled Timer cannot schedule again.
 */
package de.draderel.iofly.android.utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerWrapper {
    private Timer timer;
    private int delayMS;
    private Runnable task;

    public TimerWrapper(Runnable task, int delayMS) {
        this.task = task;
        this.delayMS = delayMS;
        startTimer();
    }

    private void startTimer(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {task.run();}
        }, delayMS);
    }

    public void cancel(){
        timer.cancel();
        timer.purge();
    }

    public void restart(){
        cancel();
        startTimer();
    }
}
