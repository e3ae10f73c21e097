/*
 * Shows a list of process data output items in a RecyclerView, with one inflated row per item
 * showing its title and an icon. onCreateViewHolder inflates the row layout, and the ViewHolder
 * looks up the name and icon views once. onBindViewHolder then fills a holder for a position,
 * routes a row tap to the optional listener and tints the icon with the current theme. The list
 * passed to the constructor is stored as is, not copied.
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
import de.draderel.iofly.android.fragments.ProcessDataOutFragment;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;

import java.util.List;

public class ProcessDataOutRecyclerViewAdapter extends RecyclerView.Adapter<ProcessDataOutRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list; a position indexes straight into it, and its size is the item count.
     */
    private final List<ProcessDataOutFragment.ProcessDataOutItem> mValues;
    /**
     * May be null, in which case taps are ignored.
     */
    private final OnListFragmentInteractionListener mListener;

    public ProcessDataOutRecyclerViewAdapter(List<ProcessDataOutFragment.ProcessDataOutItem> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_process_data_out, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click lambda reads holder.mItem only when tapped, so it reports the item the holder
        // was last bound to, not the one at the position it was first created for.
        holder.mItem = mValues.get(position);
        holder.mNameView.setText(holder.mItem.getTitle());

        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onProcessDataOutItemClicked(holder.mItem);
            }
        });

        // With no current theme the tint step is skipped, and the icon keeps whatever filters it
        // already has.
        Theme currentTheme = ThemeUtils.currentTheme;

        if (currentTheme != null) {
            // SRC_IN paints the background's opaque pixels in the primary color and the glyph in
            // the foreground color, so the glyph stands out against its background.
            holder.mIconView.getBackground().setColorFilter(new PorterDuffColorFilter(currentTheme.primaryColor, PorterDuff.Mode.SRC_IN));
            holder.mIconView.setColorFilter(new PorterDuffColorFilter(currentTheme.primaryColorForeground, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        final TextView mNameView;
        final ImageView mIconView;

        ProcessDataOutFragment.ProcessDataOutItem mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mNameView = (TextView) view.findViewById(R.id.processDataOutListItemName);
            mIconView = (ImageView) view.findViewById(R.id.processDataOutListItemImage);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mNameView.getText() + "'";
        }
    }

    /**
     * Implemented by the host to react to a row tap; it receives the item bound to that row.
     */
    public interface OnListFragmentInteractionListener
    {
        void onProcessDataOutItemClicked(ProcessDataOutFragment.ProcessDataOutItem item);
    }
}
