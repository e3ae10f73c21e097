/*
 * Per-device settings that Jackson stores as JSON and broadcasts send as a Serializable extra.
 */
package de.draderel.iofly.android.persistence.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DeviceSettings implements Serializable {
    @JsonProperty
    public String language;

    @JsonProperty
    public String role;

}
