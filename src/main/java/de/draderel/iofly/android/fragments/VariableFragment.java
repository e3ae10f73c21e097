/*
 * Shows one device parameter taken from a menu item, lets the user edit and write it back, and
 * polls its value while it is dynamic. setDevice should be called before setRef, because setRef
 * looks up the favorite state from the stored device, spec version and role. setRef must run after
 * onCreateView, since it fills the views built there. setRef then builds mParameter, reads the
 * access rights into mReadable and mWriteable, and schedules a first read. Each successful read
 * fills both the read-only view and the edit view, then schedules the next poll through
 * dynamicHandler. Writes go through the same communication device, and their callbacks are moved
 * back to the UI thread before any view is touched.
 */
package de.draderel.iofly.android.fragments;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.cmd.DLIsduTransport;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.dialogs.ErrorPopUpDialog;
import de.draderel.iofly.android.dialogs.InfoPopUpDialog;
import de.draderel.iofly.android.dialogs.MessageDialog;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iofly.android.models.views.Favorite;
import de.draderel.iofly.android.models.views.menu.IMenuItem;
import de.draderel.iofly.android.receivers.DeviceParameterReceiver;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iofly.android.utils.FavoritesUtils;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iofly.android.views.parameters.IParameterView;
import de.draderel.iofly.android.views.parameters.ParameterViewFactory;
import de.draderel.iolink.interfaces.IAccessRightsT;
import de.draderel.iolink.interfaces.IIODevice;

import timber.log.Timber;

/**
 * Listens for parameter broadcasts through DeviceParameterReceiver and takes the current theme
 * colors for its apply and reset buttons.
 */
public class VariableFragment extends Fragment implements DeviceParameterReceiver.DeviceParameterListener, Themeable {

