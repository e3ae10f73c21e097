/*
 * Keeps process-wide static state: the list of repository configurations and the selected one,
 * both stored as Jackson JSON in one private preferences file. getInstance must be called with a
 * context before the instance methods are used, because it stores that context and loads the list
 * and then the current configuration. saveRepositoryConfiguration updates the in-memory list,
 * makes the entry current and writes both keys back. getCurrentRepository turns the current
 * configuration into a Repository through the factory.
 */
package de.draderel.iofly.android.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.repositories.ioddfinder.IODDFinderRepository;
import de.draderel.iofly.android.repositories.ioddfinder.IODDFinderRepositoryConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Manages the stored repository configurations and the currently selected repository
 */
public class RepositoryManager {

    /**
     * Preferences file shared by both keys below; each key holds a single JSON string.
     */
    public static final String PREFS_NAME = "de.draderel.iofly.android.repositories.PREFERENCES";

    public static final String PREF_NAME_REPOSITORIES = "repositories";
    public static final String PREF_NAME_CURRENT_REPOSITORY_CONFIGURATION = "currentRepositoryConfiguration";

    /**
     * Repositories that are added by the user
     */
    private static ArrayList<RepositoryConfiguration> mRepositories;

    /**
     * Current repository configuration that is used
     */
    private static RepositoryConfiguration mCurrentRepositoryConfiguration;
    /**
     * Every field here is static, so all instances share the same list, selection and context.
     */
    private static RepositoryManager mInstance;

    /**
     * The last non-null context passed to getInstance; all later preference reads and writes go
     * through it.
     */
    private static Context mContext;

    /**
     * Constructor
     */
    public RepositoryManager() {
        // Calling this constructor directly replaces the shared instance but loads nothing from
        // preferences.
        mInstance = this;
    }

