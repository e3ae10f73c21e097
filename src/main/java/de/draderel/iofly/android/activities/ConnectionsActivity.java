package de.draderel.iofly.android.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.communication.common.services.IOLinkCommunicationService;
import de.draderel.iofly.android.fragments.ConnectionsIODDFragment;
import de.draderel.iofly.android.fragments.ConnectionsNetworkFragment;
import de.draderel.iofly.android.fragments.ConnectionsRxBLEFragment;
import de.draderel.iofly.android.fragments.SettingsFragment;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;

/**
 * Launcher: tabs for BLE, Wi-Fi, the IODD browser and the app settings, one fragment shown at a
 * time in connectionsFragmentContainer. Keeps IOLinkCommunicationService bound while it lives, so
 * the connection opened here survives into the loading and device screens.
 */
public class ConnectionsActivity extends AppCompatActivity implements Themeable {

    /**
     * The code ConnectionsRxBLEFragment requests its permissions with, on this activity.
     */
    private static final int REQUEST_BLE_PERMISSION = 6;

    private ConnectionsRxBLEFragment mBleFragment;
    private ConnectionsNetworkFragment mNetworkFragment;
    private ConnectionsIODDFragment mIoddFragment;
    private SettingsFragment mSettingsFragment;
    private Fragment mCurrentFragment;

    boolean isIoLinkServiceBound = false;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            IOLinkCommunicationService.IOLinkBinder binder = (IOLinkCommunicationService.IOLinkBinder) iBinder;
            // Without the service the fragments' openDevice does nothing.
            mBleFragment.setIOLinkCommunicationService(binder.getService());
            mNetworkFragment.setIOLinkCommunicationService(binder.getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connections);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.toolbar_title2);
        title.setText(R.string.app_name);
        applyCurrentTheme();

        // Must run before SettingsFragment creates its view, which reads the current repository.
        createDefaultRepository();

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            mBleFragment = new ConnectionsRxBLEFragment();
            mNetworkFragment = new ConnectionsNetworkFragment();
            mIoddFragment = new ConnectionsIODDFragment();
            mSettingsFragment = new SettingsFragment();
            // commitNow attaches the fragments, so getConnectionType below can read their strings.
            fragmentManager.beginTransaction()
                    .add(R.id.connectionsFragmentContainer, mBleFragment, "ConnectionsBle")
                    .add(R.id.connectionsFragmentContainer, mNetworkFragment, "ConnectionsWifi")
                    .add(R.id.connectionsFragmentContainer, mIoddFragment, "ConnectionsIodd")
                    .add(R.id.connectionsFragmentContainer, mSettingsFragment, "ConnectionsSettings")
                    .hide(mNetworkFragment)
                    .hide(mIoddFragment)
                    .hide(mSettingsFragment)
                    .commitNow();
            mCurrentFragment = mBleFragment;
        } else {
            // The fragment manager has restored the fragments and which of them is shown.
            mBleFragment = (ConnectionsRxBLEFragment) fragmentManager.findFragmentByTag("ConnectionsBle");
            mNetworkFragment = (ConnectionsNetworkFragment) fragmentManager.findFragmentByTag("ConnectionsWifi");
            mIoddFragment = (ConnectionsIODDFragment) fragmentManager.findFragmentByTag("ConnectionsIodd");
            mSettingsFragment = (SettingsFragment) fragmentManager.findFragmentByTag("ConnectionsSettings");
            for (Fragment fragment : new Fragment[]{mBleFragment, mNetworkFragment, mIoddFragment, mSettingsFragment}) {
                if (!fragment.isHidden()) {
                    mCurrentFragment = fragment;
                }
            }
        }

        setupTab(R.id.connectionsTabBle, mBleFragment.getConnectionType(), mBleFragment);
        setupTab(R.id.connectionsTabWifi, mNetworkFragment.getConnectionType(), mNetworkFragment);
        setupTab(R.id.connectionsTabIodd, mIoddFragment.getConnectionType(), mIoddFragment);
        setupTab(R.id.connectionsTabSettings, getString(R.string.connection_tab_settings), mSettingsFragment);

        isIoLinkServiceBound = bindService(new Intent(this, IOLinkCommunicationService.class), mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The BLE fragment stops its scan in onPause and Wi-Fi discovery runs only while its tab
        // is shown, so both are started again here.
        setScanning(mCurrentFragment, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setScanning(mCurrentFragment, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isIoLinkServiceBound) {
            unbindService(mConnection);
            isIoLinkServiceBound = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_BLE_PERMISSION) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment asked on create and does not scan after the grant by itself.
            if (granted) {
                mBleFragment.setScan(true);
            }
        }
    }

    private void setupTab(int tabId, String label, final Fragment fragment) {
        TextView tab = findViewById(tabId);
        tab.setText(label);
        tab.setSelected(fragment == mCurrentFragment);
        tab.setOnClickListener(view -> showTab(fragment));
    }

    /**
     * The vendors of the current repository, which may have changed in the settings, are loaded
     * each time the IODD tab is selected, also when it is already shown.
     */
    private void showTab(Fragment fragment) {
        if (fragment != mCurrentFragment) {
            setScanning(mCurrentFragment, false);
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(fragment).commit();
            mCurrentFragment = fragment;

            findViewById(R.id.connectionsTabBle).setSelected(fragment == mBleFragment);
            findViewById(R.id.connectionsTabWifi).setSelected(fragment == mNetworkFragment);
            findViewById(R.id.connectionsTabIodd).setSelected(fragment == mIoddFragment);
            findViewById(R.id.connectionsTabSettings).setSelected(fragment == mSettingsFragment);
        }
        setScanning(fragment, true);
        if (fragment == mIoddFragment) {
            mIoddFragment.loadVendors();
        }
    }

    private void setScanning(Fragment fragment, boolean scan) {
        if (fragment == mBleFragment) {
            mBleFragment.setScan(scan);
        } else if (fragment == mNetworkFragment) {
            mNetworkFragment.scanDevices(scan);
        }
    }

    /**
     * On a fresh install no repository exists. The default one is created the way
     * RepositoryDetailsFragment creates an IODDFINDER repository; saving gives it its id and makes
     * it the current one.
     */
    private void createDefaultRepository() {
        RepositoryManager repositoryManager = RepositoryManager.getInstance(this);
        if (repositoryManager.getRepositories().isEmpty()) {
            RepositoryConfiguration configuration = repositoryManager.createConfiguration(RepositoryManager.REPOSITORY_TYPE.IODDFINDER);
            configuration.setUrl("https://" + RepositoryManager.REPOSITORY_TYPE.IODDFINDER.toString());
            configuration.setProtocol(RepositoryManager.REPOSITORY_TYPE.IODDFINDER);
            repositoryManager.saveRepositoryConfiguration(configuration);
        }
    }

    @Override
    public void applyCurrentTheme() {
        Theme theme = ThemeUtils.currentTheme;
        if (theme != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(theme.headerColor));
            Toolbar tb = findViewById(R.id.toolbar);
            if (tb != null) {
                TextView tv = tb.findViewById(R.id.toolbar_title2);
                tv.setTextColor(theme.headerTitleColor);
            }
        }
    }
}
