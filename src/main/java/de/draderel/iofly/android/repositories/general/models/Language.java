/*
 * Serializable record pairing a language code with its URL.
 */
package de.draderel.iofly.android.repositories.general.models;

import java.io.Serializable;

public class Language implements Serializable {
    public String lang;

    public String url;
}
