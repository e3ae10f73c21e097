/*
 * Runs a callback once, on the first setFinnished call that leaves no key registered via add still
 * pending; calledBack then blocks repeats. Every key must be added before any is marked, or the
 * callback may fire early.
 */
package de.draderel.iofly.android.models;

import de.draderel.iofly.android.utils.IndexSubindexKey;

import java.util.HashMap;
import java.util.Map;

public class CompletionListener {
    Map<Object, Boolean> finished;
    Boolean calledBack = false;

    Runnable onComplete;

    public CompletionListener(Runnable onComplete) {
        this.onComplete = onComplete;
        finished = new HashMap<>();
    }

    public void add(Object o) {
        finished.put(o, false);
    }

    /**
     * A key that was never added is simply stored as finished.
     */
    public void setFinnished(IndexSubindexKey i) {
        finished.put(i, true);
        if (!calledBack && !finished.containsValue(false)) {
            calledBack = true;
            onComplete.run();
        }
    }
}
