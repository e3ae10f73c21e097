/*
 * Settings screen that shows the current repository's URL and the app version. From here the user
 * can open the repositories activity, pick zip files for offline loading, delete the repository
 * cache and toggle an offline flag on the current configuration. Both started activities report
 * back through onActivityResult, told apart by their request codes. Offline loads report a string
 * resource id through a Callback, and that id sets the status text and the enabled state of the
 * load button on the UI thread.
 */
package de.draderel.iofly.android.fragments;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.RepositoriesActivity;
import de.draderel.iofly.android.repositories.Repository;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.Callback;

import timber.log.Timber;

public class SettingsFragment extends Fragment {
    /**
     * Request codes that onActivityResult uses to tell the repositories screen apart from the
     * document picker.
     */
    private static int REQUEST_CODE_REPOSITORY = 1;
    private static int REQUEST_CODE_READ = 2;

    /**
     * Taps on the version label. The count lives on the fragment instance and is set back to 0
     * each time the log dialog opens.
     */
    private int counter_click = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.settingsRepositoryContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRepositoryActivity();
            }
        });

        view.findViewById(R.id.offlineFileLoad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOfflineFileLoad();
            }
        });

        view.findViewById(R.id.deleteOfflineCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCacheData();
            }
        });

        // This is a click listener, so it runs after the user's tap has toggled the switch, and
        // checkOfflineBoolean sees the new state.
        view.findViewById(R.id.devOfflineSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkOfflineBoolean();
            }
        });

        // setChecked does not fire the click listener, so loading the stored state here does not
        // write it back. This line assumes a current configuration exists.
        RepositoryConfiguration configuration = RepositoryManager.getInstance(getContext()).getCurrentRepositoryConfiguration();
        Switch devOfflineSwitch = getView().findViewById(R.id.devOfflineSwitch);
        devOfflineSwitch.setChecked(configuration.getOfflineStatus());
        TextView textDevOfflineSwitch = getView().findViewById(R.id.textDevOfflineSwitch);
        // The label follows the switch: the AN text when checked, the AUS text otherwise.
        if(devOfflineSwitch.isChecked()){
            textDevOfflineSwitch.setText(R.string.text_textDevOfflineSwitch_AN);
        } else if(!devOfflineSwitch.isChecked()){
            textDevOfflineSwitch.setText(R.string.text_textDevOfflineSwitch_AUS);
        }

        setRepositoryView();
    }

    private void setRepositoryView() {
        Repository repository = RepositoryManager.getInstance(getContext()).getCurrentRepository();

        TextView repositoryName = getView().findViewById(R.id.settingsRepositoryName);
        // With no current repository, a placeholder string is shown instead of a URL.
        if (repository != null) {
            repositoryName.setText(repository.getConfiguration().getUrl());
        }
        else {
            repositoryName.setText(getString(R.string.settings_no_repository_available));
        }

        // Stays empty if the package lookup fails, so the label then shows an empty version.
        String versionName = "";
        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("iOFly-App", "Error get version name");
        }
        TextView repositoryVersion = getView().findViewById(R.id.settingsRepositoryVersion);
        // Ten taps on the version label open the log dialog
        repositoryVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the reset below, the dialog opens on taps 10, 20, 30 and so on. The
                // listener is set again each time setRepositoryView runs, but the count is a
                // field, so it carries over.
                counter_click++;
                if (counter_click >= 10) {
                    // Click handlers already run on the main thread, so runOnUiThread runs the
                    // runnable at once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogsDialogFragment dialog = new LogsDialogFragment();
                            dialog.show(getActivity().getSupportFragmentManager(),"Log");
                        }
                    });
                    counter_click = 0;
                }
            }
        });
        repositoryVersion.setText(getString(R.string.settings_version_label, versionName));
    }

    private void openRepositoryActivity() {
        Intent intent = new Intent(getContext(), RepositoriesActivity.class);
        // On return, onActivityResult refreshes the repository label under this request code.
        startActivityForResult(intent, REQUEST_CODE_REPOSITORY);
    }

    private void openOfflineFileLoad() {
        // Multiple selection is allowed, so the result arrives either as ClipData or as a single
        // data Uri.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);

        // The MIME type limits the picker to zip files.
        intent.setType("application/zip");
        startActivityForResult(intent,REQUEST_CODE_READ);
    }

    private void deleteCacheData() {
        Repository repository = RepositoryManager.getInstance(getContext()).getCurrentRepository();
        if (repository != null) {
            repository.deleteCache(getContext(), getActivity());
        }
    }

    /**
     * Reads the switch's new state, writes it into the current configuration and stores that
     * configuration back as current. Any exception is logged through Timber, and the switch keeps
     * its new position.
     */
    private void checkOfflineBoolean() {
        try {
            Switch devOfflineSwitch = getView().findViewById(R.id.devOfflineSwitch);
            RepositoryConfiguration configuration = RepositoryManager.getInstance(getContext()).getCurrentRepositoryConfiguration();

            TextView textDevOfflineSwitch = getView().findViewById(R.id.textDevOfflineSwitch);
            if(devOfflineSwitch.isChecked()){
                configuration.setOfflineStatus(true);
                textDevOfflineSwitch.setText(R.string.text_textDevOfflineSwitch_AN);
            } else if(!devOfflineSwitch.isChecked()){
                configuration.setOfflineStatus(false);
                textDevOfflineSwitch.setText(R.string.text_textDevOfflineSwitch_AUS);
            }
            RepositoryManager.getInstance(getContext()).setCurrentRepositoryConfiguration(configuration);
        } catch (Exception e)
        {
            Timber.e(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The label is refreshed whatever the result code, because the repositories screen may
        // have changed the current repository.
        if(requestCode == REQUEST_CODE_REPOSITORY) {
            setRepositoryView();
        }

        // A null intent carries no selection and is ignored. The result code is not checked.
        if(requestCode == REQUEST_CODE_READ && intent != null) {
            // When a ClipData is present, all selected files are loaded from it. Otherwise only
            // the single data Uri is loaded.
            if (intent.getClipData() != null) {
                startLoadMultipleData(intent.getClipData());
            } else {
                startLoadData(intent.getData());
            }
        }
    }

    /**
     * completed receives a string resource id. runOnUiThread lets the callback finish on any
     * thread while the views are still changed on the main thread.
     */
    private void startLoadData(Uri data) {
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void completed(final Integer stringID) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            ((TextView) getView().findViewById(R.id.textViewOffline)).setText(stringID);
                            View buttonLoadFile = getView().findViewById(R.id.offlineFileLoad);
                            // The load button stays enabled only for the
                            // settings_repository_open_file status; any other id disables it.
                            if(stringID != R.string.settings_repository_open_file) {
                                buttonLoadFile.setEnabled(false);
                            } else if(stringID == R.string.settings_repository_open_file) {
                                buttonLoadFile.setEnabled(true);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                });
            }

            @Override
            public void failed(Throwable throwable) {
            }
        };
        // This call assumes a current repository exists.
        RepositoryManager.getInstance(getContext()).getCurrentRepository().getOfflineData(data, getContext(), getActivity(), callback);
    }

    /**
     * Same status handling as startLoadData, but all picked files go to the repository in one
     * call.
     */
    private void startLoadMultipleData(ClipData data) {
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void completed(final Integer stringID) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            ((TextView) getView().findViewById(R.id.textViewOffline)).setText(stringID);
                            View buttonLoadFile = getView().findViewById(R.id.offlineFileLoad);
                            if(stringID != R.string.settings_repository_open_file) {
                                buttonLoadFile.setEnabled(false);
                            } else if(stringID == R.string.settings_repository_open_file) {
                                buttonLoadFile.setEnabled(true);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                });
            }

            @Override
            public void failed(Throwable throwable) {
            }
        };
        // This call also assumes a current repository exists.
        RepositoryManager.getInstance(getContext()).getCurrentRepository().getMultipleOfflineData(data, getContext(), getActivity(), callback);
    }
}
