package rs.nis.nimi.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * This is helper class, that checks 2 things - is app installed or is device online. It contains public static method
 * {@link #isAppInstalled(Context, String)} that checks if an application is installed and public static method {@link #isDeviceOnline(Context)}
 * that checks if device is online (does it have access to internet)
 */
public final class AppUtils {

    /**
     * Checks if an application is installed
     *
     * @param context (The application context)
     * @param packageName (Application package name)
     * @return true if the application is installed or false if it is not
     */
    public static boolean isAppInstalled (@NonNull Context context, @NonNull String packageName) {
        // This returns null when the package is missing or has no launcher activity, so an
        // installed app without a launch entry counts as not installed.
        Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return mIntent != null;
    }

    /**
     * Checks if device is online
     *
     * @param context (The application context)
     * @return true if the device is online or false if it is not
     */
    public static boolean isDeviceOnline(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as offline.
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetwork() and NetworkCapabilities need API 23. Older devices fall back to the
        // NetworkInfo check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            // A network with none of these four transports counts as offline. This checks the
            // transport only, not whether the internet is actually reachable.
            return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        }
        // Connecting also counts as online here, so a link still being set up returns true.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
