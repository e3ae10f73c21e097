/*
 * Adapts a list of favorites to rows of list_item_favorite, showing each title and menu path, and
 * sends row clicks and remove-button clicks to a listener. onBindViewHolder stores the favorite in
 * the holder, and both click handlers read it from there when the click happens, so a recycled row
 * reports the favorite it shows now. On each bind the remove button is tinted with the current
 * theme's primary color.
 */
package de.draderel.iofly.android.adapters;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.views.Favorite;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;

import java.util.List;

/**
 * Lists favorites with their title and menu path, each with a button to remove it.
 */
public class FavoriteItemRecyclerViewAdapter extends RecyclerView.Adapter<FavoriteItemRecyclerViewAdapter.ViewHolder> {

    private final List<Favorite> mValues;
    private final OnListFragmentInteractionListener mListener;

    /**
     * Keeps the caller's list by reference and reports its elements themselves, so the caller can
     * remove a reported favorite from that list by identity.
     */
    public FavoriteItemRecyclerViewAdapter(List<Favorite> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so its layout params apply; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reassigned on every bind. The position indexes the live list, so the list must match
        // what the adapter was last notified of.
        holder.mItem = mValues.get(position);
        holder.mTitleView.setText(holder.mItem.getMenuTitle());
        holder.mPathView.setText(holder.mItem.getMenuPath());

        holder.mView.setOnClickListener(v -> {
            // With a null listener the click does nothing.
            if (null != mListener) {
                mListener.onFavoriteItemClicked(holder.mItem);
            }
        });

        holder.mRemoveButton.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onFavoriteRemoveClicked(holder.mItem);
            }
        });

        // SRC_IN draws the theme color only where the icon is opaque, so the icon keeps its shape.
        // With no theme set the filter is left alone, so a recycled row may keep the filter from
        // an earlier bind.
        Theme currentTheme = ThemeUtils.currentTheme;

        if (currentTheme != null) {
            holder.mRemoveButton.setColorFilter(new PorterDuffColorFilter(currentTheme.primaryColor, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        final TextView mTitleView;
        final TextView mPathView;
        final ImageButton mRemoveButton;

        Favorite mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.favoriteListItemTitle);
            mPathView = (TextView) view.findViewById(R.id.favoriteListItemPath);
            mRemoveButton = (ImageButton) view.findViewById(R.id.favoriteListItemRemove);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitleView.getText() + "'";
        }
    }

    public interface OnListFragmentInteractionListener
    {
        void onFavoriteItemClicked(Favorite favorite);
        void onFavoriteRemoveClicked(Favorite favorite);
    }
}
