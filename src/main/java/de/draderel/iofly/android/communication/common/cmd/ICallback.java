/*
 * Single-method callback that receives a result of type T.
 */
package de.draderel.iofly.android.communication.common.cmd;

public interface ICallback<T> {
    void onComplete(T response);
}
