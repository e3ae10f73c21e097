package de.draderel.iofly.android.repositories.ioddfinder;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.general.auth.RepositoryCredentials;
import de.draderel.iofly.android.repositories.general.auth.UserPasswordCredentials;

/**
 * Tells Jackson to build this concrete class when reading the configuration.
 */
@JsonDeserialize(as = IODDFinderRepositoryConfiguration.class)
public class IODDFinderRepositoryConfiguration extends RepositoryConfiguration {
    /**
     * Starts with empty username and password strings, so getCredentials returns an object even
     * before anything is set.
     */
    private UserPasswordCredentials credentials = new UserPasswordCredentials("", "");

    public IODDFinderRepositoryConfiguration() {

    }

    @Override
    public void setCredentials(RepositoryCredentials credentials) {
        // The cast throws ClassCastException for any other credentials type, such as
        // AccessTokenCredentials; null passes the cast and is stored as is.
        this.credentials = (UserPasswordCredentials) credentials;
    }

    @Override
    public RepositoryCredentials getCredentials() {
        return this.credentials;
    }

}
