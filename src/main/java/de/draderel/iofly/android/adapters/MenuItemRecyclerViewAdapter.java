/*
 * Adapts the items of one menu level to rows of list_item_menu showing each title, reports row
 * clicks to a listener, and tints each row's icon with the current theme's primary color. The item
 * is stored in the holder on bind and read by the click handler when the click happens, so a
 * recycled row reports the item it currently shows.
 */
package de.draderel.iofly.android.adapters;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.views.menu.IMenuItem;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;

import java.util.List;

/**
 * Lists the entries of one menu level by title.
 */
public class MenuItemRecyclerViewAdapter extends RecyclerView.Adapter<MenuItemRecyclerViewAdapter.ViewHolder> {

    private final List<IMenuItem> mValues;
    private final OnListFragmentInteractionListener mListener;

    /**
     * Keeps the caller's list by reference, so changes to it appear only after the caller notifies
     * the adapter.
     */
    public MenuItemRecyclerViewAdapter(List<IMenuItem> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is given only for layout params; RecyclerView attaches the row, hence
        // attachToRoot is false.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mTitleView.setText(holder.mItem.getTitle());

        // The handler reads holder.mItem at click time instead of capturing the position, which
        // can change when the list changes; with a null listener the click is dropped.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onMenuItemClicked(holder.mItem);
            }
        });

        Theme currentTheme = ThemeUtils.currentTheme;

        // Only the icon is tinted, with SRC_IN so it keeps its shape; without a theme the view's
        // previous filter stays.
        if (currentTheme != null) {
            holder.mIconView.setColorFilter(new PorterDuffColorFilter(currentTheme.primaryColor, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        final TextView mTitleView;
        final ImageView mIconView;

        IMenuItem mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.menuListItemTitle);
            mIconView = (ImageView) view.findViewById(R.id.menuListItemIcon);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitleView.getText() + "'";
        }
    }

    public interface OnListFragmentInteractionListener
    {
        void onMenuItemClicked(IMenuItem menuItem);
    }
}
