/*
 * Declares an IIOLinkProtocol implementation with no members of its own.
 */
package de.draderel.iofly.android.communication.edgeServer;

import de.draderel.iofly.android.communication.common.IIOLinkProtocol;

public class EdgeServerProtocol implements IIOLinkProtocol {
}
