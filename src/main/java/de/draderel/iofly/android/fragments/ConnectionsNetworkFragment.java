/*
 * Finds devices on the local Wi-Fi network through mDNS (JmDNS) for two service types, lists them
 * in a RecyclerView, and on a tap opens a UDP connection using the protocol the device announced.
 * scanDevices drives a four-state machine guarded by the fragment's monitor: starting takes a
 * multicast lock and sets up JmDNS on a background thread, which either moves the state to STARTED
 * or tears everything down if a stop arrived meanwhile. The listener built in onCreateView asks
 * JmDNS to resolve each added service, then adds or updates entries in the device list on the UI
 * thread. onCreateView has to run before scanDevices(true), because the listener field is what
 * gets registered with JmDNS.
 */
package de.draderel.iofly.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.ConnectionsActivity;
import de.draderel.iofly.android.activities.NetworkInfoActivity;
import de.draderel.iofly.android.adapters.MyConnectionsNetworkRecyclerViewAdapter;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.iofly.IOFlyUdpService;
import de.draderel.iofly.android.communication.iofly2.IOFly2UdpService;
import de.draderel.iofly.android.models.NetworkDevice;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Handles all network operations, discovering in local wifi network and connections to the devices.
 */
public class ConnectionsNetworkFragment extends ConnectionFragmentBase implements MyConnectionsNetworkRecyclerViewAdapter.OnListFragmentInteractionListener, DialogInterface.OnClickListener {

	private static final String TAG = "NetworkFrgmnt";
	/**
	 * Device names come from the qualified service name with "." plus the matching type removed.
	 */
	private static final String IOFLY_SERVICE_TYPE = "_iofly._udp.local.";
	private static final String IOFLY2_SERVICE_TYPE = "_iofly2._udp.local.";
	private ConnectionsActivity mParent;

	private MyConnectionsNetworkRecyclerViewAdapter mNetworkViewAdapter;
	private RecyclerView mNetworkListView;

	private LinearLayout mNetworkListViewContainer;
	private TextView mNetworkListFoundText;

	/**
	 * Entries are unique by host and port, checked through getDevice; the adapter holds the same
	 * list instance, so changes appear after notifyDataSetChanged.
	 */
	private List<NetworkDevice> networkDevices = new CopyOnWriteArrayList<>();

	/**
	 * Read and written only inside synchronized code: scanDevices itself and the discovery
	 * thread's synchronized blocks on this fragment.
	 */
	private DISCOVERY_STATE discoveryState = DISCOVERY_STATE.STOPPED;
	private WifiManager.MulticastLock multicastLock; // mDNS needs it for WIFI connection
	private javax.jmdns.ServiceListener mDiscoveryListener; // Informs me about devices found
	private Thread discoveryThread;
	private JmDNS jmdns;

	/**
	 * Mandatory empty constructor
	 */
	public ConnectionsNetworkFragment() {
	}

