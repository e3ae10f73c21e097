/*
 * Marker interface with no members, implemented by CommandRequestHandler.
 */
package de.draderel.iofly.android.models.communication;

public interface IRequestHandler {
}
