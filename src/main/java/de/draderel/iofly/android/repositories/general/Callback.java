/*
 * Delivers an asynchronous operation's outcome: either a result, or the throwable that ended it.
 */
package de.draderel.iofly.android.repositories.general;

public interface Callback<T> {
    void completed(T result);

    void failed(Throwable ex);
}