	/**
	 * OnCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Creates the view and sets up the discovery listener
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_connections_network_list, container, false);
		mNetworkListViewContainer = (LinearLayout) view.findViewById(R.id.networkListContainer);
		mNetworkListViewContainer.setVisibility(View.VISIBLE);

		// Set the adapter
		networkDevices = new ArrayList<>();
		// The adapter receives the list assigned just above, so later adds and clears on
		// networkDevices reach the view.
		mNetworkViewAdapter = new MyConnectionsNetworkRecyclerViewAdapter(networkDevices, this);
		mNetworkListView = (RecyclerView) view.findViewById(R.id.networkList);
		if (mNetworkListView != null)
			mNetworkListView.setAdapter(mNetworkViewAdapter);

		mNetworkListFoundText = (TextView) view.findViewById(R.id.networkListFoundText);
		setFoundMessage();

		ImageButton mNetworkInfoButton = (ImageButton) view.findViewById(R.id.connectionTabContentButtonNetwork);
		mNetworkInfoButton.setOnClickListener((view1)-> startActivity(new Intent(getContext(), NetworkInfoActivity.class)));

		// Must run before any scanDevices(true), which passes mDiscoveryListener to JmDNS.
		initializeDiscoveryListener();
		return view;
	}

	private void setFoundMessage() {
		String noneString = getString(R.string.non);
		// Three devices give "3"; an empty list gives the R.string.non text instead of "0".
		String foundDevices = networkDevices.size() > 0 ? String.valueOf(networkDevices.size()) : noneString;
		mNetworkListFoundText.setText(getString(R.string.network_devices_found, foundDevices));
	}


	private void openDevice(NetworkDevice networkDevice) {
		// Discovery is stopped before connecting, and the global version string is set before the
		// matching UDP service is built.
		scanDevices(false);

		if (networkDevice.isIOFly2()) {
			MainApplication.setIoFlyVersion("ioFly2");
			openDevice(new IOFly2UdpService(networkDevice.getDeviceHost(), networkDevice.getDevicePort()));
		} else {
			MainApplication.setIoFlyVersion("ioFly");
			openDevice(new IOFlyUdpService(networkDevice.getDeviceHost(), networkDevice.getDevicePort()));
		}
	}

	private void acquireWifiLock() {
		WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		multicastLock = wifi.createMulticastLock("iO-Fly_MC_Lock");
		// With reference counting each acquire needs its own release; a new lock object is created
		// on every start from STOPPED.
		multicastLock.setReferenceCounted(true);
		multicastLock.acquire();

		Log.i(TAG, "Acquired multicast lock");
	}

	/**
	 * Save parent for later use
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ConnectionsActivity)
			mParent = (ConnectionsActivity) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * With scan false, STARTING becomes STOPPING so the background thread finishes the stop, and
	 * STARTED is torn down at once. With scan true, STOPPING returns to STARTING, cancelling the
	 * pending stop, and STOPPED starts a new discovery. A request that matches the current
	 * direction does nothing.
	 */
	public synchronized void scanDevices(boolean scan) {
		// stop scanning
		if (!scan) {
			if (discoveryState == DISCOVERY_STATE.STARTING) {
				discoveryState = DISCOVERY_STATE.STOPPING;
			} else if (discoveryState == DISCOVERY_STATE.STARTED) {
				stopDiscovery();
				discoveryState = DISCOVERY_STATE.STOPPED;

				if (multicastLock != null) {
					multicastLock.release();
					Log.i(TAG, "Released multicast lock");
				}
			}
		} else {
			if (discoveryState == DISCOVERY_STATE.STOPPING) {
				discoveryState = DISCOVERY_STATE.STARTING;
			} else if (discoveryState == DISCOVERY_STATE.STOPPED) {
				acquireWifiLock();
				// The application context is taken here, on the calling thread, so the background
				// thread does not touch the fragment's activity.
				final Context appContext = getActivity().getApplicationContext();
				discoveryState = DISCOVERY_STATE.STARTING;
				discoveryThread = new Thread() {
					public void run() {
						try {
							Log.i(TAG, "Start jMDns service discovery");
							WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
							int intaddr = wifi.getConnectionInfo().getIpAddress();

							// WifiManager gives the IPv4 address as an int whose low byte is the
							// first octet; for example 0x0100A8C0 becomes bytes C0 A8 00 01, which
							// is 192.168.0.1.
							byte[] byteaddr = new byte[]{(byte) (intaddr & 0xff), (byte) (intaddr >> 8 & 0xff),
									(byte) (intaddr >> 16 & 0xff), (byte) (intaddr >> 24 & 0xff)};
							InetAddress addr = InetAddress.getByAddress(byteaddr);

							// JmDNS binds to the Wi-Fi address and uses its dotted string as the
							// host name.
							jmdns = JmDNS.create(addr, addr.getHostAddress());
							jmdns.addServiceListener(IOFLY_SERVICE_TYPE, mDiscoveryListener); // Starts the discovery
							jmdns.addServiceListener(IOFLY2_SERVICE_TYPE, mDiscoveryListener); // Starts the discovery
							// The state changes only after both listeners are added; a stop
							// request that arrives before this point marks the state STOPPING
							// and is carried out here.
							synchronized (ConnectionsNetworkFragment.this) {
								if (discoveryState == DISCOVERY_STATE.STARTING) {
									discoveryState = DISCOVERY_STATE.STARTED;
									return;
								}
								stopDiscovery();
								discoveryState = DISCOVERY_STATE.STOPPED;
								multicastLock.release();
								Log.i(TAG, "Released multicast lock");
							}
						} catch (IOException e) {
							// Resetting to STOPPED lets a later scanDevices(true) start again
							// after a failed setup.
							Log.e(TAG, "jMDns start error", e);
							synchronized (ConnectionsNetworkFragment.this) {
								discoveryState = DISCOVERY_STATE.STOPPED;
								multicastLock.release();
								Log.i(TAG, "Released multicast lock");
							}
						}
					}
				};

				discoveryThread.start();
			}
		}
	}

