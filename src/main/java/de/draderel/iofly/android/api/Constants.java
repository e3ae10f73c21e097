/*
 * Holds the IODD hub base address as a shared static string.
 */
package de.draderel.iofly.android.api;

public class Constants {
    public static String ioddhub = "https://www.ioddhub.com";
}
