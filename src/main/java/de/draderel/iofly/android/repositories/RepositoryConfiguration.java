package de.draderel.iofly.android.repositories;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

/**
 * A repository as the user configured it: its id, base URL, protocol and offline flag. Stored as
 * JSON by RepositoryManager; the concrete class is chosen by the protocol's configuration class.
 */
@JsonDeserialize(as = de.draderel.iofly.android.repositories.ioddfinder.IODDFinderRepositoryConfiguration.class)
public abstract class RepositoryConfiguration implements RepositoryConfigurationInterface, Serializable {

    private int id;
    private String url;
    private RepositoryManager.REPOSITORY_TYPE protocol;
    private boolean offlineStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RepositoryManager.REPOSITORY_TYPE getProtocol() {
        return protocol;
    }

    public void setProtocol(RepositoryManager.REPOSITORY_TYPE protocol) {
        this.protocol = protocol;
    }

    public boolean getOfflineStatus() {
        return offlineStatus;
    }

    public void setOfflineStatus(boolean offlineStatus) {
        this.offlineStatus = offlineStatus;
    }
}
