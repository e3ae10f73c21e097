/*
 * Base for fragments that open a connection to an IO-Link device through an
 * IOLinkCommunicationService and react to its callbacks. setIOLinkCommunicationService must be
 * called before openDevice, otherwise the open request does nothing. A successful connection
 * closes the try-connection dialog and starts IODDLoadingActivity, passing the connection type
 * that subclasses supply. Failures and lost connections show toasts on the UI thread.
 */
package de.draderel.iofly.android.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.IODDLoadingActivity;
import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.IIOLinkService;
import de.draderel.iofly.android.communication.common.services.IOLinkCommunicationService;
import de.draderel.iofly.android.dialogs.TryConnectionDialog;

public abstract class ConnectionFragmentBase extends Fragment implements IIOLinkServiceAware, IConnectionCallback, DialogInterface.OnClickListener {

    private TryConnectionDialog mTryConnectionDialog;
    protected IOLinkCommunicationService ioLinkCommunicationService;
    private IIOLinkService mIoLinkService;
    private int retryCounter = 0;

    @Override
    public void setIOLinkCommunicationService(IOLinkCommunicationService ioLinkCommunicationService) {
        this.ioLinkCommunicationService = ioLinkCommunicationService;
    }

    protected void openDevice(IIOLinkService device) {
        // Kept so that retryConnection can reopen the same device later.
        mIoLinkService = device;
        retryCounter = 0;
        if (ioLinkCommunicationService != null) {
            ioLinkCommunicationService.initCommunicationContext(device, this);
        }
    }

    private void retryConnection() {
        if (ioLinkCommunicationService != null && mIoLinkService != null) {
            ioLinkCommunicationService.initCommunicationContext(mIoLinkService, this);
        }
    }

    protected void cancelConnection() {
        if (ioLinkCommunicationService != null) {
            ioLinkCommunicationService.shutdownCommunication();
        }
    }

    @Override
    public void onConnectionSuccessful() {
        if (mTryConnectionDialog != null) {
            mTryConnectionDialog.dismiss();
        }
        Intent intent = new Intent(getContext(), IODDLoadingActivity.class);
        intent.putExtra("connectionType", getConnectionType());
        startActivity(intent);
    }

    @Override
    public void onConnectionFailed() {
        if (mTryConnectionDialog != null) {
            mTryConnectionDialog.dismiss();
        }
        // runOnUiThread lets the toast appear whichever thread delivers this callback;
        // requireActivity throws if the fragment is detached.
        requireActivity().runOnUiThread(() -> Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show());
    }

    @Override
    public final void onConnectionLost() {
        requireActivity().runOnUiThread(() -> Toast.makeText(getContext(), R.string.dialog_device_lost_message, Toast.LENGTH_SHORT).show());
    }

    protected void showConnectDialog() {
        // This fragment is passed as the dialog's listener, so the cancel button calls its
        // onClick, which subclasses must implement because this abstract class does not.
        mTryConnectionDialog = TryConnectionDialog.newInstance(getContext(), this);
        mTryConnectionDialog.show(getActivity().getSupportFragmentManager(), "DialogTryConnection");
    }

    public String getConnectionType() {
        // The empty default is what goes into the "connectionType" extra unless a subclass
        // overrides this.
        return "";
    }
}
