/*
 * Adapts vendors to rows of list_item_vendor, with the vendor name as title and its id as
 * subtitle, and reports the vendor of a clicked row to a listener. The vendor is kept in the
 * holder on bind and read by the click handler at click time, so recycled rows report what they
 * show.
 */
package de.draderel.iofly.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.repositories.general.models.Vendor;

import java.util.List;

public class MyConnectionsVendorRecyclerViewAdapter extends RecyclerView.Adapter<MyConnectionsVendorRecyclerViewAdapter.ViewHolder> {

    private final List<Vendor> mValues;
    private final OnListFragmentInteractionListener mListener;

    /**
     * Keeps the caller's list by reference, so changes to it appear only after the caller notifies
     * the adapter.
     */
    public MyConnectionsVendorRecyclerViewAdapter(List<Vendor> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_vendor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mTitleView.setText(holder.mItem.vendorName);
        // String.valueOf makes the id text, so 26 shows as "26"; an int passed straight to setText
        // would be taken as a string resource id instead.
        holder.mSubtitleView.setText(String.valueOf(holder.mItem.vendorId));

        holder.mView.setOnClickListener(v -> {
            // With no listener the click is ignored.
            if (null != mListener) {
                mListener.onVendorClicked(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list at the time of asking, so it follows the caller's changes.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        final TextView mTitleView;
        final TextView mSubtitleView;

        Vendor mItem;

        /**
         * Finds both text views once per holder, so binding does no lookups.
         */
        ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.listItemTitle);
            mSubtitleView = (TextView) view.findViewById(R.id.listItemSubtitle);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitleView.getText() + "'";
        }
    }

    public interface OnListFragmentInteractionListener {
        void onVendorClicked(Vendor vendor);
    }
}
