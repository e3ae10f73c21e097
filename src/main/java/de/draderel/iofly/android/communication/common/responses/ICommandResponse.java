package de.draderel.iofly.android.communication.common.responses;

import de.draderel.iofly.android.models.communication.ISensorValue;

/**
 * Interface for RH, RHE and RC messages.
 */
public interface ICommandResponse {

    byte[] getBytes();

    /**
     * reConnect parses this value's raw string as a number to compare vendor and device IDs.
     */
    ISensorValue getSensorValue();

}
