/*
 * Lets a fragment receive the IO-Link communication service from its owner.
 */
package de.draderel.iofly.android.fragments;

import de.draderel.iofly.android.communication.common.services.IOLinkCommunicationService;

interface IIOLinkServiceAware {
    void setIOLinkCommunicationService(IOLinkCommunicationService service);
}
