/*
 * Fragment that browses an IODD repository in two steps: a vendor list that can be filtered by
 * search text, then the chosen vendor's devices, loaded page by page as the user scrolls.
 * loadVendors picks the current repository and fetches vendors, and onVendorClicked uses that
 * repository to fetch devices through loadDevices. Repository callbacks post their results to the
 * UI thread through the attached ConnectionsActivity, so onAttach must have set mParent first.
 * mVendorList and mDeviceList back the two adapters and are only changed in place. vendorsGlobal
 * keeps the full sorted vendor set that the search filter reads from.
 */
package de.draderel.iofly.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.ConnectionsActivity;
import de.draderel.iofly.android.activities.IODDLoadingActivity;
import de.draderel.iofly.android.adapters.MyConnectionsIODDRecyclerViewAdapter;
import de.draderel.iofly.android.adapters.MyConnectionsVendorRecyclerViewAdapter;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.repositories.Repository;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.Callback;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.repositories.general.models.Vendor;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConnectionsIODDFragment extends ConnectionFragmentBase
        implements  MyConnectionsVendorRecyclerViewAdapter.OnListFragmentInteractionListener,
                    MyConnectionsIODDRecyclerViewAdapter.OnListFragmentInteractionListener,
                    Themeable, SearchView.OnQueryTextListener {


    /**
     * Rows currently shown in the vendor adapter; the full set lives in vendorsGlobal.
     */
    private List<Vendor> mVendorList;
    private TextView mVendorListFoundTextView;
    private RecyclerView mVendorListView;
    private MyConnectionsVendorRecyclerViewAdapter mVendorAdapter;
    private TextView mErrorListMessageView;
    private ProgressBar mProgressView;
    /**
     * Set by loadVendors and reused by loadDevices, so vendors must be loaded before a vendor can
     * be clicked.
     */
    private Repository mCurrentRepository;

    private LinearLayout mVendorListViewContainer;

    private LinearLayout mDeviceListViewContainer;
    private List<IODDDevice> mDeviceList;
    private TextView mDeviceListFoundTextView;
    private TextView mDeviceListViewTitle;
    private RecyclerView mDeviceListView;
    private MyConnectionsIODDRecyclerViewAdapter mDeviceAdapter;

    private Vendor mVendor;



    /**
     * Zero-based page index passed to getDeviceList; resetDeviceList sets it back to 0 for each
     * vendor.
     */
    private int mPage = 0;
    /**
     * True while a page request is in flight, so further scroll events cannot start a second
     * request for the same page.
     */
    boolean isLoading = false;
    /**
     * Enabled only when the first page comes back full (deviceLimit rows), and disabled by any
     * page shorter than that; the scroll listener fetches more only while it is true.
     */
    boolean lazyLoading = false;
    /**
     * Page size this code expects from the repository; it is only compared with result sizes,
     * never sent with the request.
     */
    int deviceLimit = 20;

    /**
     * Hosting activity, used for runOnUiThread in every repository callback; it stays null if the
     * fragment is attached to another context.
     */
    private ConnectionsActivity mParent;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ConnectionsIODDFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connections_iodd_list, container, false);

        // New lists are built with each view and given to the adapters; later code only mutates
        // them in place and then notifies the adapter built from them.
        mDeviceList = new ArrayList<>();
        mVendorList = new ArrayList<>();

        mVendorAdapter = new MyConnectionsVendorRecyclerViewAdapter(mVendorList, this);
        mDeviceAdapter = new MyConnectionsIODDRecyclerViewAdapter(mDeviceList, this);

        mVendorListViewContainer = view.findViewById(R.id.ioddVendorListContainer);
        mVendorListView = view.findViewById(R.id.ioddVendorList);
        // Both list views are null-checked because the layout lookup may not find them; the search
        // view is wired only when the device list exists.
        if (mVendorListView != null) {
            mVendorListView.setAdapter(mVendorAdapter);
        }

        mDeviceListViewContainer = view.findViewById(R.id.ioddDeviceListContainer);
        mDeviceListViewTitle = view.findViewById(R.id.ioddDeviceListTitle);
        mDeviceListView = view.findViewById(R.id.ioddDeviceList);
        if (mDeviceListView != null) {
             mDeviceListView.setAdapter(mDeviceAdapter);
            mDeviceListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (!isLoading) {
                        if (lazyLoading) {
                            // Fires when the last row of the device list is fully visible.
                            // Example: a first page of 20 rows turns lazy loading on; scrolling
                            // until row 19 is fully visible moves to page 1 and starts
                            // loadDevices.
                            if (mLayoutManager != null && mLayoutManager.findLastCompletelyVisibleItemPosition() == mDeviceList.size() - 1) {
                                mPage++;
                                isLoading = true;

                                loadDevices();
                            }
                        }
                    }
                }
            });

            // Search text filters only the vendor list, through onQueryTextChange.
            editsearch = (SearchView) view.findViewById(R.id.search_view_browser);
            editsearch.setOnQueryTextListener(this);
        }

        ImageButton vibBackButton = view.findViewById(R.id.ioddDeviceListBackButton);
        vibBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVendorList();
            }
        });

        mVendorListFoundTextView = view.findViewById(R.id.ioddVendorListFoundText);
        // Both found counters show the "none" placeholder string until data arrives.
        mVendorListFoundTextView.setText(getString(R.string.iodd_vendors_found, getString(R.string.non)));
        mDeviceListFoundTextView = view.findViewById(R.id.ioddDeviceListFoundText);
        mDeviceListFoundTextView.setText(getString(R.string.iodd_devices_found, getString(R.string.non)));
        mErrorListMessageView = view.findViewById(R.id.ioddListErrorMessageView);
        mProgressView = view.findViewById(R.id.ioddListProgress);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyCurrentTheme();
    }



    private void showVendorList() {
        if (mVendorListViewContainer != null) {
            mVendorListViewContainer.setVisibility(View.VISIBLE);
        }

        if (mDeviceListViewContainer != null) {
            mDeviceListViewContainer.setVisibility(View.GONE);
        }
        // A failed request hid the vendor rows too (onError).
        mVendorListView.setVisibility(View.VISIBLE);

        mErrorListMessageView.setVisibility(View.GONE);
    }

    /**
     * Reads the current repository from RepositoryManager on each call; with no repository
     * selected it shows an error instead of requesting.
     */
    public void loadVendors() {
         mCurrentRepository = RepositoryManager.getInstance(getContext()).getCurrentRepository();
         if (mCurrentRepository != null) {
             mProgressView.setVisibility(View.VISIBLE);

             showVendorList();

             if (mCurrentRepository != null) {
                 mCurrentRepository.getVendorList(new Callback<ArrayList<Vendor>>() {
                     @Override
                     public void completed(ArrayList<Vendor> result) {
                         // Update GUI on UI thread
                         mParent.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 // The user may have left the screen while the request ran.
                                 if (!isAdded()) {
                                     return;
                                 }
                                 // vendorsGlobal and the list passed to onVendorsLoaded are the
                                 // same object, so the in-place sort there also orders the set the
                                 // search filter reads.
                                 vendorsGlobal = result;
                                 onVendorsLoaded(result);
                             }
                         });
                     }

                     @Override
                     public void failed(Throwable th) {
                         mParent.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 if (!isAdded()) {
                                     return;
                                 }
                                 // The error message includes the URL of the repository that
                                 // failed.
                                 onError(getString(R.string.error_ioddhub_not_available,
                                         mCurrentRepository.getConfiguration().getUrl()));
                             }
                         });
                     }
                 }, getContext());
             }
         }
         else {
             onError(getString(R.string.error_ioddhub_not_selected));
         }
    }

    /**
     * Hides the spinner and both lists and shows the message; showVendorList brings the vendor
     * rows back.
     */
    private void onError(String message) {
        mProgressView.setVisibility(View.GONE);
        mErrorListMessageView.setText(message);
        mErrorListMessageView.setVisibility(View.VISIBLE);
        mVendorListView.setVisibility(View.GONE);
        mDeviceListView.setVisibility(View.GONE);

    }

    private void onVendorsLoaded(ArrayList<Vendor> list) {
        // Sort vendors by name
        Collections.sort(list, new Comparator<Vendor>() {
            @Override
            public int compare(Vendor a, Vendor b) {
                return a.vendorName.compareToIgnoreCase(b.vendorName);
            }
        });

        // A non-empty search text re-applies the filter to the new data instead of showing every
        // vendor; a null or empty text shows all of them.
        if (mQueryText != null) {
            if (!mQueryText.isEmpty()) {
                onQueryTextChange(mQueryText);
            } else {
                mVendorList.clear();
                mVendorList.addAll(list);
            }
        } else {
            mVendorList.clear();
            mVendorList.addAll(list);
        }

        mVendorAdapter.notifyDataSetChanged();

        mProgressView.setVisibility(View.GONE);

        // The counter reports the size of the whole loaded list, even when a search filter shows
        // fewer rows.
        if (list.size() == 0) {
            mVendorListView.setVisibility(View.GONE);
            mVendorListFoundTextView.setText(getString(R.string.iodd_vendors_found, getString(R.string.non)));
        } else {
            mVendorListView.setVisibility(View.VISIBLE);
            mVendorListFoundTextView.setText(getString(R.string.iodd_vendors_found, String.valueOf(list.size())));
        }
    }

    /**
     * Clears rows and paging state so a newly chosen vendor starts at page 0 instead of appending
     * to the previous vendor's devices.
     */
    private void resetDeviceList() {
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
        mPage = 0;
        isLoading = false;
        lazyLoading = false;
    }

    /**
     * Requires mVendor, which onVendorClicked sets; the title shows the vendor name in upper case.
     */
    public void loadDevices() {
        mProgressView.setVisibility(View.VISIBLE);

        mDeviceListViewTitle.setText(getString(R.string.iodd_device_list_title, mVendor.vendorName.toUpperCase()));

        if (mCurrentRepository != null) {
            mCurrentRepository.getDeviceList(mVendor, mPage, getContext(), new Callback<ArrayList<IODDDevice>>() {
                @Override
                public void completed(ArrayList<IODDDevice> result) {
                    // Update GUI on UI thread
                    mParent.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dropped when the fragment is no longer attached, because getString
                            // and the views would fail then.
                            if (!isAdded()) {
                                return;
                            }
                            onDevicesLoaded(result);
                        }
                    });
                }

                @Override
                public void failed(Throwable th) {
                    mParent.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            onError(getString(R.string.error_ioddhub_not_available,
                                    mCurrentRepository.getConfiguration().getUrl()));
                        }
                    });
                }
            });
        }
    }

    private void onDevicesLoaded(ArrayList<IODDDevice> list) {
        // Only a full first page turns lazy loading on, and any short page turns it off. Example:
        // pages of 20, 20, then 7 rows load 47 devices, and paging stops after the third. A full
        // later page leaves the flag unchanged.
        if (list.size() == deviceLimit && mPage == 0) {
            lazyLoading = true;
        } else if (list.size() < deviceLimit) {
            lazyLoading = false;
        }

        // Sort devices by name
        Collections.sort(list, (device, t1) -> device.deviceName.compareToIgnoreCase(t1.deviceName));

        // Builds old rows plus the new page in a temporary list, then refills mDeviceList in place
        // so the adapter keeps the same backing list.
        List<IODDDevice> data = new ArrayList<>();
        data.addAll(mDeviceList);
        data.addAll(list);

        mDeviceList.clear();
        mDeviceList.addAll(data);
        mDeviceAdapter.notifyDataSetChanged();

        if (mDeviceList.size() == 0) {
            mDeviceListView.setVisibility(View.GONE);
            mDeviceListFoundTextView.setText(getString(R.string.iodd_devices_found, getString(R.string.non)));
        } else {
            mDeviceListView.setVisibility(View.VISIBLE);
            mDeviceListFoundTextView.setText(getString(R.string.iodd_devices_found, String.valueOf(mDeviceList.size())));
        }

        // Clearing the flag here lets the scroll listener request the next page.
        isLoading = false;
        mProgressView.setVisibility(View.GONE);
    }

    private void openDevice(IODDDevice device) {
        // Records this fragment's connection type in MainApplication before leaving for the
        // loading screen.
        MainApplication.setIoFlyVersion(getConnectionType());
        mProgressView.setVisibility(View.GONE);

        Intent intent = new Intent(getContext(), IODDLoadingActivity.class);

        // IODDLoadingActivity receives the device, an offline flag set to true and the connection
        // type string as extras.
        intent.putExtra("data", device);
        intent.putExtra("offline", true);
        intent.putExtra("connectionType", getConnectionType());

        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onVendorClicked(Vendor vendor) {
        mVendor = vendor;

        // Must run before loadDevices so the request starts at page 0 with an empty list.
        resetDeviceList();

        mVendorListViewContainer.setVisibility(View.GONE);
        mDeviceListViewContainer.setVisibility(View.VISIBLE);

        loadDevices();
    }

    @Override
    public void onDeviceClicked(IODDDevice item) {
        openDevice(item);
    }

    private SearchView editsearch;
    private String mQueryText;
    private ArrayList<Vendor> vendorsGlobal = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ConnectionsActivity) {
            mParent = (ConnectionsActivity) context;
        }
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

    @Override
    public String getConnectionType() {
        return getString(R.string.connection_tab_ioddbrowser);
    }

    @Override
    public void applyCurrentTheme() {
        // Does nothing without a current theme or before the view exists, which is why
        // onViewCreated calls it.
        Theme currentTheme = ThemeUtils.currentTheme;

        if (currentTheme != null
                && getView() != null) {
            // Color the device list title and back button
            TextView vibContainerTitle = getView().findViewById(R.id.ioddDeviceListTitle);
            vibContainerTitle.setTextColor(currentTheme.primaryColorForeground);
            vibContainerTitle.setBackgroundColor(currentTheme.primaryColor);

            ImageButton vibBackButton = getView().findViewById(R.id.ioddDeviceListBackButton);
            // SRC_IN keeps the icon's shape but replaces its colour with the theme foreground
            // colour.
            vibBackButton.setColorFilter(new PorterDuffColorFilter(currentTheme.primaryColorForeground, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submit handling to the SearchView's default behaviour; filtering
        // already happens as the text changes.
        return false;
    }

    /**
     * Rebuilds mVendorList from vendorsGlobal on each keystroke and stores the text so a later
     * vendor load applies it again. Matching is a case-insensitive substring test: "ab" matches a
     * vendor named "Cabo". An empty text restores every vendor.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        mVendorList.clear();
        mQueryText = newText;

        if (newText.isEmpty()) {
            mVendorList.addAll(vendorsGlobal);
        }
        else {
            for (Vendor vendor: vendorsGlobal) {
                if (vendor.vendorName.toLowerCase().contains(newText.toLowerCase())) {
                    mVendorList.add(vendor);
                }
            }
        }
        mVendorAdapter.notifyDataSetChanged();

        mProgressView.setVisibility(View.GONE);

        // The counter and visibility depend on the full vendor set, not the filtered rows, so a
        // query that matches nothing still shows the total count.
        if (vendorsGlobal.size() == 0) {
            mVendorListView.setVisibility(View.GONE);
            mVendorListFoundTextView.setText(getString(R.string.iodd_vendors_found, getString(R.string.non)));
        } else {
            mVendorListView.setVisibility(View.VISIBLE);
            mVendorListFoundTextView.setText(getString(R.string.iodd_vendors_found, String.valueOf(vendorsGlobal.size())));
        }
        return true;
    }
}
