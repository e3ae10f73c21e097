/*
 * Android screen for viewing and editing the settings of the connected device. onCreate finds
 * three fragments in the layout, passes the device and a show-application flag from the intent to
 * the general fragment, and hides the network and repository fragments. onResume binds
 * IOLinkCommunicationService; each connection triggers a settings fetch through MainApplication's
 * communication device, and the results are pushed to the general and network fragments on the UI
 * thread. Fragments call back into the open, close and applySettings methods. Edits are written
 * one command per modified setting, followed by a single activation command, and onStop releases
 * the binding.
 */
package de.draderel.iofly.android.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.common.services.IOLinkCommunicationService;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgActivate;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.dialogs.ErrorPopUpDialog;
import de.draderel.iofly.android.fragments.DeviceSettingsFragment;
import de.draderel.iofly.android.fragments.DeviceSettingsNetworkFragment;
import de.draderel.iofly.android.fragments.RepositoriesListFragment;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlyDeviceSettings;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlySettingNetwork;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DeviceSettingsActivity
		extends AppCompatActivity
		implements Themeable {


	/**
	 * Intent extra keys read in onCreate; the device extra is expected to hold an IODDDevice and
	 * the show-application extra a boolean.
	 */
	public static final String EXTRA_KEY_DEVICE = "device";
	public static final String EXTRA_KEY_DEVICE_SETTINGS = "deviceSettings";
	public static final String EXTRA_KEY_DEVICE_SETTINGS_SHOW_APPLICATION = "deviceSettingsShowApplication";
	public static final String INTENT_DEVICE_SETTINGS_CHANGED = "de.draderel.iofly.android.intents.INTENT_DEVICE_SETTINGS_CHANGED";

	private IODDDevice mCurrentIODDDevice;
	private DeviceSettingsFragment mSettingsFragment;
	private DeviceSettingsNetworkFragment mNetworkFragment;
	private RepositoriesListFragment mRepositoryFragment;

	private IoFlyDeviceSettings mDeviceSettings;
	private IOLinkCommunicationService ioLinkService;
	boolean isIoLinkServiceBound = false;
	/**
	 * Holds the result of bindService, so a bind that was refused is attempted again on the next
	 * onResume, and onStop unbinds only a connection that was actually bound.
	 */
	private boolean mBindRequested = false;

	/**
	 * Every connection, including the one made after an onStop/onResume cycle, calls
	 * collectDeviceInfo, so the settings are fetched again each time the screen returns.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			IOLinkCommunicationService.IOLinkBinder binder = (IOLinkCommunicationService.IOLinkBinder) iBinder;
			ioLinkService = binder.getService();
			isIoLinkServiceBound = true;
			collectDeviceInfo();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			isIoLinkServiceBound = false;
		}
	};


	@Override
	protected void onResume() {
		super.onResume();
		if (!mBindRequested) {
			Intent intent = new Intent(this, IOLinkCommunicationService.class);
			// Binding in onResume but unbinding in onStop means a pause without a stop keeps the
			// existing binding, and the flag prevents binding twice.
			mBindRequested = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onStop() {
		super.onStop();

		if (mBindRequested) {
			// unbindService throws for a connection that is not bound, which is why this runs only
			// when the flag is set.
			unbindService(mConnection);
			mBindRequested = false;
			isIoLinkServiceBound = false;
		}
	}


	/**
	 * On activity start
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_settings);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setupActionBar();

		mSettingsFragment = (DeviceSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.deviceSettingsGeneralFragment);
		mNetworkFragment = (DeviceSettingsNetworkFragment) getSupportFragmentManager().findFragmentById(R.id.deviceSettingsNetworkFragment);
		mRepositoryFragment = (RepositoriesListFragment) getSupportFragmentManager().findFragmentById(R.id.deviceSettingsRepositoryFragment);

		if (getIntent().hasExtra(EXTRA_KEY_DEVICE)) {
			try {
				// A missing extras bundle, a failed cast or an exception from the fragment all
				// leave the device null, and the screen continues without it.
				mCurrentIODDDevice = (IODDDevice) getIntent().getExtras().get(EXTRA_KEY_DEVICE);
				mSettingsFragment.setCurrentIODevice(mCurrentIODDDevice);
			} catch (Exception e) {
				mCurrentIODDDevice = null;
			}
		}

		if (getIntent().hasExtra(EXTRA_KEY_DEVICE_SETTINGS_SHOW_APPLICATION)) {
			// The key is already known to be present, so the default of true applies only when the
			// stored value is not a boolean.
			boolean showApplication = getIntent().getBooleanExtra(EXTRA_KEY_DEVICE_SETTINGS_SHOW_APPLICATION, true);
			mSettingsFragment.showApplicationData(showApplication);
		}


		// These hides are committed without a back stack entry, so pressing back never reveals the
		// fragments again; only openNetworkSettings and openRepositorySettings show them.
		getSupportFragmentManager().beginTransaction().hide(mNetworkFragment).commit();
		getSupportFragmentManager().beginTransaction().hide(mRepositoryFragment).commit();

		applyCurrentTheme();
	}


	/**
	 * Fetch device info from ioLink Device
	 */
	private void collectDeviceInfo() {
		MainApplication.getCommunicationDevice().retrieveSettings(new IoFlyDeviceSettings.IDeviceSettingsCallback() {
			@Override
			public void onError(String errorMessage) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Showing a dialog fragment after the activity has saved its state throws,
						// so an error that arrives while stopped is dropped.
						if (!getSupportFragmentManager().isStateSaved()) {
							showErrorMessage(errorMessage);
						}
					}
				});
			}


			@Override
			public void onComplete(final IoFlyDeviceSettings deviceSettings) {
				// Stored on the callback's thread before the UI update is posted, so
				// getDeviceSettings returns null until the first fetch completes.
				mDeviceSettings = deviceSettings;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSettingsFragment.setDeviceView(deviceSettings.getNetworkName());
						mNetworkFragment.setIoFlyDeviceSettings(deviceSettings);
					}
				});
			}
		});
	}


	/**
	 * Shows a dialog with the specific error message
	 *
	 * @param errorMessage
	 */
	private void showErrorMessage(String errorMessage) {
		ErrorPopUpDialog.newInstance(R.string.error_settings_get, errorMessage).show(getSupportFragmentManager(), "dialogErrorSettingsGet");
	}


	/**
	 * Opens the Network settings
	 */
	public void openNetworkSettings() {
		// Putting the show on the back stack lets back, the home button or closeNetworkSettings
		// undo it and hide the fragment again.
		getSupportFragmentManager().beginTransaction().show(mNetworkFragment).addToBackStack("deviceSettingsNetworkFragment").commit();
	}


	/**
	 * Opens the Repository fragment
	 */
	public void openRepositorySettings() {
		getSupportFragmentManager().beginTransaction().show(mRepositoryFragment).addToBackStack("deviceSettingsRepositoryFragment").commit();
	}


	/**
	 * Closes the settings fragment
	 */
	public void closeNetworkSettings() {
		// Pops whatever entry is on top, so it also closes the repository fragment if that was
		// opened last.
		getSupportFragmentManager().popBackStack();
	}


	/**
	 * Applies the settings to the current device
	 *
	 * @param deviceSettings
	 * @param fragmentCallback
	 */
	public void applySettings(final IoFlyDeviceSettings deviceSettings, final ICommandCallback fragmentCallback) {
		// Writes every modified network setting, then activates once all of them have answered.
		// With nothing modified there is nothing to write or activate, and the fragment is told
		// at once.
		if (deviceSettings.getModifiedNetworkSettings().isEmpty()) {
			fragmentCallback.onComplete(null);
		} else if (deviceSettings.hasStateChanged()) {
			// errors collects the failure texts of all writes, and sendSettings counts the writes
			// that have answered, whether they succeeded or failed.
			final StringBuilder errors = new StringBuilder();
			final List<IoFlySettingNetwork> sendSettings = new ArrayList<>();

			final List<IoFlySettingNetwork> modifiedSettings = deviceSettings.getModifiedNetworkSettings();
			for (final IoFlySettingNetwork settingNetwork : modifiedSettings) {
				MainApplication.getCommunicationDevice().runCommand(settingNetwork.getWriteCommand(), new ICommandCallback() {
					@Override
					public void onError(ClientErrorResponse response) {
						Timber.e("Error changing setting: %s", settingNetwork.getCommandId().name());
						Timber.e(response.getFullErrorMessage());
						errors.append(response.getFullErrorMessage());
						// Failed settings count as answered so activation still runs and reports the errors
						sendSettings.add(settingNetwork);
						// Each answer adds one entry, so the answer that brings the count up to
						// the number of modified settings starts activation. With three settings
						// of which one fails, the third answer calls activateSettings with one
						// error text already in errors.
						if (sendSettings.size() == modifiedSettings.size()) {
							activateSettings(deviceSettings, errors, fragmentCallback);
						}
					}

					@Override
					public void onComplete(ICommandResponse response) {
						Timber.i("%s changed", settingNetwork.getCommandId().name());
						sendSettings.add(settingNetwork);
						if (sendSettings.size() == modifiedSettings.size()) {
							activateSettings(deviceSettings, errors, fragmentCallback);
						}
					}

				});

			}
		}

	}


	/**
	 * Calls activate on the iolink device
	 *
	 * @param deviceSettings
	 * @param errors
	 * @param fragmentCallback
	 */
	public void activateSettings(final IoFlyDeviceSettings deviceSettings, final StringBuilder errors, final ICommandCallback fragmentCallback) {
		// Activation runs even when some writes failed. The caller learns the overall outcome only
		// through fragmentCallback.
		MainApplication.getCommunicationDevice().runCommand(new WfCfgActivate(), new ICommandCallback() {
			@Override
			public void onError(ClientErrorResponse response) {
				errors.append(response.getFullErrorMessage());
				// The reported message is every collected write error followed by the activation
				// error, joined with no separator.
				ClientErrorResponse errorResponse = new ClientErrorResponse(null, errors.toString(), null);
				fragmentCallback.onError(errorResponse);
			}


			@Override
			public void onComplete(ICommandResponse response) {
				// A successful activation after failed writes is turned into an error. This routes
				// through the onError above, which appends the saved-with-errors message after the
				// write errors and reports the combined text, so changesSaved is not called.
				if (errors.length() > 0) {
					Timber.i("DeviceSettings completed with errors.");
					onError(new ClientErrorResponse(null, getString(R.string.dialog_settings_saved_with_errors), null));
				} else {
					// Reached only when every write and the activation succeeded, and it lets the
					// settings object record that its changes were stored.
					deviceSettings.changesSaved();
					Timber.i("DeviceSettings saved");
					fragmentCallback.onComplete(response);
				}
			}

		});
	}


	/**
	 * @return retrieved @{@link IoFlyDeviceSettings} object from current device
	 */
	public IoFlyDeviceSettings getDeviceSettings() {
		return mDeviceSettings;
	}


	// -------------------------------------------------------------------------
	// ActionBar settings
	// -------------------------------------------------------------------------

	/**
	 * Sets up the action bar
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title2);
			// Writes the title into a custom TextView inside the toolbar, and applyCurrentTheme
			// later colours that same view.
			titleTextView.setText(R.string.title_activity_settings);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				// With no fragment on the back stack, up leaves the screen; otherwise it closes
				// only the most recently shown network or repository fragment.
				if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
					finish();
				} else {
					getSupportFragmentManager().popBackStack();
				}
				return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}


	@Override
	public void applyCurrentTheme() {
		// With no current theme, nothing is changed, and the layout's default colours remain.
		Theme currentTheme = ThemeUtils.currentTheme;
		if (currentTheme != null) {
			// onCreate calls setSupportActionBar before this runs, which is why the action bar is
			// used here without a null check.
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(currentTheme.headerColor));
			// Apply theme to toolbar.
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			if (toolbar != null) {
				TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title2);
				titleTextView.setTextColor(currentTheme.headerTitleColor);

				// Apply to back button
				if (toolbar.getNavigationIcon() != null) {
					// SRC_ATOP tints only the icon's opaque pixels, so the back arrow keeps its
					// shape and takes the header title colour.
					toolbar.getNavigationIcon().setColorFilter(currentTheme.headerTitleColor, PorterDuff.Mode.SRC_ATOP);
				}
			}
		}
	}


}
