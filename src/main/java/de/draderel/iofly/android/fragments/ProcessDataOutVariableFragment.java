/*
 * Edits one record item of the process data output. setRef builds a parameter for the given data
 * item and subindex and fills the read and write views. Those views show the value already pending
 * in ProcessDataOutFragment, or the parameter default when nothing is pending. Saving checks the
 * input, stores it only in ProcessDataOutFragment's pending set and returns through the activity,
 * so nothing is written to the device here. While resumed, the fragment registers for
 * parameter-data broadcasts, which are only logged.
 */
package de.draderel.iofly.android.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iofly.android.receivers.DeviceParameterReceiver;
import de.draderel.iolink.interfaces.IProcessDataItemT;

import java.math.BigInteger;

import timber.log.Timber;

public class ProcessDataOutVariableFragment extends VariableFragment implements DeviceParameterReceiver.DeviceParameterListener {
    //================================================ Constructors ====================================================

    public ProcessDataOutVariableFragment() {
        super();
    }

    //================================================ Overridden Methods ==============================================

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageButton infoButton = view.findViewById(R.id.variableFragmentInfoButton);
        // The info button from the shared variable layout is hidden on this screen.
        infoButton.setVisibility(View.GONE);
    }

    @Override
    protected void applyChanges()
    {
        try
        {
            if(mWriteValueView != null)
            {
                ISensorValue value = mWriteValueView.getValue();
                if(checkInput(value) && mParameter != null)
                {
                    // The value goes into the pending set of ProcessDataOutFragment, not to the
                    // device. It is sent only when the user presses send there.
                    ProcessDataOutFragment.setPDOutValue(mParameter, value);
                    setReadableView(mParameter.getSensorValue());
                    ((IODDDeviceActivity)getActivity()).onSettingsBackClicked();
                }
                else
                {
                    Toast.makeText(getContext(), R.string.dialog_value_wrong_format_process_out_data, Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Timber.e("Null Error OCCURED");
            }
        }
        catch(Exception e)
        {
            String ss = e.toString();
            Timber.e(ss);
        }
    }

    public boolean checkInput(ISensorValue value)
    {
        // Boolean and BigInteger values pass without further checks. Any other value must be a hex
        // string with an even length.
        if (value.getValue()==Boolean.TRUE || value.getValue()==Boolean.FALSE || value.getValue()instanceof BigInteger)
        {
            return true;
        }

        // An even length means whole bytes. For example, "abc" is rejected here.
        if (value.getRawValueString().length() % 2 == 1)
        {
            return false;
        }

        // Removing every hex digit after lowercasing must leave nothing. For example, "0A1f"
        // becomes "0a1f" and then "", so it is accepted, while "0g" leaves "g" and is rejected.
        String outputData = value.getRawValueString().toLowerCase().replaceAll("[0-9a-f]", "");
        if(outputData.length() != 0)
        {
            return false;
        }

        return true;
    }
    public void setRef(IProcessDataItemT ref, int subindex)
    {
        try
        {
            // Builds a parameter for one record item of the data item, in contrast to the
            // whole-item parameter built by ProcessDataOutFragment.readProcessData.
            mParameter = ParameterFactory.initParameterProcessDataOut(ref, subindex);
            mReadable = true;
            mWriteable = true;
            mApplyButton.setText(R.string.save);

            // The activity must be an IODDDeviceActivity, or the cast throws and the exception is
            // caught and logged below.
            mServiceAvailable = ((IODDDeviceActivity) getActivity()).getIoLinkService().isServiceAvailable();
            if (mParameter != null)
            {
                initReadableView();
                initWriteableView();

                ISensorValue value;

                // The read and write views show the value the user has already edited but not
                // sent, if there is one.
                value = ProcessDataOutFragment.getPDOutCurrentValue(mParameter);
                if (value != null)
                {
                    setReadableView(value);
                    setWriteableView(value);
                }
                else
                {
                    setReadableView(mParameter.getDefaultSensorValue());
                    setWriteableView(mParameter.getDefaultSensorValue());
                }
            }
            else {
                Timber.e("NullError OCCURED");
            }

        }
        catch(Exception e)
        {
            String ss = e.toString();
            Timber.e(ss);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        enableButtons();

        IntentFilter filter = new IntentFilter();
        // The receiver is registered on each resume and removed in onPause, so parameter
        // broadcasts reach it only while the screen is in front.
        filter.addAction("de.draderel.iofly.android.intents.INTENT_PARAMETER_DATA");
        try
        {
            getContext().registerReceiver(mParameterReceiver, filter);
        }
        catch (Exception e)
        {
            Timber.e("Register Receiver failed");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            getContext().unregisterReceiver(mParameterReceiver);
        }
        catch (Exception e)
        {
            Timber.e("Receiver is not registered");
        }
    }

    //============================================== Overidden Methods =================================================
    @Override
    public void onParameterValueReceived(ICommandResponse response) {
        // Incoming parameter data is only logged and does not change the views.
        Timber.d("Parameter changed: [%s]", response.getBytes());
    }

    @Override
    public void onDeviceLost() {

    }
}
