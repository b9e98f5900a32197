/*
 * Detects an active VPN by scanning every network the connectivity service knows and checking each
 * one's transports.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtil {

    /**
     * True when a VPN network is up.
     */
    public static boolean hasStartVpn(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        for (Network network : cm.getAllNetworks()) {
            // Null for a network that is no longer known, which is then skipped.
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            // The first VPN transport found returns true; with no context or service the answer is
            // false.
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }
}
