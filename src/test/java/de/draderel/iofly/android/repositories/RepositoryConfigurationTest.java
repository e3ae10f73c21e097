/*
 * Checks that repository configurations saved through RepositoryManager come back from a fresh
 * getInstance as IODDFinderRepositoryConfiguration objects with the same id, URL, protocol and
 * offline flag, in the order they were saved. It also checks that a real app start leaves exactly
 * one default IODDFinder repository, which is also the current one. The save helper creates, fills
 * and stores a configuration. The local assertSame compares each read entry field by field against
 * the object that was saved.
 */
package de.draderel.iofly.android.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import de.draderel.iofly.android.AppStart;
import de.draderel.iofly.android.repositories.ioddfinder.IODDFinderRepository;
import de.draderel.iofly.android.repositories.ioddfinder.IODDFinderRepositoryConfiguration;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The repositories RepositoryManager stores as JSON, and the one the first start creates.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryConfigurationTest {

    @Test
    public void savedRepositoriesReadBackAsIoddFinderConfigurations() {
        Context context = RuntimeEnvironment.getApplication();
        // The order of saving matters: the list read back is expected to hold this configuration
        // first and the local one second.
        RepositoryConfiguration offline = save(context, "https://ioddfinder.io-link.com", true);
        RepositoryConfiguration local = save(context, "http://localhost:8080", false);

        // getInstance reads the list and the current repository from the preferences again.
        List<RepositoryConfiguration> read = RepositoryManager.getInstance(context).getRepositories();
        assertEquals(2, read.size());
        assertSame(offline, read.get(0));
        assertSame(local, read.get(1));
        // The configuration saved last is expected to be the current one.
        assertSame(local, RepositoryManager.getInstance(context).getCurrentRepositoryConfiguration());
    }

    @Test
    public void firstStartCreatesTheCurrentDefaultRepository() throws Exception {
        // AppStart.launch runs the app's first start, so the manager afterwards holds only what
        // that start created.
        Activity activity = AppStart.launch();
        RepositoryManager manager = RepositoryManager.getInstance(activity);

        assertEquals(1, manager.getRepositories().size());
        RepositoryConfiguration configuration = manager.getRepositories().get(0);
        assertEquals("https://ioddfinder.io-link.com", configuration.getUrl());
        assertEquals(RepositoryManager.REPOSITORY_TYPE.IODDFINDER, configuration.getProtocol());
        // Ids are compared here because the current configuration is checked against the list
        // entry by value, not by identity.
        assertEquals(configuration.getId(), manager.getCurrentRepositoryConfiguration().getId());
        assertTrue(manager.getCurrentRepository() instanceof IODDFinderRepository);
    }

    /**
     * Fills every field the read-back comparison checks, so a field the stored JSON drops makes
     * assertSame fail.
     */
    private static RepositoryConfiguration save(Context context, String url, boolean offline) {
        RepositoryManager manager = RepositoryManager.getInstance(context);
        RepositoryConfiguration configuration = manager.createConfiguration(RepositoryManager.REPOSITORY_TYPE.IODDFINDER);
        configuration.setUrl(url);
        configuration.setProtocol(RepositoryManager.REPOSITORY_TYPE.IODDFINDER);
        configuration.setOfflineStatus(offline);
        manager.saveRepositoryConfiguration(configuration);
        return configuration;
    }

    /**
     * Unlike JUnit's assertSame, this compares class and fields, so it holds for objects rebuilt
     * from storage.
     */
    private static void assertSame(RepositoryConfiguration expected, RepositoryConfiguration read) {
        assertEquals(IODDFinderRepositoryConfiguration.class, read.getClass());
        assertEquals(expected.getId(), read.getId());
        assertEquals(expected.getUrl(), read.getUrl());
        assertEquals(expected.getProtocol(), read.getProtocol());
        assertEquals(expected.getOfflineStatus(), read.getOfflineStatus());
    }
}
