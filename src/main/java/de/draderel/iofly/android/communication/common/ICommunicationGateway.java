/*
 * Describes a gateway by its type, name and version info, and gives the channel used to talk
 * through it.
 */
package de.draderel.iofly.android.communication.common;

import de.draderel.iofly.android.communication.common.channels.ICommunicationChannel;

public interface ICommunicationGateway {
    EGatewayType getType();
    String getName();

    DeviceVersionInfo getVersionInfo();

    ICommunicationChannel getCommunicationChannel();
}
