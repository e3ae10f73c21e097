package de.draderel.iofly.android.repositories;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import de.draderel.iofly.android.repositories.general.Callback;
import de.draderel.iofly.android.repositories.general.auth.RepositoryCredentials;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.repositories.general.models.Vendor;

import java.util.ArrayList;

/**
 * Interface for an IODD repository
 *
 */
public interface RepositoryInterface {

    /**
     * Login to the repository
     *
     * @param repositoryCredentials including a username and a password
     * @param callback object
     */
    void login(RepositoryCredentials repositoryCredentials, Callback<Boolean> callback);

    /**
     * Logout of the repository
     *
     * @param callback object
     */
    void logout(Callback<Boolean> callback);

    /**
     * Returns true if user logged in
     * @return bool
     */
    boolean loggedIn();

    /**
     * Return list of all vendors from the repository
     * @param context for error display and gui operations
     * @param callback object
     */
    void getVendorList(Callback<ArrayList<Vendor>> callback, Context context);

    /**
     * Return devices list from the repository which are relating to the given vendor
     * @param vendor for filtering the device list in the repository
     * @param page where you are / which page should be returned
     * @param context for error display and gui operations
     * @param deviceListCallback object
     */
    void getDeviceList(Vendor vendor, int page, Context context, Callback<ArrayList<IODDDevice>> deviceListCallback);

    /**
     * Get IODD for a specific vendor/device
     * @param context
     * @param vendorId vendor id
     * @param deviceId device id
     * @param fileName optional name of iodd file, use null if its not used
     * @param successCallback callback object if success
     * @param errorCallback error code in string format if its required
     */
    void getIODD(Context context, int vendorId, long deviceId, String fileName, Callback<ArrayList<IODDDevice>> successCallback, Callback<Integer> errorCallback);

    /**
     * Get all offline files from clipboard (iodd, ieddf, images and zip files with ioddfiles in it)
     * @param uri the uri
     * @param context context
     * @param activity object
     * @param callback object
     */
    void getOfflineData(Uri uri, Context context, FragmentActivity activity, Callback<Integer> callback);

    /**
     * Get multiple files from clipboard at once
     * @param intent
     * @param context context
     * @param activity object
     * @param callback object
     */
    void getMultipleOfflineData(ClipData intent, Context context, FragmentActivity activity, Callback<Integer> callback);

    /**
     * Get IODD
     *
     * @param context object for database usage
     * @param ioddInfo containing the information that should be positive checked over the repository
     * @param callback object
     * @param errorCallback object
     */
    void getIODD(Context context, IODDDevice ioddInfo, Callback<ArrayList<IODDDevice>> callback, Callback<Integer> errorCallback);

    /**
     * Get the image of an io device
     *
     * @param context object used for error display only
     * @param ioddInfo containing the information that should be positive checked over the repository
     * @param fileName picture should contain in the name
     * @param callback object
     */
    void getImage(Context context, IODDDevice ioddInfo, String fileName, Callback<Bitmap> callback);

    /**
     * Delete all temp files from app cache directory
     * @param context context
     * @param activity object
     */
    void deleteCache(Context context, FragmentActivity activity);

}
