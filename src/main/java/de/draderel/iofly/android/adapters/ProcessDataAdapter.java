package de.draderel.iofly.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.views.ProcessDataView;

import java.util.List;

/**
 * Grid adapter showing each process data parameter in a ProcessDataView.
 */
public class ProcessDataAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<IParameter> mValues;
    /**
     * Whether the list holds all process data items or only the preview. The cells look the same
     * either way.
     */
    private boolean mAll = false;

    /**
     * Keeps the caller's list by reference, so changes to it appear only after the caller notifies
     * the adapter.
     */
    public ProcessDataAdapter(Context context, List<IParameter> items) {
        mContext = context;
        mValues = items;
    }

    public void setAll(boolean all) {
        mAll = all;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public Object getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProcessDataView view;
        if (convertView == null) {
            view = new ProcessDataView(mContext);
        } else {
            view = (ProcessDataView) convertView;
        }
        // The value is read from the parameter on every bind, so notifyDataSetChanged shows the
        // latest process data.
        view.setProcessData(mValues.get(position));
        return view;
    }
}
