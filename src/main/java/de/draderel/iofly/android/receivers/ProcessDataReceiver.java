/*
 * Forwards the broadcasts of a device session to one listener: device loss goes to onDeviceLost,
 * and parameter data goes to onParameterChanged. The same listener is also registered with the
 * application's communication device for process data. That means onProcessDataChanged reaches it
 * through that route rather than through onReceive.
 */
package de.draderel.iofly.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.iofly.responses.DLPdinputTransportResponse;
import de.draderel.iofly.android.models.parameters.IParameter;

public class ProcessDataReceiver extends BroadcastReceiver {
    public interface ProcessDataListener {
        void onProcessDataChanged(DLPdinputTransportResponse dLPdinputTransportResponse);
        void onParameterChanged(IParameter parameter, String value);

        void onDeviceLost();
    }

    private ProcessDataListener mListener;

    public ProcessDataReceiver(ProcessDataListener listener){
        mListener = listener;
        // Registration happens in the constructor, so creating a receiver hooks its listener to
        // the current communication device before the receiver is registered for any broadcast.
        registerProcessDataHandler();
    }

    private void registerProcessDataHandler(){
        MainApplication.getCommunicationDevice().registerProcessData(mListener);
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("de.draderel.iofly.android.intents.INTENT_DEVICE_LOST")){
            if(mListener != null)
                mListener.onDeviceLost();
        }else if(intent.getAction().equals("de.draderel.iofly.android.intents.INTENT_PARAMETER_DATA")) {
            if(mListener != null){
                // The cast expects the sender to put an IParameter under "data". The value text
                // travels separately under "parameterValue".
                IParameter parameterToUpdate = (IParameter) intent.getSerializableExtra("data");
                String parameterValue = intent.getStringExtra("parameterValue");
                mListener.onParameterChanged(parameterToUpdate, parameterValue);
            }
        }
    }
}
