/*
 * Runs a device settings screen that shows the chosen language, the user role, the connected
 * device's reading, the repository URL and the app version, and stores language and role choices
 * for each device. The host calls setCurrentIODevice after the view exists; it loads the stored
 * settings for the device's vendor and device id and fills the language and role rows. Clicks open
 * dialogs whose callbacks write into that same settings object and save it again. The network and
 * repository rows hand off to the hosting DeviceSettingsActivity.
 */
package de.draderel.iofly.android.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.DeviceSettingsActivity;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.dialogs.LanguagesDialog;
import de.draderel.iofly.android.dialogs.RolesDialog;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.persistence.DeviceSettingsConfiguration;
import de.draderel.iofly.android.persistence.models.DeviceSettings;
import de.draderel.iofly.android.repositories.Repository;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.repositories.general.models.Language;
import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.ILanguageT;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Listens to both dialogs, so a picked position comes back here and indexes mLanguageList or
 * mRoles.
 */
public class DeviceSettingsFragment extends Fragment implements LanguagesDialog.OnChooseLanguageClicked, RolesDialog.OnChooseRoleClicked
{
    /**
     * Stays null until setCurrentIODevice runs; the language and role rows and both dialog
     * callbacks read and write this object.
     */
    private DeviceSettings mCurrentSettings;
    private LinearLayout mApplicationDataContainer;
    private TextView mLanguageNameView;
    private TextView mRoleNameView;
    /**
     * The position that RolesDialog returns is used directly as an index into this array.
     */
    private String[] mRoles;

    /**
     * When this is null, setLanguageView leaves the language list empty and shows no language
     * name.
     */
    private IIODevice mCurrentIODevice;
    private IODDDevice mCurrentIODDDevice;

    /**
     * Matched against requestCode in onActivityResult to decide whether the repository row is
     * refreshed.
     */
    private static int REQUEST_CODE_REPOSITORY = 1;

    /**
     * Language codes offered by the language dialog; a dialog position maps to the same index
     * here, so the list must not change while the dialog is open.
     */
    private ArrayList<String> mLanguageList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read once at creation, so setLanguageView uses the device that MainApplication held at
        // that moment.
        mCurrentIODevice = MainApplication.getIODevice();
        mRoles = getResources().getStringArray(R.array.userRoleNames);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_device_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Kept so that showApplicationData can show or hide this section later.
        mApplicationDataContainer = view.findViewById(R.id.deviceSettingsApplicationDataContainer);

