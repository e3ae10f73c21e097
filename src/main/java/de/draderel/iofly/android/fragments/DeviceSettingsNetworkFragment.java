/*
 * Shows and edits a device's network settings: the mode (picked through a mode dialog), network
 * name, SSID and password, plus channel and authentication spinners that appear only when the
 * application reports the "ioFly2" version. onViewCreated binds the view fields. The host then
 * calls setIoFlyDeviceSettings to fill them from an IoFlyDeviceSettings object, which stays as
 * shared state that the mode dialog callback and the apply button write into. On apply,
 * updateSettings copies the edited fields back into that object and hands it to the hosting
 * DeviceSettingsActivity, whose command callback shows a failure or success dialog and re-enables
 * the button.
 */
package de.draderel.iofly.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.DeviceSettingsActivity;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.common.services.IOLinkCommunicationService;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgAuth;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgChannel;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.dialogs.ErrorPopUpDialog;
import de.draderel.iofly.android.dialogs.MessageDialog;
import de.draderel.iofly.android.dialogs.NetworkModeDialog;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlyDeviceSettings;
import de.draderel.iofly.android.models.views.Setting;
import de.draderel.iofly.android.persistence.models.DeviceSettings;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iolink.interfaces.IIODevice;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Must be hosted by a DeviceSettingsActivity, because the cancel, apply and success paths cast
 * getActivity() to it.
 */
public class DeviceSettingsNetworkFragment extends Fragment implements NetworkModeDialog.OnChooseNetworkClicked, Themeable {

    private TextView mNetworkModeView;
    private TextView mNetworkNameView;
    private TextView mNetworkSSIDView;
    private TextView mNetworkPasswordView;
    private AppCompatSpinner mNetworkAuthSpinner;
    private AppCompatSpinner mNetworkChannelSpinner;
    private TextView mNetworkChannelLabelView;
    private TextView mNetworkAuthLabelView;
    private ArrayAdapter<String> mChannelAdapter;
    private ArrayAdapter<String> mAuthAdapter;
    private Button mApplyButton;
    private Button mCancelButton;

    /**
     * Set by setIoFlyDeviceSettings. updateSettings and onNetworkModeClicked write into it
     * directly and assume it is non-null.
     */
    private IoFlyDeviceSettings mDeviceSettings;
    private IOLinkCommunicationService mIOLinkService;
    private IIODevice mCurrentIODevice;
    private DeviceSettings mCurrentSettings;

    /**
     * These hold the spinner choices that updateSettings sends. Both start as the first list entry
     * in onViewCreated, matching the spinner's initial position 0, and stay null when the version
     * is not "ioFly2".
     */
    private Setting mChannelSetting;
    private Setting mAuthSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentIODevice = MainApplication.getIODevice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_settings_network, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View networkModeContainer = view.findViewById(R.id.deviceSettingsNetworkModeContainer);
        networkModeContainer.setOnClickListener(v -> openNetworkMode());

        mNetworkModeView = view.findViewById(R.id.deviceSettingsNetworkModeName);
        mNetworkNameView = view.findViewById(R.id.deviceSettingsNetworkName);
        mNetworkSSIDView = view.findViewById(R.id.deviceSettingsNetworkSSID);
        mNetworkPasswordView = view.findViewById(R.id.deviceSettingsNetworkPassword);
        mNetworkChannelSpinner = view.findViewById(R.id.deviceSettingsNetworkChannel);
        mNetworkChannelLabelView = view.findViewById(R.id.deviceSettingsNetworkChannelLabel);
        mNetworkAuthSpinner = view.findViewById(R.id.deviceSettingsNetworkAuth);
        mNetworkAuthLabelView = view.findViewById(R.id.deviceSettingsNetworkAuthLabel);