	private void stopDiscovery() {
		if (jmdns != null) {
			if (mDiscoveryListener != null) {
				jmdns.removeServiceListener(IOFLY_SERVICE_TYPE, mDiscoveryListener);
				jmdns.removeServiceListener(IOFLY2_SERVICE_TYPE, mDiscoveryListener);
			}

			jmdns.unregisterAllServices();

			// Closing runs on its own thread so the caller, which holds the fragment's lock, does
			// not wait for it. The instance is captured in a local because the field may be
			// replaced by the next start.
			final JmDNS closeTarget = jmdns;
			Thread t0 = new Thread() {
				@Override
				public void run() {
					try {
						closeTarget.close();
					} catch (IOException e) {
						Log.e(TAG, "Error closing jmdns", e);
					}
				}
			};
			t0.start();
		}
	}

	private void initializeDiscoveryListener() {
		mDiscoveryListener = new ServiceListener() {

			@Override
			public void serviceAdded(final ServiceEvent event) {
				Log.i(TAG, "Service added: " + event.getInfo());
				// Resolution is only requested here; the device is added in serviceResolved once
				// address, port and properties are known.
				jmdns.requestServiceInfo(event.getType(), event.getName(), 1);
			}

			@Override
			public void serviceRemoved(ServiceEvent event) {
				Log.i(TAG, "Service removed: " + event.getInfo());
			}

			@Override
			public void serviceResolved(final ServiceEvent event) {
				Log.i(TAG, "Service resolved: " + event.getInfo());
				// The list, adapter and text view are changed only on the UI thread.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// "Desk._iofly._udp.local." gives "Desk"; for "Desk._iofly2._udp.local."
						// the first replace matches nothing, so the ioFly2 branch below recomputes
						// the name as "Desk" and flags the device.
						String deviceName = event.getInfo().getQualifiedName().replace("." + IOFLY_SERVICE_TYPE, "");
						boolean isIOFly2Device = false;
						if (event.getInfo().getQualifiedName().contains(IOFLY2_SERVICE_TYPE)) {
							deviceName = event.getInfo().getQualifiedName().replace("." + IOFLY2_SERVICE_TYPE, "");
							isIOFly2Device = true;
						}
						String deviceId = event.getInfo().getPropertyString("device");
						// A host and port already listed keep their name and only get the serial
						// and protocol flag updated.
						NetworkDevice foundDevice = getDevice(event.getInfo().getInetAddress(), event.getInfo().getPort());
						if (foundDevice == null)
							networkDevices.add(new NetworkDevice(event.getInfo().getInetAddress(), event.getInfo().getPort(), deviceId, deviceName, isIOFly2Device));
						else {
							foundDevice.setDeviceSerial(deviceId);
							foundDevice.setIOFly2(isIOFly2Device);
						}

						mNetworkViewAdapter.notifyDataSetChanged();
						setFoundMessage();
					}
				});
			}
		};
	}

	/**
	 * Linear search by host and port; null when no entry matches.
	 */
	private NetworkDevice getDevice(InetAddress deviceHost, int devicePort) {
		for (int i = 0; i < networkDevices.size(); i++) {
			NetworkDevice device = networkDevices.get(i);
			if (device.getDeviceHost().equals(deviceHost) && device.getDevicePort() == devicePort)
				return device;
		}

		return null;
	}

	@Override
	public void onItemClicked(NetworkDevice item) {
		// The dialog is shown first; openDevice then stops discovery and starts the connection.
		showConnectDialog();
		openDevice(item);
	}

	/**
	 * Clears the list
	 */
	public void clearList() {
		// Posted to the UI thread so it can be called from any thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				networkDevices.clear();
				setFoundMessage();
				mNetworkViewAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any click on the connect dialog cancels the pending connection.
		cancelConnection();
	}

	@Override
	public String getConnectionType() {
		return getString(R.string.connection_tab_wifi);
	}

	/**
	 * STARTING and STOPPING are the in-between states while the background thread is still setting
	 * up JmDNS.
	 */
	private enum DISCOVERY_STATE {
		STARTING, STARTED, STOPPING, STOPPED
	}
}
