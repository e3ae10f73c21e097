package de.draderel.iofly.android.repositories.general.auth;

/**
 * Interface for the Views implementing credentials
 */
public interface RepositoryCredentialsView {
    /**
     * Set the credentials for the view
     *
     * @param credentials credentials needed by the repository
     */
    void setCredentials(RepositoryCredentials credentials);

    /**
     * Get the credentials given by this view
     *
     * @return Currently set credentials
     */
    RepositoryCredentials getCredentials();
}
