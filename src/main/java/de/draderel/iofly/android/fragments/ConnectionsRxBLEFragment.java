/*
 * Lists nearby ioFly Bluetooth Low Energy devices and opens a connection to the one the user taps.
 * A scan filtered on the two serial service UUIDs feeds each result into retrieveSerial. That
 * method adds unseen addresses to bleDevices on the UI thread and starts one serial read per
 * address through IOFlySerialBleManager; the reply comes back through receiveSerial and is written
 * into the matching entry. The scanning flag makes start and stop do nothing when repeated, and
 * openingDevice blocks a second tap until the connection succeeds, fails or is cancelled. Scanning
 * starts from onCreateView only after permissions are granted and Bluetooth is on, and it stops in
 * onPause and on each tap that is not blocked.
 */
package de.draderel.iofly.android.fragments;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.adapters.MyConnectionsBLERecyclerViewAdapter;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.channels.IOFlySerialBleManager;
import de.draderel.iofly.android.communication.common.channels.ISerialReceiver;
import de.draderel.iofly.android.communication.iofly.IOFlyBLEService;
import de.draderel.iofly.android.communication.iofly2.IOFly2BLEService;
import de.draderel.iofly.android.dialogs.MessageDialog;
import de.draderel.iofly.android.models.BLEDevice;
import de.draderel.iofly.android.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import timber.log.Timber;

public class ConnectionsRxBLEFragment extends ConnectionFragmentBase implements MyConnectionsBLERecyclerViewAdapter.OnListFragmentInteractionListener, ISerialReceiver {

    /**
     * Request codes for the permission dialogs; all three hold 6, so a permission result carries
     * the same code whichever set was requested.
     */
    private static final int REQUEST_BLE_PERMISSION = 6;
    private static final int REQUEST_BLE_S_PERMISSION = 6;
    private static final int REQUEST_BLE_Q_PERMISSION = 6;
    private static final int EXPIRATION_CHECK_START_DELAY_IN_MS = 1000;
    private static final int EXPIRATION_CHECK_INTERVAL_IN_MS = 5000;
    private static final int EXPIRATION_AFTER_IN_MS = 30000;
    private TextView mBleListFoundText;
    private RelativeLayout mBleListLoadingContainer;
    private ProgressBar mBleListProgress;
    private TextView mBleListNoBleText;
    private RecyclerView mBleListView;
    private LinearLayout mBleListViewContainer;

    private MyConnectionsBLERecyclerViewAdapter mBleViewAdapter;
    private List<BLEDevice> bleDevices;
    private TimerTask expiryTask;
    private Timer expiryTimer;

    private final Map<String, Long> expiryMap = new ConcurrentHashMap<>();

    /**
     * True from a tap that starts a connection until it succeeds, fails, the connect dialog is
     * cancelled or a scan start runs; while true, further taps are ignored.
     */
    private boolean openingDevice = false;
    /**
     * MAC addresses whose serial read is still open. retrieveSerial adds an address before
     * readName and receiveSerial removes it, so a device has at most one read running. It is a
     * copy-on-write list because the scan and serial callbacks touch it outside runOnUiThread.
     */
    private final List<String> currentlyRetrievingSerial4MacAdresses = new CopyOnWriteArrayList<String>();

    @Override
    public String getConnectionType() {
        return getString(R.string.connection_tab_ble);
    }

