/*
 * Reports whether Huawei Mobile Services or Google Play services can be used on the device. Each
 * check returns false for a null context and true only when the service reports a SUCCESS result
 * code.
 */
package rs.nis.nimi.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

public class PlatformUtils {

    public static boolean isHmsAvailable(Context appContext) {
       return appContext != null && HuaweiApiAvailability.getInstance()
                        .isHuaweiMobileServicesAvailable(appContext) == com.huawei.hms.api.ConnectionResult.SUCCESS;
    }

    public static boolean isGmsAvailable(Context appContext) {
        return appContext != null && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS;
    }
}