        // The version check decides whether the channel and auth controls exist at all;
        // setNetworkViewsByMode later narrows this further by network mode.
        if ("ioFly2".equals(MainApplication.getIoFlyVersion())) {
            mNetworkChannelSpinner.setVisibility(View.VISIBLE);
            mNetworkChannelLabelView.setVisibility(View.VISIBLE);
            mNetworkAuthSpinner.setVisibility(View.VISIBLE);
            mNetworkAuthLabelView.setVisibility(View.VISIBLE);

            ArrayList<String> channelSpinnerEntries = new ArrayList<>();
            // Labels are added in list order from each entry's string resource, so a spinner
            // position is also an index into WfCfgChannel.channels.
            for(int i = 0; i < WfCfgChannel.channels.size(); i++){
                channelSpinnerEntries.add(getString(WfCfgChannel.channels.get(i).resourceId));
            }

            mChannelSetting = WfCfgChannel.channels.get(0);

            mChannelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, channelSpinnerEntries);
            mChannelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mNetworkChannelSpinner.setAdapter(mChannelAdapter);
            mNetworkChannelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(android.R.color.black));
                    // The position indexes the same list the labels were built from, so no id
                    // lookup is needed.
                    mChannelSetting = WfCfgChannel.channels.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            ArrayList<String> authSpinnerEntries = new ArrayList<>();
            for(int i = 0; i < WfCfgAuth.authMethods.size(); i++){
                authSpinnerEntries.add(getString(WfCfgAuth.authMethods.get(i).resourceId));
            }

            mAuthSetting = WfCfgAuth.authMethods.get(0);

            mAuthAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, authSpinnerEntries);
            mAuthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mNetworkAuthSpinner.setAdapter(mAuthAdapter);
            mNetworkAuthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(android.R.color.black));
                    // The password field's enabled state set here is recomputed by
                    // setNetworkViewsByMode whenever the network mode changes.
                    mAuthSetting = WfCfgAuth.authMethods.get(position);

                    // the password is only editable for auth method 3
                    if (mAuthSetting.id == 3) {
                        mNetworkPasswordView.setEnabled(true);
                    } else {
                        mNetworkPasswordView.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            // Without "ioFly2" both settings stay null; updateSettings only reads them inside its
            // own "ioFly2" branch.
            mNetworkChannelSpinner.setVisibility(View.GONE);
            mNetworkChannelLabelView.setVisibility(View.GONE);
            mNetworkAuthSpinner.setVisibility(View.GONE);
            mNetworkAuthLabelView.setVisibility(View.GONE);
        }

        mCancelButton = view.findViewById(R.id.deviceSettingsNetworkSettingsCancelButton);
        mCancelButton.setOnClickListener(v -> ((DeviceSettingsActivity)getActivity()).closeNetworkSettings());

        mApplyButton = view.findViewById(R.id.deviceSettingsNetworkSettingsApplyButton);
        // Clicks stay blocked until the command callback runs onFinish, so a second apply cannot
        // start while one is pending.
        mApplyButton.setOnClickListener(v -> {
            mApplyButton.setClickable(false);
            updateSettings(() -> mApplyButton.setClickable(true));
        });

        applyCurrentTheme();
    }

    /**
     * The host calls this to load a device's settings. It needs onViewCreated to have run, because
     * setNetworkView writes to the bound view fields without checking getView.
     */
    public void setIoFlyDeviceSettings(IoFlyDeviceSettings deviceSettings) {
        mDeviceSettings = deviceSettings;
        setGeneralView();
        setNetworkView();
    }

    /**
     * Copies the form into mDeviceSettings before sending. SSID and name are always copied. For
     * "ioFly2" it also copies the channel and auth ids and a password chosen by mode; otherwise
     * the password text goes into the password key. Example: mode value 2 with auth id 1 stores an
     * empty password even if the field has text, while mode 1 stores the typed text.
     */
    private void updateSettings(Runnable onFinish) {
        mDeviceSettings.setSSID(mNetworkSSIDView.getText().toString());
        mDeviceSettings.setNetworkName(mNetworkNameView.getText().toString());

        if ("ioFly2".equals(MainApplication.getIoFlyVersion())) {
            if (mChannelSetting != null) {
                mDeviceSettings.setChannel(mChannelSetting.id);
            }

            if (mAuthSetting != null) {
                mDeviceSettings.setAuthMode(mAuthSetting.id);
            }

            // network mode 3 or auth method 3 keep the password, mode 1 too, otherwise it is cleared
            if ((mDeviceSettings.getNetworkMode() != null && mDeviceSettings.getNetworkMode().getValue().toString().equals(String.valueOf(3)))
                    || (mAuthSetting != null && mAuthSetting.id == 3)) {
                mDeviceSettings.setNetworkPassword(mNetworkPasswordView.getText().toString());
            } else if (mDeviceSettings.getNetworkMode() != null && mDeviceSettings.getNetworkMode().getValue().toString().equals(String.valueOf(1))) {
                mDeviceSettings.setNetworkPassword(mNetworkPasswordView.getText().toString());
            } else {
                mDeviceSettings.setNetworkPassword("");
            }
        } else {
            mDeviceSettings.setPasswordKey(mNetworkPasswordView.getText().toString());
        }

        // Fields already written into mDeviceSettings stay changed even when the fragment is
        // detached and nothing is sent.
        if (getActivity() == null) return;

        ((DeviceSettingsActivity) getActivity()).applySettings(mDeviceSettings, new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse errorResponse) {
                // The callback may arrive after the fragment is detached; the null check skips UI
                // work then, and runOnUiThread moves the dialog and view changes onto the UI
                // thread.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        ErrorPopUpDialog errorPopUpDialog = ErrorPopUpDialog.newInstance(R.string.dialog_change_settings, errorResponse.getFullErrorMessage());
                        errorPopUpDialog.show(getChildFragmentManager(), "dialogSettingsChange");
                        onFinish.run();
                    });
                }
            }

            @Override
            public void onComplete(ICommandResponse response) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // The password field is cleared after a successful save, and the button is
                        // re-enabled before the activity closes the network settings.
                        mNetworkPasswordView.setText("");
                        MessageDialog errorPopUpDialog = MessageDialog.newInstance(R.string.dialog_change_settings, R.string.dialog_settings_saved);
                        errorPopUpDialog.show(getChildFragmentManager(), "dialogSettingsChange");
                        onFinish.run();
                        ((DeviceSettingsActivity)getActivity()).closeNetworkSettings();
                    });
                }
            }
        });
    }

    /**
     * Fills the hardware and software version labels. It returns quietly before the view exists
     * and leaves a label unchanged when its value is missing.
     */
    private void setGeneralView() {
        if(getView() == null){
            return;
        }

        TextView hardwareVersionView = getView().findViewById(R.id.deviceSettingsHardwareName);
        TextView softwareVersionView = getView().findViewById(R.id.deviceSettingsSoftwareName);

        if(mDeviceSettings != null) {
            if (mDeviceSettings.getHardwareVersion() != null) {
                hardwareVersionView.setText(mDeviceSettings.getHardwareVersion().getDisplayString());
            }

            if (mDeviceSettings.getSoftwareVersion() != null) {
                softwareVersionView.setText(mDeviceSettings.getSoftwareVersion().getDisplayString());
            }
        }
    }

    /**
     * Resets the mode text, then fills each field whose value is present; a missing value leaves
     * the field as it was. For "ioFly2" it also maps the stored auth and channel numbers to
     * spinner positions; otherwise it shows the password key.
     */
    private void setNetworkView() {
        mNetworkModeView.setText("");

        if(mDeviceSettings != null) {
            if (mDeviceSettings.getNetworkMode() != null) {
                mNetworkModeView.setText(mDeviceSettings.getNetworkMode().getDisplayString());
                setNetworkViewsByMode(mDeviceSettings.getNetworkMode().getRawValueString());
            }

            if(mDeviceSettings.getNetworkName() != null) {
                mNetworkNameView.setText(mDeviceSettings.getNetworkName().getDisplayString());
            }
            if(mDeviceSettings.getNetworkSSID() != null) {
                mNetworkSSIDView.setText(mDeviceSettings.getNetworkSSID().getDisplayString());
            }
            if ("ioFly2".equals(MainApplication.getIoFlyVersion())) {
                if(mDeviceSettings.getNetworkPassword() != null) {
                    mNetworkPasswordView.setText(mDeviceSettings.getNetworkPassword().getDisplayString());
                }
                if (mDeviceSettings.getNetworkAuth() != null) {
                    try {
                        // The display string is parsed as an int and matched against list ids, not
                        // positions. For example, a stored auth of "3" selects whichever entry has
                        // id 3. With no match, the previous choice stays.
                        Integer authInt = Integer.parseInt(mDeviceSettings.getNetworkAuth().getDisplayString());

                        for(int i = 0; i < WfCfgAuth.authMethods.size(); i++){
                            if(WfCfgAuth.authMethods.get(i).id == authInt.intValue()){
                                // As for the channel: a hidden spinner reports no selection.
                                mAuthSetting = WfCfgAuth.authMethods.get(i);
                                mNetworkAuthSpinner.setSelection(i);
                            }
                        }
                    } catch (Exception e) {
                        // unparsable values leave the selection unchanged
                    }
                }
                if (mDeviceSettings.getNetworkChannel() != null) {
                    try {
                        Integer channelInt = Integer.parseInt(mDeviceSettings.getNetworkChannel().getDisplayString());

                        for(int i = 0; i < WfCfgChannel.channels.size(); i++){
                            if(WfCfgChannel.channels.get(i).id == channelInt.intValue()){
                                // A hidden spinner reports no selection, so the channel read
                                // is kept here.
                                mChannelSetting = WfCfgChannel.channels.get(i);
                                mNetworkChannelSpinner.setSelection(i);
                            }
                        }
                    } catch (Exception e) {
                        // unparsable values leave the selection unchanged
                    }
                }
            } else {
                if(mDeviceSettings.getPasswordKey() != null) {
                    mNetworkPasswordView.setText(mDeviceSettings.getPasswordKey().getDisplayString());
                }
            }
        }
    }

    /**
     * Switches labels and control visibility by the raw mode string. Mode "3" uses the alternate
     * SSID and password labels; for "ioFly2" it also shows the channel and auth controls and
     * leaves the password editable only for auth id 3. Any other mode, including null, hides those
     * controls and enables the password.
     */
    private void setNetworkViewsByMode(String mode) {
        if(getView() == null){
            return;
        }

        TextView ssidLabel = getView().findViewById(R.id.deviceSettingsNetworkSSIDLabel);
        TextView passwordLabel = getView().findViewById(R.id.deviceSettingsNetworkPasswordLabel);

        if(mode != null && mode.equals(String.valueOf(3))){
            ssidLabel.setText(R.string.device_settings_network_ssid_softap_label);
            passwordLabel.setText(R.string.device_settings_network_password_softap_label);
            mNetworkPasswordView.setEnabled(true);
            if ("ioFly2".equals(MainApplication.getIoFlyVersion())) {
                mNetworkChannelSpinner.setVisibility(View.VISIBLE);
                mNetworkChannelLabelView.setVisibility(View.VISIBLE);
                mNetworkAuthSpinner.setVisibility(View.VISIBLE);
                mNetworkAuthLabelView.setVisibility(View.VISIBLE);
                // Relies on mAuthSetting being set, which onViewCreated guarantees for "ioFly2".
                if (mAuthSetting.id != 3) {
                    mNetworkPasswordView.setEnabled(false);
                }
            } else {
                mNetworkChannelSpinner.setVisibility(View.GONE);
                mNetworkChannelLabelView.setVisibility(View.GONE);
                mNetworkAuthSpinner.setVisibility(View.GONE);
                mNetworkAuthLabelView.setVisibility(View.GONE);
            }
        } else {
            ssidLabel.setText(R.string.device_settings_network_ssid_label);
            passwordLabel.setText(R.string.device_settings_network_password_label);
            mNetworkChannelSpinner.setVisibility(View.GONE);
            mNetworkChannelLabelView.setVisibility(View.GONE);
            mNetworkAuthSpinner.setVisibility(View.GONE);
            mNetworkAuthLabelView.setVisibility(View.GONE);
            mNetworkPasswordView.setEnabled(true);
        }
    }

    /**
     * The dialog reports the chosen mode through onNetworkModeClicked, because this fragment is
     * passed as its listener.
     */
    private void openNetworkMode(){
        NetworkModeDialog dialog = NetworkModeDialog.newInstance(getContext(), this);
        dialog.show(getActivity().getSupportFragmentManager(), "DialogChooseNetworkMode");
    }

    @Override
    public void onNetworkModeClicked(ISensorValue value) {
        TextView modeView = getView().findViewById(R.id.deviceSettingsNetworkModeName);
        // BigInteger parses the raw string, so a non-numeric raw value throws
        // NumberFormatException before the label changes. The new mode is only stored locally
        // until apply sends it.
        mDeviceSettings.setNetworkMode(new BigInteger(value.getRawValueString()));
        modeView.setText(value.getDisplayString());

        setNetworkViewsByMode(value.getRawValueString());
    }

    @Override
    public void applyCurrentTheme() {
        Theme currentTheme = ThemeUtils.currentTheme;
        if(currentTheme != null) {
            mApplyButton.setBackgroundColor(currentTheme.primaryColor);
            mApplyButton.setTextColor(currentTheme.primaryColorForeground);
            mCancelButton.setBackgroundColor(currentTheme.primaryColor);
            mCancelButton.setTextColor(currentTheme.primaryColorForeground);
        }
    }
}