    /**
     * Synchronized so that concurrent calls through this method create a single instance. With a
     * null context, it returns the instance without reloading anything.
     */
    public static synchronized RepositoryManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RepositoryManager();
        }

        if(context != null) {
            mContext = context;
            // The list must be loaded first, because the current-configuration loader falls back
            // to the list's first entry.
            mRepositories = mInstance.getRepositories(mContext);
            mCurrentRepositoryConfiguration = mInstance.loadCurrentRepositoryConfiguration();
        }

        return mInstance;
    }

    public ArrayList<RepositoryConfiguration> getRepositories() {
        return mRepositories;
    }


    /**
     * Returns the stored list, or a new empty list when the key is missing, the string is empty or
     * its JSON can't be read.
     */
    private ArrayList<RepositoryConfiguration> getRepositories(Context context) {
        try {
            final SharedPreferences settings = context.getSharedPreferences(RepositoryManager.PREFS_NAME, 0);

            final String preferencesStr = settings.getString(RepositoryManager.PREF_NAME_REPOSITORIES, "");

            if (!preferencesStr.isEmpty()) {
                return MainApplication.getObjectMapper().readValue(preferencesStr, new TypeReference<ArrayList<RepositoryConfiguration>>() {
                });
            }
        } catch (IOException e) {
            Timber.e("Error get repositories");
        }

        return new ArrayList<>();
    }

    /**
     * The in-memory selection changes first, so it is updated even if serialization then fails.
     */
    public void setCurrentRepositoryConfiguration(RepositoryConfiguration currentRepositoryConfiguration) {
        try {
            mCurrentRepositoryConfiguration = currentRepositoryConfiguration;
            final SharedPreferences settings = mContext.getSharedPreferences(RepositoryManager.PREFS_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(RepositoryManager.PREF_NAME_CURRENT_REPOSITORY_CONFIGURATION, MainApplication.getObjectMapper().writeValueAsString(mCurrentRepositoryConfiguration));
            editor.apply();
        } catch (JsonProcessingException e) {
            Timber.e("Error parse repositories");
        }
    }

    /**
     * Prefers the stored JSON. If it is absent or unreadable, the first saved repository becomes
     * the default, and null is returned when the list is empty.
     */
    private RepositoryConfiguration loadCurrentRepositoryConfiguration() {
        try {
            final SharedPreferences settings = mContext.getSharedPreferences(RepositoryManager.PREFS_NAME, 0);
            String repositoryConfiguration = settings.getString(RepositoryManager.PREF_NAME_CURRENT_REPOSITORY_CONFIGURATION, "");
            if (!repositoryConfiguration.isEmpty())
                return MainApplication.getObjectMapper().readValue(repositoryConfiguration, RepositoryConfiguration.class);
        } catch (IOException e) {
            Timber.e("Error get repositories");
        }


        if (mRepositories.size() > 0) {
            return mRepositories.get(0);
        }

        return null;
    }

    /**
     * Reads preferences on every call instead of returning the cached field.
     */
    public RepositoryConfiguration getCurrentRepositoryConfiguration() {
        return loadCurrentRepositoryConfiguration();
    }

    public Repository getCurrentRepository() {
        // Each call builds a new Repository object from the cached current configuration.
        return mCurrentRepositoryConfiguration == null ? null : mInstance.factory(mCurrentRepositoryConfiguration);
    }

    private Repository factory(RepositoryConfiguration repositoryConfiguration) {
        Repository repository = null;
        // IODDFINDER is the only protocol handled here; any other protocol, or a null
        // configuration, yields null.
        if (repositoryConfiguration != null && repositoryConfiguration.getProtocol() == REPOSITORY_TYPE.IODDFINDER) {
            repository = new IODDFinderRepository();
            repository.setConfiguration(repositoryConfiguration);
        }

        return repository;
    }

    /**
     * Returns an empty configuration for the given type, or null for any type not handled here.
     */
    public RepositoryConfiguration createConfiguration(REPOSITORY_TYPE repositoryType) {
        if (repositoryType == REPOSITORY_TYPE.IODDFINDER) {
            return new IODDFinderRepositoryConfiguration();
        }

        return null;
    }

    /**
     * Replaces the first stored entry with the same id, or appends the entry as new. The saved
     * entry then becomes current, and the whole list is rewritten.
     */
    public void saveRepositoryConfiguration(RepositoryConfiguration repositoryConfiguration) {
        boolean newRepository = true;
        for (int i = 0; i < mRepositories.size(); i++) {
            if (mRepositories.get(i).getId() == repositoryConfiguration.getId()) {
                mRepositories.set(i, repositoryConfiguration);
                newRepository = false;
                break;
            }
        }

        if (newRepository) {
            // A new entry's id is the current time in milliseconds cast to int, keeping the low 32
            // bits; any id the caller had set is overwritten.
            repositoryConfiguration.setId((int) System.currentTimeMillis());
            mRepositories.add(repositoryConfiguration);
        }

        // The current selection is written before the list, each with its own apply.
        setCurrentRepositoryConfiguration(repositoryConfiguration);

        saveRepositories();
    }

    private void saveRepositories() {
        try {
            SharedPreferences settings = mContext.getSharedPreferences(RepositoryManager.PREFS_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            // Writes the whole in-memory list as one JSON array under the repositories key.
            editor.putString(RepositoryManager.PREF_NAME_REPOSITORIES, MainApplication.getObjectMapper().writeValueAsString(mRepositories));
            editor.apply();
        } catch (JsonProcessingException e) {
            Log.e("iOFly-App", "Error parse repositories");
        }
    }

    /**
     * Repository kinds recognised by the factory and createConfiguration; toString gives the
     * service host name.
     */
    public enum REPOSITORY_TYPE {
        IODDFINDER {
            @Override
            public String toString() {
                return "ioddfinder.io-link.com";
            }
        };
    }

    /**
     * Version labels whose toString returns the dotted version text; for example, VERSION_1_1
     * gives "1.1".
     */
    public enum VERSIONS {
        VERSION_1_00 {
            @Override
            public String toString() {
                return "1.00";
            }
        },
        VERSION_1_1 {
            @Override
            public String toString() {
                return "1.1";
            }
        };
    }

}