        view.findViewById(R.id.deviceSettingsLanguageContainer).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                DeviceSettingsFragment.this.openLanguageDialog();
            }
        });

        mLanguageNameView = view.findViewById(R.id.deviceSettingsLanguageName);

        view.findViewById(R.id.deviceSettingsRoleContainer).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                DeviceSettingsFragment.this.openRolesDialog();
            }
        });

        mRoleNameView = view.findViewById(R.id.deviceSettingsRoleName);

        view.findViewById(R.id.deviceSettingsConnectedDeviceContainer).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                DeviceSettingsFragment.this.openDeviceNetworkView();
            }
        });

        view.findViewById(R.id.deviceSettingsRepositoryContainer).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DeviceSettingsFragment.this.openRepositoryActivity();
            }
        });

        // The repository and version rows do not depend on a selected device, so they are filled
        // at once; the language and role rows wait for setCurrentIODevice.
        this.setRepositoryView();
    }

    /**
     * Must run after onViewCreated, because the language and role TextViews it fills are looked up
     * there; device must not be null, since its vendorId and deviceId are read.
     */
    public void setCurrentIODevice(IODDDevice device)
    {
        mCurrentIODDDevice = device;

        // The stored settings must be loaded before the two views are filled, since both of them
        // read mCurrentSettings.
        mCurrentSettings = DeviceSettingsConfiguration.loadConfiguration(this.getActivity(), mCurrentIODDDevice.vendorId, mCurrentIODDDevice.deviceId);

        this.setLanguageView();
        this.setRoleView();
    }

    public void showApplicationData(boolean visible)
    {
        mApplicationDataContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setLanguageView()
    {
        // Cleared first so that repeated calls do not append the same codes again.
        mLanguageList.clear();

        if(mCurrentIODevice != null)
        {
            IExternalTextCollectionT exTexts = mCurrentIODevice.getExternalTextCollection();

            // Entries are added in this order: the device's primary language, then its other
            // external-text languages, then the languages of the IODD record. Duplicates are not
            // removed, so one code can appear more than once. Index 0 is the default.
            String primaryLanguage = exTexts.getPrimaryLanguage().getLang();
            mLanguageList.add(primaryLanguage);

            List<ILanguageT> languages = exTexts.getLanguage();
            for (int i = 0; i < languages.size(); ++i)
            {
                String language = languages.get(i).getLang();
                mLanguageList.add(language);
            }

            for (Language language: mCurrentIODDDevice.languages)
            {
                mLanguageList.add(language.lang);
            }

            if (mCurrentSettings.language == null)
            {
                // With no stored language, the first entry, the primary language, is selected.
                // This default is only written to storage when a language or role is later picked.
                if (mLanguageList.size() > 0)
                {
                    mCurrentSettings.language = mLanguageList.get(0);
                }
            }

            if (mCurrentSettings.language != null)
            {
                // The name is shown in its own language; for example, the code "de" gives
                // "Deutsch".
                Locale displayLanguage = new Locale(mCurrentSettings.language);
                String name =  displayLanguage.getDisplayLanguage(displayLanguage);
                mLanguageNameView.setText(name);
            }
            else
            {
                mLanguageNameView.setText("");
            }
        }
        else
        {
            mLanguageNameView.setText("");
        }
    }

    private void setRoleView()
    {
        mRoleNameView.setText(mCurrentSettings.role);
    }

    /**
     * Can be called off the UI thread, so the text update is posted to the UI thread. Readings
     * that arrive while the fragment has no activity are dropped.
     */
    public void setDeviceView(final ISensorValue sensorValue)
    {
        if(sensorValue != null && this.getActivity() != null)
        {
            this.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run()
                {
                    TextView textView = DeviceSettingsFragment.this.getView().findViewById(R.id.deviceSettingsConnectedDeviceName);
                    textView.setText(sensorValue.getDisplayString());
                }
            });
        }
    }

    private void setRepositoryView()
    {
        // Shows the current repository's URL, or a placeholder text when no repository is
        // selected.
        Repository repository = RepositoryManager.getInstance(getContext()).getCurrentRepository();

        TextView view = getView().findViewById(R.id.deviceSettingsRepositoryName);

        if(repository != null)
        {
            view.setText(repository.getConfiguration().getUrl());
        }
        else
        {
            view.setText(getString(R.string.settings_no_repository_available));
        }

        String version;

        // If the package lookup fails, the error is logged and the label shows an empty version.
        try
        {
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException exception)
        {
            Log.e("iOFly-App", "Error get version name");
            version = "";
        }

        view = getView().findViewById(R.id.deviceSettingsRepositoryVersion);
        view.setText(getString(R.string.settings_version_label, version));
    }

    private void openLanguageDialog()
    {
        LanguagesDialog dialog = LanguagesDialog.newInstance(this.getContext(), mLanguageList, this);
        dialog.show(this.getActivity().getSupportFragmentManager(), "languageDialog");
    }

    private void openRolesDialog()
    {
        RolesDialog dialog = RolesDialog.newInstance(this.getContext(), this);
        dialog.show(this.getActivity().getSupportFragmentManager(), "roleDialog");
    }

    /**
     * The cast means this row only works when the fragment is hosted by DeviceSettingsActivity;
     * the same holds for openRepositoryActivity.
     */
    private void openDeviceNetworkView()
    {
        ((DeviceSettingsActivity) this.getActivity()).openNetworkSettings();
    }

    private void openRepositoryActivity()
    {
        ((DeviceSettingsActivity) this.getActivity()).openRepositorySettings();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the repository request refreshes the row; any other request code just goes to the
        // superclass.
        if (requestCode == REQUEST_CODE_REPOSITORY)
        {
            this.setRepositoryView();
        }
    }

    @Override
    public void onLanguageClicked(int position)
    {
        // The code is stored, its native name is shown, and the settings are saved under this
        // device's vendor and device id. Only after that does the language become the
        // application's current language.
        mCurrentSettings.language = mLanguageList.get(position);

        Locale displayLanguage = new Locale(mLanguageList.get(position));
        String name =  displayLanguage.getDisplayLanguage(displayLanguage);

        mLanguageNameView.setText(name);

        DeviceSettingsConfiguration.saveConfiguration(this.getContext(), mCurrentIODDDevice.vendorId, mCurrentIODDDevice.deviceId, mCurrentSettings);

        MainApplication.setCurrentLanguage(mCurrentSettings.language);
    }

    @Override
    public void onRoleClicked(int position)
    {
        // Like onLanguageClicked it saves the settings at once, but it does not notify
        // MainApplication of the change.
        mCurrentSettings.role = mRoles[position];

        mRoleNameView.setText(mRoles[position]);

        DeviceSettingsConfiguration.saveConfiguration(this.getContext(), mCurrentIODDDevice.vendorId, mCurrentIODDDevice.deviceId, mCurrentSettings);
    }
}
