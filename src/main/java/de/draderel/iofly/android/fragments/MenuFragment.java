/*
 * Shows a device's menu tree as a list, lets the user step into it and back, and keeps a
 * breadcrumb trail that it reports to the host. setMenu needs onCreateView to have run first,
 * because setSubMenu refills the list and adapter created there. The trail starts with a role
 * entry that has no menu reference. Each opened Menu or Leaf adds an entry, and going back shows
 * the menu of the new last entry, or the role's main menu. The host context must implement
 * OnMenuClickedListener, and any change to a shown menu's structure resets everything through
 * setMenu.
 */
package de.draderel.iofly.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.adapters.MenuItemRecyclerViewAdapter;
import de.draderel.iofly.android.listeners.IMenuStructureChangedListener;
import de.draderel.iofly.android.models.views.Breadcrumb;
import de.draderel.iofly.android.models.views.menu.EMenuType;
import de.draderel.iofly.android.models.views.menu.IMenuItem;
import de.draderel.iofly.android.models.views.menu.MenuItemFactory;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.IUserInterfaceT;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment implements MenuItemRecyclerViewAdapter.OnListFragmentInteractionListener, IMenuStructureChangedListener {

    private OnMenuClickedListener mMenuListener;

    private MenuItemRecyclerViewAdapter mAdapter;

    /**
     * Backing list of the adapter, refilled in place on every navigation.
     */
    private List<IMenuItem> mMenuListItems;

    /**
     * Joined with " > " from each Breadcrumb's string form; rebuilt whenever the trail changes.
     */
    private String mBreadcrumbPath = "";

    private ArrayList<Breadcrumb> mBreadcrumbValues = new ArrayList<Breadcrumb>();

    private IIODevice mDevice;
    private String mRole;

    private IDeviceFunctionT mDeviceFunction;
    private IUserInterfaceT mUserInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.menuFragmentListView);
            // Set the adapter
        mMenuListItems = new ArrayList<>();
        // Later menus reuse this same list: setSubMenu clears and refills it, then notifies the
        // adapter.
        mAdapter = new MenuItemRecyclerViewAdapter(mMenuListItems, this);

        recyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void setMenu(IIODevice device, String role) {

        this.mDevice = device;
        this.mRole = role;
        // Both are cached because setMainMenu and setSubMenu read them on every navigation,
        // including after a structure change.
        this.mDeviceFunction = device.getProfileBody().getDeviceFunction();
        this.mUserInterface = this.mDeviceFunction.getUserInterface();

        // Reset the breadcrumb path and refresh the path display for the new role
        mBreadcrumbValues.clear();
        // The root entry has a null menu reference, which onBackClicked treats as the signal to
        // show the main menu.
        addToBreadcrumb(role, null);

        setMainMenu();
    }

    /**
     * Appends one entry and rebuilds the whole path string. The host is told only while attached,
     * but mBreadcrumbPath is always updated.
     */
    private void addToBreadcrumb(String item, IMenuItem menuRef) {

        Breadcrumb bc = new Breadcrumb(item, menuRef);
        mBreadcrumbValues.add(bc);

        mBreadcrumbPath = TextUtils.join(" > ", mBreadcrumbValues.toArray());

        if(mMenuListener != null) {
            mMenuListener.onBreadcrumbChanged(mBreadcrumbPath);
        }
    }

    public void onBackClicked() {

        // The root entry is never removed, so with only the role left, back does nothing. Example:
        // with the trail [role, A, B], B is dropped and A is shown again, giving the path "role >
        // A".
        if(mBreadcrumbValues.size() > 1) {

            mBreadcrumbValues.remove(mBreadcrumbValues.size() - 1);
            Breadcrumb lastItem = mBreadcrumbValues.get(mBreadcrumbValues.size() - 1);

            // Entries pushed by the default case of onMenuItemClicked also carry no menu, so going
            // back to them shows the main menu.
            if(null == lastItem || null == lastItem.menuRef) {
                setMainMenu();
            } else {
                // For any other menu type, the list stays as it is, though the path is still
                // updated below.
                if(lastItem.menuRef.getMenuType().equals(EMenuType.Menu)) {
                    // Navigate back to Menu
                    setSubMenu(lastItem.menuRef);
                }
                else if( lastItem.menuRef.getMenuType().equals(EMenuType.Leaf) ) {
                    // Navigate back to Leaf
                    setSubMenu(lastItem.menuRef);
                }
            }

            mBreadcrumbPath = TextUtils.join(" > ", mBreadcrumbValues.toArray());

            if(mMenuListener != null) {
                mMenuListener.onBreadcrumbChanged(mBreadcrumbPath);
            }
        }
    }

    /**
     * Builds the top-level item for the stored role again from the cached user interface on each
     * call.
     */
    private void setMainMenu() {

        IMenuItem roleMenuItem = MenuItemFactory.getRoleMenuSet(mUserInterface, mRole);

        setSubMenu(roleMenuItem);
    }

    private void setSubMenu(IMenuItem menuItem) {

        mMenuListItems.clear();
        mMenuListItems.addAll(menuItem.getSubMenuItems(mDeviceFunction));
        mAdapter.notifyDataSetChanged();

        // Update the list view, once the menu changed
        menuItem.setChangedListener(this);
    }

    @Override
    public void onMenuItemClicked(IMenuItem menuItem) {

        // Menu and Leaf both descend and push a breadcrumb, and Leaf also notifies the host.
        // Button only notifies the host. Any other type notifies the host and pushes an entry with
        // no menu reference.
        switch (menuItem.getMenuType()) {

            case Menu:
                setSubMenu(menuItem);

                addToBreadcrumb(menuItem.getTitle(), menuItem);
                break;
            case Leaf:
                setSubMenu(menuItem);

                addToBreadcrumb(menuItem.getTitle(), menuItem);
                mMenuListener.onMenuClicked(menuItem);
                break;
            case Button:
                mMenuListener.onMenuClicked(menuItem);
                break;
            default:
                mMenuListener.onMenuClicked(menuItem);

                addToBreadcrumb(menuItem.getTitle(), null);
                break;
        }

    }

    public String getBreadcrumbPath() {
        return mBreadcrumbPath;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here makes a host that lacks the listener fail at attach time rather than on the
        // first click.
        if (context instanceof OnMenuClickedListener) {
            mMenuListener = (OnMenuClickedListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnMenuClickedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later breadcrumb updates skip the host.
        mMenuListener = null;
    }

    @Override
    public void onMenuStructureChanged() {

        // The notice may arrive off the UI thread, so the rebuild is posted there. While detached,
        // getActivity is null and the notice is dropped. Because setMenu resets the trail, the
        // user lands back on the main menu.
        FragmentActivity app = getActivity();
        if(null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setMenu(mDevice, mRole);
                }
            });
        }
    }

    /**
     * Implemented by the host activity: it receives clicked items and every new breadcrumb path.
     */
    public interface OnMenuClickedListener {

        void onMenuClicked(IMenuItem menuItem);

        void onBreadcrumbChanged(String path);
    }
}
