package de.draderel.iofly.android.models.communication;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so it can be read from a command class by reflection.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IoFlyCommandProperties {

    /**
     * Describes the command code of the command, either request or response.
     */
    CommandCode commandCode();

    /**
     * Describes the index of the error byte.
     */
    int idxError();

    /**
     * Describes the index of the 'byte count' value in the message.
     */
    int idxLength();

    /**
     * Describes on which (zero-based) index the data begins.
     */
    int dataIdxBegin();

    /**
     * Describes the first (or only) index of payload_len, used in chunked communication.
     */
    int idxPayload_len();

    /**
     * Describes the first (or only) index of payload_offset.
     */
    int idxPayload_offset();

    /**
     * Minimum response length. Shorter responses are rejected by CommandRequestHandler's
     * isYourResponse and isValidResponse.
     */
    int respMinLength();
}
