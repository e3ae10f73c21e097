/*
 * Shows the process-data-output part of an IO-Link device description and lets the user edit, send
 * and switch that output. setDevice starts the flow. It resets the breadcrumb and calls loadMenu,
 * which picks a process data entry either directly or from a condition variable read from the
 * device. setProcessDataItem then fills the record-item list, builds the pending value set in
 * mProcessDataOut and reads the operating mode into the switch. Row clicks and breadcrumb changes
 * go to the host activity. The static currentView lets ProcessDataOutVariableFragment read and
 * write pending values, and sendProcessData sends them with DLPdoutputUpdate.
 */
package de.draderel.iofly.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.adapters.ProcessDataOutRecyclerViewAdapter;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.cmd.ALGetDLMode;
import de.draderel.iofly.android.communication.iofly.cmd.ALModeDL;
import de.draderel.iofly.android.communication.iofly.cmd.DLIsduTransport;
import de.draderel.iofly.android.communication.iofly.cmd.DLPdoutputUpdate;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.dialogs.ErrorPopUpDialog;
import de.draderel.iofly.android.dialogs.MessageDialog;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyMode;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iofly.android.models.parameters.ProcessDataOutVariableChanges;
import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iofly.android.models.translator.IIODDTranslator;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iofly.android.utils.VariableBrowser;
import de.draderel.iolink.interfaces.IAbstractVariableT;
import de.draderel.iolink.interfaces.IConditionT;
import de.draderel.iolink.interfaces.IDataItemT;
import de.draderel.iolink.interfaces.IDatatypeT;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.IProcessDataItemT;
import de.draderel.iolink.interfaces.IProcessDataT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.interfaces.IRecordT;
import de.draderel.iolink.interfaces.IVariableT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ProcessDataOutFragment extends Fragment implements ProcessDataOutRecyclerViewAdapter.OnListFragmentInteractionListener, Themeable {

    //================================================ Attributes ======================================================

    private OnProcessDataOutClickedListener mPDOListener;

    private IIODevice mDevice;

    private String mRole;

    /**
     * The adapter is built on this same list instance, so createProcessDataKeyValues refills it in
     * place and then notifies the adapter instead of handing over a new list.
     */
    private ArrayList<ProcessDataOutItem> mListItems = new ArrayList<>();

    /**
     * Breadcrumb segments, with the first entry always the role menu added by setDevice.
     * setProcessDataItemByValue trims back to that entry before adding a new item name.
     */
    private ArrayList<String> mBreadcrumbValues = new ArrayList<>();

    private String mBreadcrumbPath = "";

    private RecyclerView mListView;

    private ProcessDataOutRecyclerViewAdapter mAdapter;

    /**
     * Process data output item of the entry chosen by setProcessDataItem. It is null until an
     * entry is chosen, or when that entry has no output.
     */
    private IProcessDataItemT mDataItem;

    private IIODDTranslator mLanguage;

    private Switch mProcessDataOutSwitcher;

    private Button mProcessDataOutSendButton;

    private ProgressBar mPDOProgress;

    /**
     * Pending output values that the variable screen edits through the static accessors and that
     * sendProcessData sends. It stays null until an item is selected, and every new selection
     * replaces it, which discards earlier edits.
     */
    private ProcessDataOutVariableChanges mProcessDataOut;

    //================================================ Constructors ====================================================

    public ProcessDataOutFragment(){
        super();
    }

    //================================================ Overridden Methods ==============================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_process_data_out, container, false);
        mListView = view.findViewById(R.id.processDataOutFragmentListView);
        mAdapter = new ProcessDataOutRecyclerViewAdapter(mListItems, this);
        mListView.setAdapter(mAdapter);

        mProcessDataOutSendButton = view.findViewById(R.id.processDataOutSendButton);
        mProcessDataOutSendButton.setOnClickListener(v -> sendProcessData());

        mProcessDataOutSwitcher = view.findViewById(R.id.processDataOutSwitcher);
        mProcessDataOutSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> onProcessDataOutSwitched(isChecked));

        mPDOProgress = view.findViewById(R.id.processDataOutFragmentProgress);

        // The static accessors work only after this point. Until a view has been created they
        // return null or do nothing.
        currentView = this;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyCurrentTheme();
    }

    //=============================================== Private Methods =================================================

    /**
     * Runs the action on the UI thread while the fragment is attached. A command callback that
     * arrives after the user has left the screen is dropped.
     */
    private void runOnUiThread(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    private void readOperatingMode() {
        // The raw value string of the response is looked up as an IoFlyMode. The lookup runs off
        // the UI thread, and only the switch update is posted.
        MainApplication.getCommunicationDevice().runCommand(new ALGetDLMode(), new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse error) {
                // Callbacks may arrive off the UI thread, so views are only touched through
                // runOnUiThread, which drops them once the fragment is detached.
                runOnUiThread(() -> showErrorMessage(error));
            }

            @Override
            public void onComplete(ICommandResponse response) {
                try {
                    String byte1 = response.getSensorValue().getRawValueString();
                    IoFlyMode mode = IoFlyMode.getModeByValue(byte1);

                    runOnUiThread(() -> {
                        try {
                            // Only mode_processdataoutputoperate shows as on, and an unknown mode
                            // (null) shows as off. The change listener is off meanwhile, so showing
                            // the mode read sends nothing.
                            mProcessDataOutSwitcher.setOnCheckedChangeListener(null);
                            mProcessDataOutSwitcher.setChecked(mode != null && mode.equals(IoFlyMode.mode_processdataoutputoperate));
                            mProcessDataOutSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> onProcessDataOutSwitched(isChecked));
                        }
                        catch(Exception e) {
                            Timber.e(e);
                        }
                    });
                }
                catch(Exception e) {
                    Timber.e(e);
                }
            }
        });
    }


    private void readProcessData() {
        // A null subindex builds the parameter for the whole data item rather than one record
        // item. ProcessDataOutVariableChanges then holds the per-variable values until they are
        // sent.
        IParameter param = ParameterFactory.initParameterProcessDataOut(mDataItem, null);
        mProcessDataOut = new ProcessDataOutVariableChanges(param);
    }

    private void sendProcessData() {
        // Progress stays visible and the button stays disabled until a callback arrives. On error,
        // showErrorMessage hides the progress and the button is re-enabled. On success, both are
        // reset and a confirmation dialog is shown.
        mPDOProgress.setVisibility(View.VISIBLE);
        mProcessDataOutSendButton.setEnabled(false);
        MainApplication.getCommunicationDevice().runCommand(new DLPdoutputUpdate(mProcessDataOut), new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse error) {
                runOnUiThread(()-> {
                    try {
                        showErrorMessage(error);
                        mProcessDataOutSendButton.setEnabled(true);
                    }catch(Exception e){
                        Timber.e(e);
                    }
                });
            }

            @Override
            public void onComplete(ICommandResponse response) {
                runOnUiThread(()-> {
                    try {
                        mPDOProgress.setVisibility(View.GONE);
                        mProcessDataOutSendButton.setEnabled(true);
                        MessageDialog dialog = MessageDialog.newInstance(getContext(), R.string.dialog_process_data_out_title, R.string.dialog_process_data_out_set,
                                null);
                        dialog.show(getChildFragmentManager(), "dialogProcessDataOutSet");
                    }catch(Exception e){
                        Timber.e(e);
                    }
                });
            }
        });
    }

    /**
     * Called by the switch listener with the new checked state. Checked requests
     * mode_processdataoutputoperate and unchecked requests mode_operate. The matching confirmation
     * text is chosen up front so the callback can show it.
     */
    private void onProcessDataOutSwitched(Boolean state) {
        IoFlyMode mode;
        int msg;

        if(state) {
            mode = IoFlyMode.mode_processdataoutputoperate;
            msg = R.string.dialog_process_data_out_activated;
        } else {
            mode = IoFlyMode.mode_operate;
            msg = R.string.dialog_process_data_out_deactivated;
        }

        MainApplication.getCommunicationDevice().runCommand(new ALModeDL(mode), new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse error) {
                runOnUiThread(() -> showErrorMessage(error));
            }

            @Override
            public void onComplete(ICommandResponse response) {
                runOnUiThread(() -> {
                    MessageDialog dialog = MessageDialog.newInstance(getContext(), R.string.dialog_process_data_out_title, msg, null);
                    dialog.show(getChildFragmentManager(),"dialogProcessDataOutActivated");
                });
            }
        });
    }

    //================================================ Public Methods ==================================================

    public void setDevice(IIODevice device, String config, String role) {
        // The view must already exist, because showProcessDataOut calls getView(). Calling this
        // before onCreateView fails with a null view.
        mDevice = device;
        mRole = role;
        mBreadcrumbValues.clear();
        // With role "Operator", the breadcrumb becomes the single entry "Operator Menu" and is
        // reported to the listener.
        addToBreadcrumb(mRole + " Menu");
        showProcessDataOut(false);

        mLanguage = MainApplication.getTranslator();

        loadMenu();
    }

    public void loadMenu() {
        // Only the first entry of the process data collection is looked at here. With an empty
        // collection nothing happens and the empty container set by setDevice stays visible.
        Iterator<IProcessDataT> iterator = mDevice.getProfileBody().getDeviceFunction().getProcessDataCollection().iterator();
        // only the first process data entry is evaluated
        if (iterator.hasNext()) {
            IProcessDataT pd = iterator.next();
            // With a condition, the output to show depends on a device variable. Its current value
            // is read once now, and a change callback is registered so later changes pick the
            // matching entry again.
            if (pd.getCondition() != null){
                // retrieve condition variable
                String varId = pd.getCondition().getVariableId();
                IParameter conditionParam = null;
                try {
                    IDataItemT variable = VariableBrowser.getVariable(varId);
                    if (variable instanceof IVariableT) {
                        IVariableT conditionVariable = (IVariableT) VariableBrowser.getVariable(varId);
                        // A variable id that resolves to nothing returns here, so the screen keeps
                        // showing the empty container.
                        if (conditionVariable == null) return;

                        // create read command for condition variable
                        IReferencedVariable refValue = ReferencedVariableFactory.initReferencedVariable(conditionVariable);
                        IParameter parameter = ParameterFactory.initParameter(refValue);
                        ICommand readCondition = DLIsduTransport.createGetVariableCommand(parameter);

                        // read it and trigger eventhandler event with own method caller
                        MainApplication.getCommunicationDevice().runCommand(readCondition, new ICommandCallback() {
                            @Override
                            public void onError(ClientErrorResponse error) {
                                runOnUiThread(() -> showErrorMessage(error));
                            }

                            @Override
                            public void onComplete(ICommandResponse response) {
                                runOnUiThread(() -> {
                                    try {
                                        ISensorValue conditionValue = response.getSensorValue();
                                        // The condition value is turned into a string and then
                                        // parsed as a short, so a non-numeric value only shows a
                                        // toast.
                                        parseProcessDataValue(conditionValue.getValue().toString());
                                    }
                                    catch(Exception e) {
                                        Timber.e(e);
                                    }
                                });
                            }
                        });


                        //Setting event handler callback for value changes
                        IConditionT condition = pd.getCondition();
                        IReferencedVariable referencedCondition = ReferencedVariableFactory.initReferencedCondition(condition);
                        Integer subindex = condition.getSubindex() == null ? null : condition.getSubindex().intValue();
                        conditionParam = ParameterFactory.initParameter(referencedCondition);

                        if (conditionParam == null) return;
                    }
                    else if (variable instanceof IAbstractVariableT) {
                        Timber.e("Fehler bei Typeconvertierung (IAbstractValueT) : %s", VariableBrowser.getVariable(varId).getDatatype().toString());
                        return;
                    }
                    else {
                        Timber.e("Fehler bei Typeconvertierung (Unknown) : %s", varId);
                        return;
                    }
                }
                catch(Exception e) {
                    Timber.e(e);
                    return;
                }

                try {
                    // The callback is registered under a fixed key and takes the raw value string.
                    // Each change then re-runs the entry selection on the UI thread, and any
                    // failure to register is swallowed.
                    MainApplication.getConditionCollection().setOnChangeCallback("PROCESSDATAOUT_CONDITION_CHANGED", conditionParam,
                            value -> runOnUiThread(() -> parseProcessDataValue(value.getRawValueString())));
                }
                catch(Exception e) {
                }

            }
            else{
                // use the process data (no condition)
                setProcessDataItem(pd);
            }
        }

    }

    /**
     * For example, "2" selects every entry whose condition value is 2. "abc" or an out-of-range
     * value such as "40000" throws NumberFormatException and shows a toast instead.
     */
    private void parseProcessDataValue(String value) {
        try {
            short v = Short.parseShort(value);
            setProcessDataItemByValue(v);
        }
        catch(NumberFormatException e) {
            Toast.makeText(getContext(), R.string.error_parse_process_data_condition, Toast.LENGTH_SHORT).show();
        }
    }

    private void setProcessDataItemByValue(short value) {
        // Drops every crumb except the role menu, so switching between condition-selected entries
        // does not pile up names.
        while (mBreadcrumbValues.size() > 1) {
            mBreadcrumbValues.remove(mBreadcrumbValues.size() - 1);
        }
        // Every entry whose condition value equals the given value is passed to
        // setProcessDataItem. Each match adds its own crumb and rebuilds the list, so the last
        // match wins the view.
        for (IProcessDataT pd : mDevice.getProfileBody().getDeviceFunction().getProcessDataCollection()) {
            if(pd.getCondition().getValue() == value) {
                setProcessDataItem(pd);
            }
        }
    }

    private void setProcessDataItem(IProcessDataT pd) {
        try {
            // This fills mDataItem before the breadcrumb, list, readProcessData and
            // readOperatingMode use it. The order matters, because readProcessData builds its
            // parameter from mDataItem.
            mDataItem = pd.getProcessDataOut();

            // update view
            if(mDataItem != null) {
                addToBreadcrumb(mLanguage.getTextAsString(mDataItem.getName().getTextId()));

                IDatatypeT data = IoFlyUtils.getDatatype(mDataItem);

                // Rows are built only for record datatypes, one row per record item. For other
                // datatypes, the list keeps whatever rows it held before.
                if(data instanceof IRecordT) {
                    createProcessDataKeyValues (((IRecordT)data).getRecordItem());
                }

                showProcessDataOut(true);
                readProcessData();
                readOperatingMode();
            }
            else {
                showProcessDataOut(false);
            }

        }
        catch(Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Hiding the progress here also ends the spinner started by sendProcessData. Any failure while
     * building or showing the dialog is only logged.
     */
    private void showErrorMessage(ClientErrorResponse response) {
        try {
            String errorMessage = response.getFullErrorMessage();
            mPDOProgress.setVisibility(View.GONE);
            ErrorPopUpDialog newFragment = ErrorPopUpDialog.newInstance(
                    R.string.dialog_write_parameter_title, errorMessage);
            newFragment.show(getChildFragmentManager(), "dialogParameterNotWritten");
        }
        catch(Exception e) {
            Timber.e(e);
        }
    }

    private void addToBreadcrumb(String crumb) {
        mBreadcrumbValues.add(crumb);
        // For example, ["Operator Menu", "Temperature"] becomes "Operator Menu > Temperature",
        // which is passed to the listener.
        mBreadcrumbPath = TextUtils.join(" > ", mBreadcrumbValues.toArray());

        if(mPDOListener != null) {
            mPDOListener.onPDOBreadcrumbChanged(mBreadcrumbPath);
        }
    }

    public void onBackClicked() {
        try {
            // This removes the last crumb. On an empty list, remove(-1) throws, and the exception
            // is caught and logged without notifying the listener.
            mBreadcrumbValues.remove(mBreadcrumbValues.size() - 1);
            mBreadcrumbPath = TextUtils.join(" > ", mBreadcrumbValues.toArray());

            if (mPDOListener != null) {
                mPDOListener.onPDOBreadcrumbChanged(mBreadcrumbPath);
            }
        }
        catch(Exception e) {
            Timber.e(e);
        }
    }

    private void showProcessDataOut(boolean show) {
        // The empty container and the data container are always shown as opposites, so exactly one
        // of them is visible.
        RelativeLayout emptyLayout = getView().findViewById(R.id.processDataOutFragmentEmptyContainer);
        emptyLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        LinearLayout dataLayout = getView().findViewById(R.id.processDataOutFragmentDataContainer);
        dataLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void createProcessDataKeyValues(List<IRecordItemT> records) {
        // Each record item becomes one row that carries its translated name, its subindex and the
        // shared data item. The variable screen uses these to build a single-item parameter.
        mListItems.clear();

        for(IRecordItemT item : records) {
            ProcessDataOutItem d = new ProcessDataOutItem(item.getNameText(mLanguage),
                    item.getSubindex(), mDataItem);

            mListItems.add(d);
        }

        mAdapter.notifyDataSetChanged();
    }

    //================================================ Inner Classes ===================================================

    public static class ProcessDataOutItem implements Serializable {

        private String title;

        private int subindex;

        private IProcessDataItemT ref;

        public ProcessDataOutItem(String title, int subindex, IProcessDataItemT ref)  {
            this.title = title;
            this.subindex = subindex;
            this.ref = ref;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSubindex() {
            return subindex;
        }

        public void setSubindex(int subindex) {
            this.subindex = subindex;
        }

        public IProcessDataItemT getRef() {
            return ref;
        }

        public void setRef(IProcessDataItemT ref) {
            this.ref = ref;
        }
    }

    /**
     * Implemented by the host activity. It receives the joined breadcrumb string after each change
     * and the row the user picked.
     */
    public interface OnProcessDataOutClickedListener {
        void onPDOBreadcrumbChanged(String breadcrumb);
        void onProcessDataOutClicked(ProcessDataOutItem item);
    }

    @Override
    public void onProcessDataOutItemClicked(ProcessDataOutItem item) {
        try {
            // The item title is added to the breadcrumb before the listener is told about the
            // click, so the host sees the new path first.
            addToBreadcrumb(item.getTitle());

            if (mPDOListener != null) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mPDOListener.onProcessDataOutClicked(item);
            }
        }
        catch(Exception e) {
            Timber.e(e);
        }
    }

    //============================================ Static Accesse Methods ==============================================

    private static ProcessDataOutFragment currentView;

    /**
     * Stores an edited value into the pending set of the fragment whose view was created last. If
     * there is no such fragment or no item is selected yet, the value is dropped without an error.
     */
    public static void setPDOutValue(IParameter parameter, ISensorValue value) {
        try{
            if(currentView != null && currentView.mProcessDataOut != null) {
                currentView.mProcessDataOut.setValue(parameter, value);
            }
        }
        catch(Exception e){
            Timber.e(e);
        }
    }

    /**
     * Returns the pending value for the parameter, or null when there is no fragment, no selected
     * item, or an exception. Callers fall back to a default value on null.
     */
    public static ISensorValue getPDOutCurrentValue(IParameter parameter) {
        try{
            if(currentView != null && currentView.mProcessDataOut != null) {
                return currentView.mProcessDataOut.getValue(parameter);
            }
        }
        catch(Exception e){
            Timber.e(e);
        }

        return null;
    }

    //================================================ Theme Methods ==============================================

    @Override
    public void applyCurrentTheme() {
        // Runs from onViewCreated, after onCreateView has set the button. Without a current theme,
        // the layout's own colors stay.
        if(ThemeUtils.currentTheme != null) {
            mProcessDataOutSendButton.setBackgroundColor(ThemeUtils.currentTheme.primaryColor);
            mProcessDataOutSendButton.setTextColor(ThemeUtils.currentTheme.primaryColorForeground);
        }
    }

    //=============================================== Listener Methods =================================================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnProcessDataOutClickedListener. Otherwise
            // attaching throws a ClassCastException with a message naming the context.
            mPDOListener = (OnProcessDataOutClickedListener) context;
        }
        catch(ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement OnFavoriteItemClickedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPDOListener = null;
    }
}
