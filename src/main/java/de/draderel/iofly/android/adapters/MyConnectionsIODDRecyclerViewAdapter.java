/*
 * Adapts IODD device descriptions to rows of list_item_iodd_device. The title is the device name.
 * The subtitle is built from the string resource iodd_device_list_item_subtitle, with the device
 * id, document version and IODD version as its three format arguments in that order. A row click
 * passes the device the row currently shows to the listener.
 */
package de.draderel.iofly.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;

import java.util.List;

public class MyConnectionsIODDRecyclerViewAdapter extends RecyclerView.Adapter<MyConnectionsIODDRecyclerViewAdapter.ViewHolder> {

    private final List<IODDDevice> mValues;
    private final OnListFragmentInteractionListener mListener;

    /**
     * Keeps the caller's list by reference, so changes to it appear only after the caller notifies
     * the adapter.
     */
    public MyConnectionsIODDRecyclerViewAdapter(List<IODDDevice> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_iodd_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mTitleView.setText(holder.mItem.deviceName);
        // deviceId goes through String.valueOf and is filled in as text, so an id of 1234 is
        // passed as "1234"; formatting uses the row view's context.
        holder.mSubtitleView.setText(holder.mView.getContext().getString(R.string.iodd_device_list_item_subtitle,
                String.valueOf(holder.mItem.deviceId), holder.mItem.docVersion, holder.mItem.ioddVersion));

        // Reads holder.mItem at click time; a null listener drops the click.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onDeviceClicked(holder.mItem);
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

        IODDDevice mItem;

        /**
         * Looks up the title and subtitle views once per holder, not on every bind.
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
        void onDeviceClicked(IODDDevice item);
    }
}
