package de.draderel.iofly.android.repositories;

/**
 * This class provides some basic functions for caching repository elements.
 */
public class RepositoryCache {

    /**
     * Reports every vendor/device pair as not cached.
     */
    public boolean exists(int vendorId, int deviceId) {

        return false;

    }

}
