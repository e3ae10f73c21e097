/*
 * Contract for repository configurations that carry the credentials used to log in.
 */
package de.draderel.iofly.android.repositories;

import de.draderel.iofly.android.repositories.general.auth.RepositoryCredentials;

public interface RepositoryConfigurationInterface {

    RepositoryCredentials getCredentials();
    void setCredentials(RepositoryCredentials repositoryCredentials);

}
