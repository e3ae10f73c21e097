/*
 * Turns broadcasts into calls on one listener. For parameter data, the byte array under "data" is
 * wrapped in a CommandResponse whose first argument is null. A device-lost action becomes
 * onDeviceLost.
 */
package de.draderel.iofly.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.responses.CommandResponse;

public class DeviceParameterReceiver extends BroadcastReceiver  {
    public interface DeviceParameterListener {
        void onParameterValueReceived(ICommandResponse icommandResponse);
        void onDeviceLost();
    }

    private DeviceParameterListener mListener;

    public DeviceParameterReceiver(DeviceParameterListener listener){
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than these two are ignored. With a null listener, both branches do
        // nothing.
        if(intent.getAction().equals("de.draderel.iofly.android.intents.INTENT_PARAMETER_DATA")) {
            byte[] data = intent.getByteArrayExtra("data");
            if(mListener != null)
                mListener.onParameterValueReceived(new CommandResponse(null, data));
        } else if(intent.getAction().equals("de.draderel.iofly.android.intents.INTENT_DEVICE_LOST")){
            if(mListener != null)
                mListener.onDeviceLost();
        }
    }
}
