/*
 * Two connectivity checks: one asks Android's ConnectivityManager about the active network, the
 * other tries a DNS lookup of a public host name.
 */
package de.draderel.iofly.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

public class NetworkUtils {

/*
    *
     * checks, if device has an active or connecting network connection
     *
*/
public static boolean isConnected(Context context) {
    ConnectivityManager connMgr = (ConnectivityManager)
            context.getSystemService(Context.CONNECTIVITY_SERVICE);
    boolean connected = false;
    if (connMgr != null) {
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        connected = networkInfo != null && (networkInfo.isConnectedOrConnecting());
    }
    return connected;
}

    /**
     * Blocks the calling thread during the name lookup; any exception, including an unresolvable
     * name, yields false.
     */
    public static boolean isInternetAvailable(){
        boolean result;
        try {
            InetAddress addr = InetAddress.getByName("google.com");
            result = !addr.equals("");
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