    // dynamic runnable
    private final Runnable dynamicRunnable = this::readValue;
    // current parameter
    protected IParameter mParameter;
    /**
     * Created in onCreateView, registered in onResume and unregistered in onPause, so broadcasts
     * arrive only while the fragment is resumed.
     */
    DeviceParameterReceiver mParameterReceiver;
    // favorite button
    private ImageButton mFavButton;
    // name view;
    private TextView mNameView, mDescriptionView;
    // unit view
    private TextView mUnitView;
    // value view
    private TextView mValueView;
    // progress bar
    private ProgressBar mProgress;
    // progress bar
    private ProgressBar mEditProgress;
    // no communication view
    private TextView mCommunicationView;
    /**
     * Set only by setAccessRights and only when the rights are non-null, so a parameter without
     * rights keeps the flags of the previous one (both start false).
     */
    boolean mWriteable = false;
    boolean mReadable = false;
    /**
     * Taken from the host activity's service in initView. It decides whether readValue asks the
     * device or shows default values, and whether the edit view is built.
     */
    boolean mServiceAvailable = false;
    // ref to readable view
    private RelativeLayout mReadableContainer;
    // ref to writeable container
    private RelativeLayout mWriteableContainer;
    // edit view container
    private RelativeLayout mWritableEditViewContainer;
    // Write parameter layout
    IParameterView mWriteValueView;
    // current device
    private IIODevice mDevice;
    // current spec version
    private String mSpecVersion;
    // current role
    private String mRole;
    // favorite
    private Favorite mFavorite;
    // menu item
    private IMenuItem mMenuItem;
    // current breadcrumbPath
    private String mBreadcrumbPath;
    // favorites fragment
    private FavoriteFragment mFavoritesFragment;
    // dynamic handler
    private Handler dynamicHandler;
    /**
     * Set by stopDynamicTimer and cleared by setRef. While true, startDynamicTimer schedules
     * nothing, so a read already in flight cannot restart polling.
     */
    private boolean dynamicTimerStopped = false;
    // set while the fragment is stopped
    private boolean mFragmentStopped = false;
    // apply button
    Button mApplyButton;
    // reset button
    private Button mResetButton;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Device
     * and parameter data are passed later through setDevice and setRef.
     */
    public VariableFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_variable, container, false);
        mNameView = rootView.findViewById(R.id.variableFragmentName);
        mDescriptionView = rootView.findViewById(R.id.variableFragmentDescription);
        mValueView = rootView.findViewById(R.id.variableFragmentValue);
        mUnitView = rootView.findViewById(R.id.variableFragmentUnit);
        mCommunicationView = rootView.findViewById(R.id.variableFragmentNoCoomunicationLabel);
        mProgress = rootView.findViewById(R.id.variableFragmentProgress);
        mEditProgress = rootView.findViewById(R.id.variableFragmentEditProgress);
        mReadableContainer = rootView.findViewById(R.id.variableFragmentReadableContainer);
        mWriteableContainer = rootView.findViewById(R.id.variableFragmentWriteableContainer);
        mWritableEditViewContainer = rootView.findViewById(R.id.variableFragmentEditViewContainer);
        ImageButton infoButton = rootView.findViewById(R.id.variableFragmentInfoButton);
        infoButton.setOnClickListener((View view) -> openInfoDialog());
        mFavButton = rootView.findViewById(R.id.variableFragmentFavButton);
        mFavButton.setOnClickListener((View view) -> changeFavState());
        mApplyButton = rootView.findViewById(R.id.variableFragmentApplyButton);
        mApplyButton.setOnClickListener((View view) -> applyChanges());
        mResetButton = rootView.findViewById(R.id.variableFragmentResetButton);
        mResetButton.setOnClickListener((View view) -> resetChanges());
        // The receiver is only built here and stays inactive until onResume registers it.
        mParameterReceiver = new DeviceParameterReceiver(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, because applyCurrentTheme colors the apply and reset buttons
        // found there.
        applyCurrentTheme();
    }

    /**
     * open info dialog *
     */
    private void openInfoDialog() {
        try {
            // Builds a ';'-joined identifier from the optional parts. For example, id "A",
            // subindex 3, no display format, no gradient and unit code 1001 gives "A;3;1001". A
            // subindex of 0 or less is left out.
            String id = mParameter.getId();
            if (mParameter.getSubindex() > 0) {
                id += ";" + mParameter.getSubindex();
            }
            if (mParameter.getDisplayFormat() != null) {
                id += ";" + mParameter.getDisplayFormat();
            }
            if (mParameter.getGradient() != null) {
                id += ";" + mParameter.getGradient();
            }
            if (mParameter.getUnitCode() != null) {
                id += ";" + mParameter.getUnitCode();
            }
            String bitLength = "";
            // A negative bit length leaves the field empty in the dialog.
            if (mParameter.getBitLength() > -1) {
                bitLength = String.valueOf(mParameter.getBitLength());
            }

            String unit = "";
            if (mParameter.getUnitCode() != null) {
                unit = IoFlyUtils.getUnit(mParameter.getUnitCode()).getAbbr();
            }
            // Any exception here, such as mParameter still being null before setRef, is only
            // logged and no dialog opens.
            InfoPopUpDialog.newInstance(getContext(), mParameter.getDatatype().getType(), unit, id, bitLength, mParameter.getAccessRights().value(), mParameter.isDynamic()).show(getChildFragmentManager(), "DialogInfo");

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * apply changes *
     */
    protected void applyChanges() {
        try {
            // mWriteValueView is null when no edit view was built: the parameter is not writable,
            // the service was unavailable, or the factory returned null.
            if (mWriteValueView != null) {
                // Buttons are disabled before anything is checked so a second tap cannot start
                // another write. Each early return below enables them again.
                disableButtons();
                ISensorValue selectedValue = mWriteValueView.getValue();
                if (selectedValue == null) {
                    enableButtons();
                    return;
                }
                // show error
                if (selectedValue.isErrorValue()) {
                    showErrorMessage(getString(R.string.dialog_value_wrong_format));
                    enableButtons();
                    return;
                }
                String invalidMessage = mWriteValueView.isValid();
                if (invalidMessage != null) {
                    showErrorMessage(invalidMessage);
                    enableButtons();
                    return;
                }
                // show progressbar
                showEditProgressBar();

                // The callbacks may arrive off the UI thread, so each one posts its work to the
                // activity's UI thread. If the fragment is no longer attached, nothing is posted.
                MainApplication.getCommunicationDevice().runCommand(DLIsduTransport.createSetVariableCommand(mParameter, selectedValue), new ICommandCallback() {
                    @Override
                    public void onError(final ClientErrorResponse response) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                showErrorMessage(response);
                                enableButtons();
                            });
                        }
                    }

                    @Override
                    public void onComplete(final ICommandResponse response) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                try {
                                    // On success, the views are refreshed from mParameter and the
                                    // confirmation dialog appears before the buttons are enabled
                                    // again.
                                    changesApplied();
                                    enableButtons();
                                } catch (Exception e) {
                                    Timber.e(e);
                                }
                            });
                        }
                    }
                });
            } else {
                Timber.e("NULL OCCURED!");
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * changes applied. Updates value views *
     */
    private void changesApplied() {
        // update value views
        try {
            // Uses the value mParameter holds now, without sending a new read, to update both the
            // read-only and the edit view.
            ISensorValue sensorValue = mParameter.getSensorValue();
            setReadableView(sensorValue);
            setWriteableView(sensorValue);
        } catch (Exception e) {
            Timber.e(e);
        }

        // The click listener does nothing, so the dialog only informs the user.
        MessageDialog messageDialog = MessageDialog.newInstance(getContext(), R.string.dialog_write_parameter_title, R.string.dialog_write_parameter_message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NOP
                    }
                });
        messageDialog.show(getChildFragmentManager(), "dialogParameterWritten");
        hideEditProgressBar();
    }

    /**
     * show error message *
     */
    protected void showErrorMessage(ClientErrorResponse response) {
        try {
            // Shows the response's full text through the string overload, which also hides the
            // edit progress bar.
            showErrorMessage(response.getFullErrorMessage());
            hideEditProgressBar();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * show error message
     */
    private void showErrorMessage(String errorMessage) {
        // Validation failures, write failures and read failures all appear with the
        // write-parameter title.
        ErrorPopUpDialog errorMessageDialog = ErrorPopUpDialog.newInstance(R.string.dialog_write_parameter_title, errorMessage);
        errorMessageDialog.show(getChildFragmentManager(), "dialogParameterNotWritten");
        // Hiding the bar here means every error path clears the spinner that applyChanges showed.
        hideEditProgressBar();
    }

    /**
     * show edit progressbar *
     */
    private void showEditProgressBar() {
        // The null check covers calls made before onCreateView has found the bar.
        if (mEditProgress != null) {
            mEditProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide edit progressbar *
     */
    private void hideEditProgressBar() {
        if (mEditProgress != null) {
            mEditProgress.setVisibility(View.GONE);
        }
    }

    /**
     * enable apply and reset buttons *
     */
    void enableButtons() {
        // Also called from onResume, so the buttons become usable again after the fragment comes
        // back.
        mApplyButton.setEnabled(true);
        mResetButton.setEnabled(true);
    }

    /**
     * disable apply and reset buttons *
     */
    private void disableButtons() {
        mApplyButton.setEnabled(false);
        mResetButton.setEnabled(false);
    }

    /**
     * resetChanges *
     */
    private void resetChanges() {
        if (mWriteValueView != null) {
            mWriteValueView.resetValue();
        }
    }

    /**
     * change fav state *
     */
    private void changeFavState() {
        try {
            // Looked up once from the activity's fragment manager and cached for later taps.
            if (mFavoritesFragment == null) {
                mFavoritesFragment = (FavoriteFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ioddDeviceFavoritesFragment);
            }
            // Toggles the state: an existing favorite is removed, otherwise a new one is built
            // from the device and menu data and stored.
            if (mFavorite != null) {
                FavoritesUtils.removeFavorite(getContext(), mFavorite);
                mFavorite = null;
            } else {
                if (mDevice != null) {
                    mFavorite = new Favorite();
                    // Joins vendor and device id with an underscore. For example, vendor 310 and
                    // device 1024 give "310_1024".
                    String vendorDeviceId = mDevice.getProfileBody().getDeviceIdentity().getVendorId() + "_" + mDevice.getProfileBody().getDeviceIdentity().getDeviceId();
                    mFavorite.setVendorDeviceId(vendorDeviceId);
                    mFavorite.setIoddVersion(mSpecVersion);
                    mFavorite.setRole(mRole);
                    mFavorite.setMenuPath(mBreadcrumbPath);
                    // The menu entry id is stored only when a menu item was given through setRef.
                    if (mMenuItem != null) {
                        mFavorite.setMenuEntryId(mMenuItem.getMenuIdPath());
                    }
                    mFavorite.setMenuTitle(mParameter.getName());
                    mFavorite.setSubindex(mParameter.getSubindex());
                    FavoritesUtils.addFavorite(getContext(), mFavorite);
                } else {
                    Timber.e("Error occured");
                }
            }
            // Refreshes the icon after either branch so it matches mFavorite.
            setFavButtonStyle();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * set fav button style *
     */
    private void setFavButtonStyle() {
        // A filled icon means mFavorite is set. The plain icon means it is null.
        if (mFavorite != null) {
            mFavButton.setImageResource(R.drawable.icon_add_favourite_selected);
        } else {
            mFavButton.setImageResource(R.drawable.icon_add_favourite);
        }
    }

    /**
     * set device *
     */
    public void setDevice(IIODevice device, String specVersion, String role) {
        try {
            // Only stores the values; no view changes here. setRef and changeFavState read them
            // later.
            mDevice = device;
            mSpecVersion = specVersion;
            mRole = role;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * set menu item reference and init parameter *
     */
    public void setRef(IMenuItem menuItem, String breadcrumbPath) {
        try {
            mMenuItem = menuItem;
            mBreadcrumbPath = breadcrumbPath;
            // Order matters: the parameter must exist before reloadFavoriteState and initView.
            // initView derives the access flags from it.
            mParameter = ParameterFactory.initParameter(menuItem);
            // Clears any earlier stop so polling can run for the newly shown parameter.
            dynamicTimerStopped = false;
            reloadFavoriteState();
            initView();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * reload favorite state *
     */
    public void reloadFavoriteState() {
        // Looks up the stored favorite for this device, spec version, role and menu item; it is
        // null when there is none.
        mFavorite = FavoritesUtils.getFavorite(getContext(), mDevice, mSpecVersion, mRole, mMenuItem);
        setFavButtonStyle();
    }

    /**
     * init view *
     */
    private void initView() {
        try {
            // The host must be an IODDDeviceActivity. Otherwise the cast throws, the exception is
            // logged and the rest of initView is skipped.
            mServiceAvailable = ((IODDDeviceActivity) getActivity()).getIoLinkService().isServiceAvailable();
            // init eg. access rights
            setAccessRights(mParameter.getAccessRights());
            // reset fav button
            setFavButtonStyle();
            // init parameter view
            if (mReadable) {
                // The read container is filled and shown only for readable parameters.
                initReadableView();
                mReadableContainer.setVisibility(View.VISIBLE);
            } else {
                mReadableContainer.setVisibility(View.GONE);
            }
            // init writeable view
            if (mWriteable && mServiceAvailable) {
                // The edit view is built only when the parameter is writable and the service is
                // available. Otherwise its container is hidden.
                initWriteableView();
                mWriteableContainer.setVisibility(View.VISIBLE);
            } else {
                mWriteableContainer.setVisibility(View.GONE);
            }
            // The first read is posted to the main looper 200 ms later, so readValue runs on the
            // UI thread after the views are set up.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // read value
                    readValue();
                }
            }, 200);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * set access rights *
     */
    private void setAccessRights(IAccessRightsT accessRights) {
        if (accessRights != null) {
            // Write-only counts as writable and read-only as readable, so a read/write parameter
            // sets both flags.
            mWriteable = accessRights.isWritable() || accessRights.isWriteOnly();
            mReadable = accessRights.isReadable() || accessRights.isReadOnly();
        }
    }

    /**
     * read current value *
     */
    private void readValue() {
        try {
            // Proceeds when no activity is attached or the attached one is not finishing.
            if (getActivity() == null || !getActivity().isFinishing()) {
                // With the service, the value is read from the device asynchronously. Without it,
                // defaults are shown at once below.
                if (mServiceAvailable) {
                    MainApplication.getCommunicationDevice().runCommand(DLIsduTransport.createGetVariableCommand(mParameter), new ICommandCallback() {
                        @Override
                        public void onError(ClientErrorResponse error) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorMessage(error);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onComplete(final ICommandResponse data) {
                            // The bytes are stored on the callback's thread. Only the view updates
                            // are moved to the UI thread.
                            mParameter.setByteData(data);
                            final ISensorValue sensorValue = mParameter.getSensorValue();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    try {
                                        setReadableView(sensorValue);
                                        setWriteableView(sensorValue);
                                        // Each successful read schedules the next one, so polling
                                        // stops after a failed read until something else calls
                                        // readValue.
                                        startDynamicTimer();
                                    } catch (Exception e) {
                                        Timber.e(e);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    if (mParameter != null) {
                        // Offline, the stored bytes are cleared so the default value is shown
                        // instead of a stale reading.
                        mParameter.resetByteData();
                        ISensorValue sensorValue = mParameter.getDefaultSensorValue();
                        setReadableView(sensorValue);
                        setWriteableView(sensorValue);
                    } else {
                        Timber.e("Error OCCURED");
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * start dynamic timer *
     */
    private void startDynamicTimer() {
        // check for dynamic
        if (mParameter.isDynamic() && getActivity() != null && !getActivity().isFinishing() && !dynamicTimerStopped && !mFragmentStopped) {
            // get interval
            int dynamicReadInterval = getResources().getInteger(R.integer.dynamicReadInterval);
            // The handler is created once and reused, so removeCallbacks below works on every
            // pending poll.
            if (dynamicHandler == null) {
                dynamicHandler = new Handler(Looper.getMainLooper());
            }
            dynamicTimerStopped = false;
            // Removing before posting keeps at most one poll pending, even when several reads
            // finish close together.
            dynamicHandler.removeCallbacks(dynamicRunnable);
            dynamicHandler.postDelayed(dynamicRunnable, dynamicReadInterval);
        }
    }

    /**
     * stop dynamic timer *
     */
    public void stopDynamicTimer() {
        try {
            // The flag is set before the callbacks are removed, so a read already in flight will
            // not schedule another poll when it completes.
            dynamicTimerStopped = true;
            if (dynamicHandler != null) {
                dynamicHandler.removeCallbacks(dynamicRunnable);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void initReadableView() {
        // name and description
        mNameView.setText(mParameter.getName());
        // A null description hides its view and clears the text left from the previous parameter.
        String description = mParameter.getDescription();
        if (description != null) {
            mDescriptionView.setVisibility(View.VISIBLE);
            mDescriptionView.setText(description);
        } else {
            mDescriptionView.setVisibility(View.GONE);
            mDescriptionView.setText("");
        }
        // unit
        mUnitView.setText(mParameter.getUnit());
        // set value view
        mValueView.setText("");
        // hide unit and value view
        mUnitView.setVisibility(View.GONE);
        // Unit and value stay hidden, with the progress bar showing, until setReadableView gets
        // the first value.
        mValueView.setVisibility(View.GONE);
        // show progressbar
        mProgress.setVisibility(View.VISIBLE);
        // show no connection view if needed
        if (!mServiceAvailable) {
            // The no-communication label shows when the service was unavailable during initView.
            mCommunicationView.setVisibility(View.VISIBLE);
        } else {
            mCommunicationView.setVisibility(View.GONE);
        }
    }

    /**
     * set readable view *
     */
    void setReadableView(ISensorValue sensorValue) {
        // Does nothing for parameters that are not readable, so the progress bar stays as
        // initReadableView left it.
        if (mReadable) {
            mValueView.setText(sensorValue.getDisplayString());
            // remove progressbar
            mProgress.setVisibility(View.GONE);
            // set unit and value view visible
            mUnitView.setVisibility(View.VISIBLE);
            mValueView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * init writeable view *
     */
    void initWriteableView() {
        // Clears the edit view of the previous parameter before a new one is built.
        mWritableEditViewContainer.removeAllViews();
        // The factory may return null. The container then stays empty and setWriteableView does
        // nothing.
        mWriteValueView = (IParameterView) ParameterViewFactory.getParameterView(getContext(), mParameter);
        if (mWriteValueView != null) {
            mWritableEditViewContainer.addView((View) mWriteValueView);
            // Gives the edit view a reference to this fragment and to the parameter it edits.
            mWriteValueView.setParent(this);
            mWriteValueView.setParameter(mParameter);
        }
    }

    /**
     * set writeable view *
     */
    void setWriteableView(ISensorValue sensorValue) {
        // Treats the first child as the edit view, which is the single view initWriteableView
        // adds.
        View editView = mWritableEditViewContainer.getChildAt(0);
        if (mWriteable && editView != null) {
            ((IParameterView) editView).updateData(sensorValue);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons are enabled again on each resume.
        enableButtons();
        // Listens for parameter data and device-lost broadcasts. Each registration is paired with
        // the unregister call in onPause.
        IntentFilter filterIntent = new IntentFilter();
        filterIntent.addAction("de.draderel.iofly.android.intents.INTENT_PARAMETER_DATA");
        filterIntent.addAction("de.draderel.iofly.android.intents.INTENT_DEVICE_LOST");
        getContext().registerReceiver(mParameterReceiver, filterIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume, so broadcasts stop while the fragment
        // is paused.
        getContext().unregisterReceiver(mParameterReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Acts only after a real onStop, so the first onStart does nothing and the first read
        // still comes from initView.
        if (mFragmentStopped) {
            mFragmentStopped = false;
            if (mParameter != null) {
                startDynamicTimer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike stopDynamicTimer, this leaves dynamicTimerStopped unchanged. A read already sent
        // does not schedule the next poll while stopped; polling restarts in onStart.
        mFragmentStopped = true;
        // Drops the pending poll. mFragmentStopped then keeps a read already in flight from
        // scheduling the next one.
        if (dynamicHandler != null) {
            dynamicHandler.removeCallbacks(dynamicRunnable);
        }
    }

    @Override
    public void onParameterValueReceived(ICommandResponse data) {
        // Incoming parameter data is only logged and does not change the views.
        Timber.d("Parameter changed: [%s]", data.getBytes());
    }

    @Override
    public void onDeviceLost() {
        // Shows the no-communication label, then reads again. readValue still branches on
        // mServiceAvailable as initView last set it.
        mCommunicationView.setVisibility(View.VISIBLE);
        if (mParameter != null) {
            // read value
            readValue();
        }
    }

    @Override
    public void applyCurrentTheme() {
        Theme theme;
        // When no theme is set, the buttons keep their layout colors.
        if ((theme = ThemeUtils.currentTheme) != null) {
            mApplyButton.setBackgroundColor(theme.primaryColor);
            mApplyButton.setTextColor(theme.primaryColorForeground);
            mResetButton.setBackgroundColor(theme.primaryColor);
            mResetButton.setTextColor(theme.primaryColorForeground);
        }
    }
}
