/*
 * Base for repository implementations. It holds the configuration that RepositoryManager's factory
 * injects through the package-private setter.
 */
package de.draderel.iofly.android.repositories;

public abstract class Repository implements RepositoryInterface {

    /**
     * Configuration of the repository
     */
    private RepositoryConfiguration configuration;

    private RepositoryCache cache;

    public RepositoryConfiguration getConfiguration() {
        return configuration;
    }

    void setConfiguration(RepositoryConfiguration configuration) {
        this.configuration = configuration;
    }
}
