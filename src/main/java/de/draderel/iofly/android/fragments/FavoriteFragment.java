/*
 * Lists saved favorites for one device, spec version and role, keeping persistent storage (via
 * FavoritesUtils) and the on-screen list in step. setDevice stores the key parts and reloads the
 * list. Adding and removing update storage, the backing list and the adapter together. Item clicks
 * are forwarded to the hosting context, which onAttach requires to implement
 * OnFavoriteItemClickedListener.
 */
package de.draderel.iofly.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.adapters.FavoriteItemRecyclerViewAdapter;
import de.draderel.iofly.android.models.views.Favorite;
import de.draderel.iofly.android.utils.FavoritesUtils;
import de.draderel.iolink.interfaces.IIODevice;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment implements FavoriteItemRecyclerViewAdapter.OnListFragmentInteractionListener {

    private TextView mBreadcrumbView;
    private OnFavoriteItemClickedListener mFavListener;
    private RelativeLayout mNoResultsLabel;
    private RecyclerView mFavoriteListView;
    private FavoriteItemRecyclerViewAdapter mAdapter;
    /**
     * The adapter shares this list, which is changed in place and never replaced, so
     * notifyDataSetChanged sees every edit.
     */
    private ArrayList<Favorite> mFavoriteListItems;

    private IIODevice mDevice;
    private String mSpecVersion;
    private String mRole;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);

        mBreadcrumbView = view.findViewById(R.id.favoriteFragmentBreadcrumb);
        mNoResultsLabel = view.findViewById(R.id.favoriteFragmentNoResultsLabel);
        mFavoriteListView = view.findViewById(R.id.favoriteFragmentListView);
        mFavoriteListItems = new ArrayList<>();
        mAdapter = new FavoriteItemRecyclerViewAdapter(mFavoriteListItems, this);
        mFavoriteListView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onFavoriteItemClicked(Favorite favorite){
        if(mFavListener != null){
            mFavListener.onFavoriteItemClicked(favorite);
        }
    }

    @Override
    public void onFavoriteRemoveClicked(Favorite favorite) {
        FavoritesUtils.removeFavorite(getContext(), favorite);
        // The list's equals match decides which entry is dropped from the screen.
        mFavoriteListItems.remove(favorite);
        mAdapter.notifyDataSetChanged();
    }

    public void addFavorite(Favorite favorite){
        FavoritesUtils.addFavorite(getContext(), favorite);
        mFavoriteListItems.add(favorite);
        mAdapter.notifyDataSetChanged();
    }

    public void setDevice(IIODevice device, String specVersion, String role) {
        mDevice = device;
        mSpecVersion = specVersion;
        mRole = role;
        reloadFavorites();
    }

    /**
     * Needs setDevice to have supplied a device and onCreateView to have run. The storage key
     * joins vendor id and device id with an underscore, so vendor 26 and device 1234 give
     * "26_1234". An empty result swaps the list for the no-results label.
     */
    public void reloadFavorites(){
        String deviceName = mDevice.getProfileBody().getDeviceIdentity().getVendorId() + "_" + mDevice.getProfileBody().getDeviceIdentity().getDeviceId();
        ArrayList<Favorite> favorites = FavoritesUtils.getFavorites(getContext(), deviceName, mSpecVersion, mRole);
        mFavoriteListItems.clear();
        mFavoriteListItems.addAll(favorites);
        mAdapter.notifyDataSetChanged();
        if(favorites.isEmpty()) {
            mNoResultsLabel.setVisibility(View.VISIBLE);
            mFavoriteListView.setVisibility(View.GONE);
        } else {
            mNoResultsLabel.setVisibility(View.GONE);
            mFavoriteListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails at attach time, with a message
            // naming the host, rather than later on a click.
            mFavListener = (OnFavoriteItemClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFavoriteItemClickedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that the null check ignores clicks after detaching.
        mFavListener = null;
    }

    public interface OnFavoriteItemClickedListener {
        void onFavoriteItemClicked(Favorite favorite);
    }
}
