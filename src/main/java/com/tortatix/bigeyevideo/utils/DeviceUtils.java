/*
 * Sorts the device's active connection into offline, mobile data or any other connected network,
 * as read from the ConnectivityManager.
 */
package com.tortatix.bigeyevideo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DeviceUtils {

    public enum NetworkStatus {
        NO_NET_WORK, MOBILE, WIFI
    }

    /**
     * The kind of the active connection; any connected network other than mobile counts as WIFI.
     */
    public static NetworkStatus getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network; one that exists but is not connected
        // counts as offline too.
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NO_NET_WORK;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkStatus.MOBILE : NetworkStatus.WIFI;
    }
}
