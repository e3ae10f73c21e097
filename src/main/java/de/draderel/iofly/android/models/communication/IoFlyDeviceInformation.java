/*
 * Collects a device's id, vendor id and product id as they arrive through separate setters. It
 * fires the callback given at construction whenever all three are known. Every setter re-checks
 * completeness, so after the first completion each further set call fires the callback again.
 */
package de.draderel.iofly.android.models.communication;

import de.draderel.iofly.android.communication.common.cmd.ICallback;

import timber.log.Timber;

public class IoFlyDeviceInformation {
    private Long deviceId;
    private Integer vendorId;
    private boolean productIdSet;
    private String productId;

    public IoFlyDeviceInformation(ICallback<IoFlyDeviceInformation> deviceInformationUpdated) {
        this.completeCallback = deviceInformationUpdated;
    }
    /**
     * The getters return 0 for unset numeric ids, so without isComplete a 0 cannot be told apart
     * from "not yet known".
     */
    public int getVendorId() {
        return vendorId != null ? vendorId : 0;
    }
    /**
     * A string that fails to parse, such as "abc" or null, is logged and leaves the previous
     * vendor id in place; completeness is still checked afterwards.
     */
    public void setVendorId(String deviceId) {
        try {
            vendorId = Integer.parseInt(deviceId);
        }
        catch (Exception ex) {
            Timber.e("VendorId could not be parsed");
        }
        this.callbackIfComplete();
    }

    public long getDeviceId() {
        return deviceId != null ? deviceId : 0L;
    }
    public void setDeviceId(String deviceId) {
        try {
            this.deviceId = Long.parseLong(deviceId);
        }
        catch (Exception ex) {
            Timber.e("deviceId could not be parsed");
        }
        this.callbackIfComplete();
    }

    public String getProductId() {
        return productId;
    }
    /**
     * Completion is marked by productIdSet, not by a null check, so a null product id still counts
     * as set.
     */
    public void setProductId(String productId) {
        this.productId = productId;
        this.productIdSet = true;
        this.callbackIfComplete();
    }

    private ICallback<IoFlyDeviceInformation> completeCallback;

    private void callbackIfComplete() {
        if (this.isComplete() && completeCallback != null) {
            completeCallback.onComplete(this);
        }
    }

    public boolean isComplete() {
        return deviceId != null && vendorId != null && productIdSet;
    }
}