    /**
     * Chooses the service class by comparing the device's stored service UUID string with each
     * known serial UUID, after stopping the scan. A device stored with an empty UUID (none
     * advertised) matches neither, only shows a toast and releases the openingDevice lock again.
     */
    @Override
    public void onItemClicked(BLEDevice bleDevice) {
        if (openingDevice)
            return;

        openingDevice = true;

        cancelScan();

        if (bleDevice.getServiceUUID().equals(IOFlyBLEService.SERIAL_SERVICE_UUID.toString())) {
            showConnectDialog();

            openDevice(new IOFlyBLEService(bleDevice.getBluetoothDevice()));
            // Records application-wide which protocol generation was chosen.
            MainApplication.setIoFlyVersion("ioFly");
        } else if (bleDevice.getServiceUUID().equals(IOFly2BLEService.SERIAL_SERVICE_UUID.toString())) {
            showConnectDialog();

            openDevice(new IOFly2BLEService(bleDevice.getBluetoothDevice()));
            MainApplication.setIoFlyVersion("ioFly2");
        } else {
            openingDevice = false;
            Toast.makeText(getContext(), R.string.connection_without_uuid, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionSuccessful() {
        super.onConnectionSuccessful();
        openingDevice = false;
    }

    @Override
    public void onConnectionFailed() {
        super.onConnectionFailed();
        openingDevice = false;
    }

    /**
     * Any button of the connect dialog aborts the pending connection and lets a new tap through.
     */
    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        cancelConnection();
        openingDevice = false;
    }

    /**
     * Reply to IOFlySerialBleManager.readName: s is the MAC address used as the key in
     * retrieveSerial, and s1 is the serial read from the device. The address is released at once,
     * outside the UI thread, so a later scan result can retry the read when s1 is empty. The entry
     * itself is changed on the UI thread because bleDevices backs the adapter.
     */
    @Override
    public void receiveSerial(String s, String s1) {
        currentlyRetrievingSerial4MacAdresses.remove(s);

        // When the fragment is detached the serial is dropped, but the address has already been
        // released.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                updateItem(s, s1);

                mBleViewAdapter.notifyDataSetChanged();
                Timber.d("Found serial [%s]", s1);
            });
        }
    }

    /**
     * Every scan result, single or batched, goes into retrieveSerial with the device, its
     * advertised name and the first advertised service UUID.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, @NonNull ScanResult result) {
            super.onScanResult(callbackType, result);

            // Only the first service UUID is kept; with none advertised the empty string is
            // stored, which onItemClicked later rejects.
            String uuid = result.getScanRecord().getServiceUuids().size() > 0 ?
                    result.getScanRecord().getServiceUuids().get(0).toString() : "";
            retrieveSerial(result.getDevice(), result.getScanRecord().getDeviceName(), uuid);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            for (ScanResult result : results) {
                // Batched results are replayed one by one with callback type 0, which onScanResult
                // does not read.
                onScanResult(0, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            // Maps the code to a message, shows the no-Bluetooth view and clears the scanning flag
            // so a later startBleScan can run again.
            handleBleScanException(errorCode);
            Toast.makeText(getContext(), "Scan error: " + errorCode, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Set after startScan and cleared by stopBleScan or a scan failure; startBleScan and
     * stopBleScan check it, so repeated calls do nothing.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connections_ble_list, container, false);

        mBleListViewContainer = view.findViewById(R.id.bleListContainer);
        mBleListViewContainer.setVisibility(View.VISIBLE);

        // A new list each time the view is created, so devices found earlier are dropped; the
        // adapter is built on this same list, which later code changes before calling
        // notifyDataSetChanged.
        bleDevices = new ArrayList<>();
        mBleViewAdapter = new MyConnectionsBLERecyclerViewAdapter(bleDevices, this);
        mBleListView = view.findViewById(R.id.bleList);
        if (mBleListView != null) {
           mBleListView.setAdapter(mBleViewAdapter);
        }
        mBleListFoundText = view.findViewById(R.id.bleListFoundText);
        setFoundMessage();

        mBleListLoadingContainer = view.findViewById(R.id.bleListLoadingContainer);
        mBleListProgress = view.findViewById(R.id.bleListProgress);
        mBleListNoBleText = view.findViewById(R.id.bleListNoBleText);


        // If permissions are missing, checkPermissions has already requested them and no scan is
        // started here; the status views keep their layout defaults.
        if (checkPermissions()) {
            if (BluetoothUtils.isBluetoothEnabled()) {
                initiateScan();
                setBluetoothStatusViews(true);
            } else {
                setBluetoothStatusViews(false);
                MessageDialog.newInstance(R.string.dialog_info_no_bluetooth_title, R.string.dialog_info_no_bluetooth_message).show(getChildFragmentManager(), "DialogNoBluettoth");
            }
        }

        return view;
    }

    /**
     * True shows the loading area of a running scan; false replaces it with the no-Bluetooth text.
     */
    private void setBluetoothStatusViews(final boolean enabled) {
        if (enabled) {
            mBleListNoBleText.setVisibility(View.GONE);
            mBleListLoadingContainer.setVisibility(View.VISIBLE);
        } else {
            mBleListNoBleText.setVisibility(View.VISIBLE);
            mBleListLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelScan();
    }

    /**
     * Puts the count into the found-devices text: three entries give "3", while an empty list
     * gives the R.string.non text instead of "0".
     */
    private void setFoundMessage() {
        String devices = getString(R.string.non);
        if (!bleDevices.isEmpty())
            devices = String.valueOf(bleDevices.size());

        mBleListFoundText.setText(getString(R.string.ble_devices_found, devices));
    }

    /**
     * Permission sets by platform level: legacy Bluetooth plus coarse location; from O_MR1 fine
     * location is added; from S only the runtime scan and connect permissions are used.
     */
    private static String[] PERMISSIONS_BLE = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private static String[] PERMISSIONS_BLE_O_MR1 = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private static String[] PERMISSIONS_BLE_S = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
    };

    /**
     * Returns true only when every permission in the set for the running SDK is granted; otherwise
     * it requests the whole set and returns false. The accumulating && stops querying after the
     * first denial: on S with BLUETOOTH_SCAN denied, BLUETOOTH_CONNECT is never checked.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && getActivity() != null) {
            boolean granted = true;
            for (String PERMISSION : PERMISSIONS_BLE_S) {
                granted = granted && PermissionChecker.checkSelfPermission(getActivity(), PERMISSION) == PackageManager.PERMISSION_GRANTED;
            }

            if (!granted) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_BLE_S, REQUEST_BLE_S_PERMISSION);
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && getActivity() != null) {
            boolean granted = true;
            for (String PERMISSION : PERMISSIONS_BLE_O_MR1) {
                granted = granted && PermissionChecker.checkSelfPermission(getActivity(), PERMISSION) == PackageManager.PERMISSION_GRANTED;
            }

            if (!granted) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_BLE_O_MR1, REQUEST_BLE_PERMISSION);
                return false;
            }
        } else {
            boolean granted = true;
            for (String PERMISSION : PERMISSIONS_BLE) {
                granted = granted && PermissionChecker.checkSelfPermission(getActivity(), PERMISSION) == PackageManager.PERMISSION_GRANTED;
            }

            if (!granted) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_BLE, REQUEST_BLE_PERMISSION);
                return false;
            }
        }
        return true;
    }

    /**
     * Any exception from the scanner is logged and swallowed; the scanning flag then stays false
     * because it is set only after startScan returns.
     */
    private void initiateScan() {
        try {
            startBleScan();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void cancelScan() {
        stopBleScan();
    }

    /**
     * Starts a scan only when the caller asks for one and Bluetooth is on. Otherwise it stops a
     * running scan and shows the no-Bluetooth text; when no scan is running the views are left as
     * they are, even with Bluetooth off.
     */
    public void setScan(boolean enable) {
        final boolean enabled = BluetoothUtils.isBluetoothEnabled();
        if (enabled && enable) {
            initiateScan();
            setBluetoothStatusViews(true);
        } else {
            if (isScanning()) {
                cancelScan();
                setBluetoothStatusViews(false);
            }
        }
    }

    /**
     * Needs an attached fragment, since getActivity() is used without a null check; the clearing
     * runs on the UI thread, where the adapter reads bleDevices.
     */
    public void clearList() {
        getActivity().runOnUiThread(() -> {
            bleDevices.clear();
            setFoundMessage();
            mBleViewAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Does nothing while a scan is running, but always resets openingDevice, so starting a scan
     * also frees the tap lock.
     */
    private void startBleScan() {
        if (!isScanning()) {
            Timber.d("Starting BLE scan now.");
            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            // Low-latency mode with zero report delay delivers each advertisement through
            // onScanResult right away; setLegacy(false) also accepts extended advertising where
            // the hardware supports it.
            ScanSettings settings = new ScanSettings.Builder()
                    .setLegacy(false)
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(0L)
                    .setUseHardwareBatchingIfSupported(true)
                    .build();

            // A result passes when it matches either filter, so only devices advertising one of
            // the two serial service UUIDs are reported.
            List<ScanFilter> filters = new ArrayList<>();
            filters.add(new ScanFilter.Builder().setServiceUuid(IOFlyBLEService.SERIAL_SERVICE_UUID).build());
            filters.add(new ScanFilter.Builder().setServiceUuid(IOFly2BLEService.SERIAL_SERVICE_UUID).build());

            scanner.startScan(filters, settings, scanCallback);
            scanning.set(true);
        }
        openingDevice = false;
    }

    private void stopBleScan() {
        if (isScanning()) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            scanning.set(false);
        }
    }

    /**
     * True when no entry has this address, found by a linear pass over bleDevices.
     */
    private boolean checkIfFirstTime(String macAdress) {
        for (int i = 0; i < bleDevices.size(); i++) {
            if (bleDevices.get(i).getDeviceAddress().equals(macAdress))
                return false;
        }
        return true;
    }

    /**
     * True when the matching entry has a non-empty serial; an address that is not in the list also
     * gives true.
     */
    private boolean checkIfHasSerial(String macAdress) {
        for (int i = 0; i < bleDevices.size(); i++) {
            BLEDevice device = bleDevices.get(i);
            if (device.getDeviceAddress().equals(macAdress)) {
                return !device.getDeviceSerial().isEmpty();
            }
        }
        return true;
    }

    /**
     * Renames every entry with this address; callers notify the adapter themselves.
     */
    private void updateItemName(String macAdress, String name) {
        for (int i = 0; i < bleDevices.size(); i++) {
            BLEDevice device = bleDevices.get(i);
            if (device.getDeviceAddress().equals(macAdress)) {
                device.setDeviceName(name);
            }
        }
    }

    /**
     * An empty serial leaves the entry as it is, so after a failed read checkIfHasSerial stays
     * false and the next scan result triggers a new read.
     */
    private void updateItem(String macAdress, String newSerial) {
        for (int i = 0; i < bleDevices.size(); i++) {
            BLEDevice device = bleDevices.get(i);
            if (device.getDeviceAddress().equals(macAdress)) {
                if (!newSerial.isEmpty())
                    device.setDeviceSerial(newSerial);
            }
        }
    }

    /**
     * Handles three cases per scan result. An unseen address is queued for adding with an empty
     * serial and then read; a known address with a serial only has its name refreshed; a known
     * address without a serial goes straight to a new read. A missing advertised name is replaced
     * by the R.string.no_IOLink_device_connected text.
     */
    private void retrieveSerial(BluetoothDevice device, String name, String uuid) {
        String macAddress = device.getAddress();

        if (name == null) {
            name = getString(R.string.no_IOLink_device_connected);
        }

        if (checkIfFirstTime(macAddress)) {
            final BLEDevice newDevice = new BLEDevice(device, "", name, uuid);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // Checked again on the UI thread because several results for one address can
                    // be queued before the first is added; two quick advertisements would
                    // otherwise create two rows.
                    if (checkIfFirstTime(macAddress)) {
                        bleDevices.add(newDevice);
                    }
                    mBleViewAdapter.notifyDataSetChanged();
                    setFoundMessage();
                });
            }

        } else {
            // Known device that already has a serial: only refresh its name
            if (checkIfHasSerial(macAddress)) {
                updateItemName(macAddress, name);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> mBleViewAdapter.notifyDataSetChanged());
                }
                return;
            }
        }

        // Skips a second read for an address whose first read has not answered yet.
        if (currentlyRetrievingSerial4MacAdresses.contains(macAddress))
            return;

        IOFlySerialBleManager manager = new IOFlySerialBleManager(getContext(), device);
        // The address is recorded before readName, so a result that arrives during the read is
        // stopped by the check above.
        currentlyRetrievingSerial4MacAdresses.add(macAddress);
        manager.readName(this);
    }

    /**
     * Turns a ScanCallback failure code into a log and toast message; an unknown code falls back
     * to a general text.
     */
    private void handleBleScanException(int e) {
        String message;
        switch (e) {
            case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                message = "Scan was already started.";
                break;
            case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.bluetooth_not_enabled, Toast.LENGTH_LONG).show();
                }
                message = "Enable bluetooth and try again";
                break;
            case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                message = "SCAN_FAILED_INTERNAL_ERROR";
                break;
            case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                message = "On Android 6.0 location permission is required. Implement Runtime Permissions";
                break;
            case ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES:
                message = "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES";
                break;
            case ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY:
                message = "SCAN_FAILED_SCANNING_TOO_FREQUENTLY";
                break;
            default:
                message = "Unable to start scanning";
                break;
        }
        Timber.w("EXCEPTION [%s]", message);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            setBluetoothStatusViews(false);
        }
        // Cleared even when the fragment is detached, so the next start attempt is not blocked.
        scanning.set(false);
    }

    private boolean isScanning() {
        return scanning.get();
    }
}
