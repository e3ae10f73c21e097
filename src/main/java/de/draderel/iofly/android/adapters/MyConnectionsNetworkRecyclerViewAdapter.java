/*
 * Adapts network devices to rows of list_item_network_device, with the device name as title and
 * the serial plus host address as subtitle. Each bind stores the device in the holder, and the
 * row's click handler reads it from there when clicked, so a recycled row reports the device it
 * currently shows; with no listener clicks are ignored.
 */
package de.draderel.iofly.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.NetworkDevice;

import java.util.List;

/**
 * Lists the adapters found in the local network. The name is the instance name of the mDNS
 * service, the serial its "device" property.
 */
public class MyConnectionsNetworkRecyclerViewAdapter extends RecyclerView.Adapter<MyConnectionsNetworkRecyclerViewAdapter.ViewHolder> {

    private final List<NetworkDevice> mValues;
    private final OnListFragmentInteractionListener mListener;

    /**
     * Keeps the caller's list by reference, so changes to it appear only after the caller notifies
     * the adapter.
     */
    public MyConnectionsNetworkRecyclerViewAdapter(List<NetworkDevice> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is used for layout params only; RecyclerView attaches the row, so
        // attachToRoot is false.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_network_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mTitleView.setText(holder.mItem.getDeviceName());
        holder.mSubtitleView.setText(holder.mItem.getDeviceSerial() + " (" + holder.mItem.getDeviceHost().getHostAddress() + ")");

        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onItemClicked(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        final TextView mTitleView;
        final TextView mSubtitleView;

        NetworkDevice mItem;

        /**
         * Finds the title and subtitle views once per holder rather than on each bind.
         */
        ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = (TextView) view.findViewById(R.id.listItemTitle);
            mSubtitleView = (TextView) view.findViewById(R.id.listItemSubtitle);
        }

        @Override
        public String toString() {
            // Debug text: the holder's default form plus the shown title in quotes.
            return super.toString() + " '" + mTitleView.getText() + "'";
        }
    }

    public interface OnListFragmentInteractionListener {
        void onItemClicked(NetworkDevice item);
    }
}
