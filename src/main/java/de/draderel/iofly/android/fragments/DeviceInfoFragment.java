/*
 * Shows one IO-Link device description and lets the user change the role or the document version.
 * It displays the vendor name and logo, the document version with its release date, the product
 * text, the device image and the user role. The host activity passes data in through setDevice,
 * setDeviceVariant, setProduct and setDevices, and receives role and version choices through
 * OnDeviceInfoFragmentInteractionListener, which onAttach requires. The role is stored per vendor
 * and device ID through DeviceSettingsConfiguration, and a broadcast receiver registered in
 * onCreate and removed in onDetach brings outside changes back in. setDevice must run after
 * onViewCreated and before any role change, because the views and the loaded settings are null
 * until then.
 */
package de.draderel.iofly.android.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.dialogs.RolesDialog;
import de.draderel.iofly.android.dialogs.VersionsDialog;
import de.draderel.iofly.android.persistence.DeviceSettingsConfiguration;
import de.draderel.iofly.android.persistence.models.DeviceSettings;
import de.draderel.iofly.android.persistence.models.IDeviceSettingsListener;
import de.draderel.iofly.android.receivers.DeviceSettingsReceiver;
import de.draderel.iofly.android.repositories.Repository;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.Callback;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.utils.DateUtils;
import de.draderel.iolink.interfaces.IDeviceVariantT;
import de.draderel.iolink.interfaces.IIODevice;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnDeviceInfoFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class DeviceInfoFragment extends Fragment implements IDeviceSettingsListener {

    private DeviceSettingsReceiver mDeviceSettingsReceiver;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnDeviceInfoFragmentInteractionListener mListener;

    private TextView mRoleView;
    private TextView mVersionView;
    private TextView mVendorView;
    private TextView mProductView;
    private ImageView mDeviceImageView;
    private ImageView mVendorImageView;
    private ImageButton mVersionButton;

    private IODDDevice mCurrentIODDDevice;
    private IIODevice mDevice;

    /**
     * Settings for the current vendor and device ID: loaded in setDevice, replaced on a settings
     * broadcast and written back by onRoleChanged.
     */
    private DeviceSettings mCurrentSettings;
    private String[] mRoles;
    /**
     * Document versions offered by the version dialog; the version button shows only when there
     * are more than one.
     */
    private ArrayList<IODDDevice> mDevices;

    public DeviceInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered on the activity, which is why onDetach unregisters it there;
        // the action string must match the one the sender broadcasts.
        mDeviceSettingsReceiver = new DeviceSettingsReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("de.draderel.iofly.android.intents.INTENT_DEVICE_SETTINGS_CHANGED");
        getActivity().registerReceiver(mDeviceSettingsReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRoleView = view.findViewById(R.id.deviceActivityRole);
        mRoles = getResources().getStringArray(R.array.userRoleNames);
        ImageButton rolesButton = view.findViewById(R.id.deviceActivityRoleButton);
        rolesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog reports a position, which indexes the R.array.userRoleNames array
                // loaded above.
                RolesDialog.newInstance(getContext(), new RolesDialog.OnChooseRoleClicked() {
                    @Override
                    public void onRoleClicked(int which) {
                        onRoleChanged(mRoles[which]);
                    }
                }).show(getActivity().getSupportFragmentManager(), "DialogRole");
            }
        });

        mVersionView = view.findViewById(R.id.deviceActivityIODDVersion);
        mVersionButton = view.findViewById(R.id.deviceActivityVersionButton);
        // Hidden until setDevices reports more than one version.
        mVersionButton.setVisibility(View.GONE);
        mVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVersionsDialog();
            }
        });

        mVendorView = view.findViewById(R.id.deviceActivityVendor);
        mProductView = view.findViewById(R.id.deviceActivityProduct);
        mDeviceImageView = view.findViewById(R.id.deviceActivityDeviceImage);
        mVendorImageView = view.findViewById(R.id.deviceActivityVendorLogo);
    }

    /**
     * Fills in the vendor name and starts loading the vendor logo. It then shows the version
     * followed by the formatted release date in parentheses, so version 1.1 appears as "1.1
     * (date)". Last, it loads the stored role for the vendor and device ID, shows it and reports
     * it to the activity.
     */
    public void setDevice(IIODevice device, IODDDevice dev) {
        mDevice = device;
        mCurrentIODDDevice = dev;

        String venName = device.getProfileBody().getDeviceIdentity().getVendorName();
        mVendorView.setText(venName);

        Repository repository = RepositoryManager.getInstance(getContext()).getCurrentRepository();
        if (repository != null) {
            // The logo arrives later through the callback; a failure leaves the image as it is,
            // and with no current repository nothing is loaded.
            repository.getImage(getContext(), mCurrentIODDDevice, mDevice.getProfileBody().getDeviceIdentity().getVendorLogo().getName(), new Callback<Bitmap>() {
                @Override
                public void completed(Bitmap result) {
                    mVendorImageView.setImageBitmap(result);
                }

                @Override
                public void failed(Throwable e) {
                }
            });
        }

        String date = DateUtils.parseToString(mDevice.getDocumentInfo().getReleaseDate(), DateUtils.DATE_DAY_FORMAT_REVERSE);
        String v = mDevice.getDocumentInfo().getVersion();
        v += " (" + date + ")";
        mVersionView.setText(v);

        // The IDs come from dev, so dev must not be null here.
        mCurrentSettings = DeviceSettingsConfiguration.loadConfiguration(getActivity(), mCurrentIODDDevice.vendorId, mCurrentIODDDevice.deviceId);
        mRoleView.setText(mCurrentSettings.role);
        mListener.onRoleChanged(mCurrentSettings.role);
    }

    /**
     * Loads the variant's symbol image, using the IODD device from the last setDevice call for the
     * lookup.
     */
    public void setDeviceVariant(IDeviceVariantT device) {
        Repository repository = RepositoryManager.getInstance(getContext()).getCurrentRepository();
        if (repository != null) {
            repository.getImage(getContext(), mCurrentIODDDevice, device.getDeviceSymbol(), new Callback<Bitmap>() {
                @Override
                public void completed(Bitmap result) {
                    mDeviceImageView.setImageBitmap(result);
                }

                @Override
                public void failed(Throwable e) {
                }
            });
        }
    }

    public void setProduct(String product) {
        mProductView.setText(product);
    }

    /**
     * Stores the role in the current settings and saves them; the role label and the activity are
     * not updated here.
     */
    public void onRoleChanged(String role) {
        mCurrentSettings.role = role;
        DeviceSettingsConfiguration.saveConfiguration(getActivity(), mCurrentIODDDevice.vendorId, mCurrentIODDDevice.deviceId, mCurrentSettings);
    }

    public void setDevices(ArrayList<IODDDevice> devices) {
        mDevices = devices;
        // A null list counts as empty: two versions show the button, while one version or null
        // hide it.
        int deviceCount = devices == null ? 0 : devices.size();
        mVersionButton.setVisibility(deviceCount > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The chosen position is passed on to the activity, if one is still attached.
     */
    private void openVersionsDialog() {
        VersionsDialog.newInstance(getContext(), new VersionsDialog.OnChooseVersionClicked() {
            @Override
            public void onVersionClicked(int which) {
                if (mListener != null) {
                    mListener.onDocVersionChanged(which);
                }
            }
        }, mDevices).show(getActivity().getSupportFragmentManager(), "DialogVersions");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other host fails here with a RuntimeException.
        if (context instanceof OnDeviceInfoFragmentInteractionListener) {
            mListener = (OnDeviceInfoFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDeviceInfoFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Unregistered before super.onDetach, while getActivity() still returns the host.
        getActivity().unregisterReceiver(mDeviceSettingsReceiver);

        super.onDetach();
        mListener = null;
    }

    /**
     * Applies settings delivered by the receiver: it replaces the cached settings, updates the
     * role label and tells the activity.
     */
    @Override
    public void deviceSettingsChanged(DeviceSettings deviceSettings) {
        mCurrentSettings = deviceSettings;
        mRoleView.setText(deviceSettings.role);
        mListener.onRoleChanged(mCurrentSettings.role);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnDeviceInfoFragmentInteractionListener {
        void onRoleChanged(String role);
        void onDocVersionChanged(int which);
    }
}
