/*
 * Shows the fields of a device's process-data-in record in a grid and chooses which process data
 * definition applies. With one definition, that record is shown directly. With several, each
 * condition (index, optional subindex, value) is stored in a static collection. The condition
 * parameter's current value then selects a definition, or the first one when nothing matches.
 * Incoming frames update all fields on the UI thread. Condition changes arrive through an
 * application-wide callback and through onParameterChanged, and both run the selection again.
 */
package de.draderel.iofly.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.adapters.ProcessDataAdapter;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.iofly.responses.DLPdinputTransportResponse;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iofly.android.receivers.ProcessDataReceiver;
import de.draderel.iofly.android.utils.IndexSubindexKey;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iofly.android.utils.ProcessDataConditionCollection;
import de.draderel.iolink.interfaces.IConditionT;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.IProcessDataItemT;
import de.draderel.iolink.interfaces.IProcessDataT;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class ProcessDataInFragment extends Fragment implements ProcessDataReceiver.ProcessDataListener {

    /**
     * Reference to child controls
     */
    private GridView mGridView;

    private ProcessDataAdapter mGridAdapter;

    /**
     * mAllItems holds every parameter of the current record; mPreviewItems is the list given to
     * the adapter and holds the same objects, either all of them or the first eight.
     */
    private List<IParameter> mAllItems = new ArrayList<>();
    private List<IParameter> mPreviewItems = new ArrayList<>();
    private IProcessDataItemT mCurrentProcessDataIn;
    private IIODevice mDevice;
    private AtomicInteger pdCount = new AtomicInteger();

    private boolean isConnected = false;
    /**
     * Value matched when no live condition value exists or it fails to parse; it comes from the
     * default of a condition parameter read in setProcessData.
     */
    private short defaultCondValue = 0;
    private IParameter conditionParam;

    /**
     * Static, so it is shared by every instance of this fragment and cleared on each
     * setProcessData.
     */
    private final static ProcessDataConditionCollection processdataConditions = new ProcessDataConditionCollection();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_process_data, container, false);

        mGridView = (GridView) rootView.findViewById(R.id.processDataGrid);

        mGridAdapter = new ProcessDataAdapter(getContext(), mPreviewItems);

        mGridView.setAdapter(mGridAdapter);

        return rootView;
    }

    public void setProcessData(IIODevice device) {

        this.mDevice = device;

        // reset conditions list
        processdataConditions.clear();

        // check connection
        isConnected = ((IODDDeviceActivity)getActivity()).getIoLinkService().isServiceAvailable();

        // get all process data objects
        List<IProcessDataT> allPds = this.mDevice.getProfileBody().getDeviceFunction().getProcessDataCollection();

        // only one pd? -> handle it immediately
        if(allPds.size() == 1) {

            // direct set processDataIn
            IProcessDataT pd = allPds.get(0);

            // A single definition without an input record leaves the grid as it was and registers
            // no condition.
            if(pd.getProcessDataIn() == null) {
                // no process data in object! return
                return;
            }

            // set process data and create key values
            setCurrentProcessDataIn(pd.getProcessDataIn());
            createProcessDataKeyValuesByRecordItems(pd.getProcessDataIn());

            return;
        }

        // create map
        for(IProcessDataT pd : allPds) {

            IConditionT conditionT = pd.getCondition();

            // Get the ReferencedVariable for the Parameter
            IReferencedVariable condition = ReferencedVariableFactory.initReferencedCondition(conditionT);

            // The subindex of the condition is optional
            Integer currentSubIndex = null;
            // A missing subindex stays null and is stored that way in the condition key.
            if(conditionT.getSubindex() != null) {
                currentSubIndex = conditionT.getSubindex().intValue();
            }

            // current initialized parameter
            IParameter conditionParameter = ParameterFactory.initParameter(condition);

            // Definitions whose condition parameter cannot be built are skipped. The last one
            // handled decides conditionParam and the callback. A default that fails to parse keeps
            // the previous defaultCondValue, and the condition is still added because the
            // exception is swallowed before the add.
            if(conditionParameter != null) {
                try {
                    setConditionParameter(conditionParameter);
                    defaultCondValue = Short.parseShort(conditionParameter.getDefaultSensorValue().getRawValueString());

                } catch (Exception e) {}

                processdataConditions.add(pd.getId(), new IndexSubindexKey(conditionParameter.getIndex(), currentSubIndex), conditionT.getValue());
            }
        }

        // With no sensor value, the default condition value is matched, so a record is chosen
        // before any live value is known.
        evaluateProcessDataInCondition(conditionParam, null);
        refreshConditionValue();
    }

    private void setConditionParameter(IParameter conditionParam) {

        this.conditionParam = conditionParam;
        // The callback posts to the UI thread and reads the conditionParam field when it runs. It
        // is dropped while the fragment has no activity.
        MainApplication.getConditionCollection().setOnChangeCallback("PROCESSDATA_CONDITION_CHANGED", conditionParam, result -> {
            FragmentActivity app = getActivity();
            if(null != app) app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateProcessDataInCondition(ProcessDataInFragment.this.conditionParam, result);
                }
            });
        });
    }

    private void setCurrentProcessDataIn(IProcessDataItemT processData){
        this.mCurrentProcessDataIn = processData;
        // Also published through MainApplication, next to the fragment's own copy.
        MainApplication.setCurrentProcessDataIn(processData);
    }

    private void createProcessDataKeyValuesByRecordItems(IProcessDataItemT processData) {

        mAllItems.clear();

        List<IParameter> numerFormattedParameters = IoFlyUtils.getProcessDataElements(processData);

        mAllItems.addAll(numerFormattedParameters);

        // Starts in preview mode, showing at most eight fields.
        fillGrid(false);
    }

    public void fillGrid(boolean showAll) {

        // Clear the grid
        mPreviewItems.clear();

        if(showAll) {
            mPreviewItems.addAll(mAllItems);
        } else {
            // Example: with 12 parameters, only the first 8 are shown.
            int limit = Math.min(8, mAllItems.size());
            mPreviewItems.addAll(mAllItems.subList(0, limit));
        }

        mGridAdapter.setAll(showAll);

        int maxColumns = getResources().getInteger(R.integer.pdMaxColumns);
        // Integer division happens before Math.round, so 7 items give 3.
        int maxColumnsByMinRows = Math.round(mPreviewItems.size() / 2);

        // Example, taking pdMaxColumns as 4: 3 items give 3 columns, 5 items give 2, 8 items give
        // 4. Zero items give 0 columns and a width of 0.
        int numGridViewColumns = Math.min( mPreviewItems.size() <= maxColumns ? mPreviewItems.size() : maxColumnsByMinRows, maxColumns);
        // The view width is split evenly among the columns; a view not yet laid out reports a
        // width of 0.
        int gridViewWidth = numGridViewColumns > 0 ? mGridView.getWidth() / numGridViewColumns : 0;

        mGridView.setNumColumns(numGridViewColumns);
        mGridView.setColumnWidth(gridViewWidth);

        // Update the list view
        mGridAdapter.notifyDataSetChanged();
    }

    /**
     * Only the preview is cleared, so fillGrid can restore it from mAllItems.
     */
    public void clearGrid() {

        // Clear the grid
        mPreviewItems.clear();

        // Update the list view
        mGridAdapter.notifyDataSetChanged();
    }

    private void evaluateProcessDataInCondition(final IReferencedVariable conditionReferencedVariable, ISensorValue conditionSensorValue) {

        // Runs only when the parameter's index and subindex match a registered condition; both are
        // cast to short for the lookup.
        if(processdataConditions.containsIndex((short)conditionReferencedVariable.getIndex(), (short)conditionReferencedVariable.getSubindex())) {

            // use default value for condition
            short currentValue = defaultCondValue;

            // parse parameter value
            if(null != conditionSensorValue) {

                try {
                    // A non-numeric raw value falls back to the default.
                    currentValue = Short.parseShort(conditionSensorValue.getRawValueString());

                } catch (Exception e) {
                    currentValue = defaultCondValue;
                }
            }

            Timber.d("Let's evaluate process data for index %s, subindex %s, value %s", conditionReferencedVariable.getIndex(), conditionReferencedVariable.getSubindex(), currentValue);

            // get the current process data
            boolean defaultPd = true;
            // Returns the id of the definition whose condition value equals currentValue, or null
            // when none does.
            String targetId = processdataConditions.match((short)conditionReferencedVariable.getIndex(), (short)conditionReferencedVariable.getSubindex(), currentValue);

            if(targetId != null) {
                defaultPd = false;
            }

            Timber.d("Found matching processdata with id " + targetId);

            // Takes only the first match. When nothing matched, defaultPd is true and the first
            // definition in the collection is used.
            for(IProcessDataT currentPd : mDevice.getProfileBody().getDeviceFunction().getProcessDataCollection()) {

                // look for matching pd in condition
                if (defaultPd || currentPd.getId().equals(targetId)) {

                    // Update PD-In all view (raw data view)
                    setCurrentProcessDataIn(currentPd.getProcessDataIn());

                    // Update PD-in preview and values
                    createProcessDataKeyValuesByRecordItems(currentPd.getProcessDataIn());

                    break;
                }
            }

        }
    }

    @Override
    public void onProcessDataChanged(final DLPdinputTransportResponse value) {

        FragmentActivity app = getActivity();
        if(null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Each parameter gets the whole frame's bytes. The preview holds the same
                    // objects, so the refresh shows the new values.
                    for (int i = 0; i < mAllItems.size(); i++) {
                        mAllItems.get(i).updateByteValue(value.getBytes());
                    }

                    mGridAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onParameterChanged(IParameter parameter, String value) {

        // Refresh the condition value with cached sensor values
        if(conditionParam != null && parameter.getId().equals(conditionParam.getId())) {
            refreshConditionValue();
        }
    }

    private void refreshConditionValue() {

        // When not connected at setup, changes arriving here leave the current selection
        // unchanged.
        if(isConnected && conditionParam != null) {

            ISensorValue currentConditionValue = MainApplication.getConditionCollection().getConditionValue(conditionParam);
            evaluateProcessDataInCondition(conditionParam, currentConditionValue);
        }
    }

    @Override
    public void onDeviceLost() {

    }
}
