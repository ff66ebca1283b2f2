/*
 * Plain stand-in for Huawei Mobile Services (a device service, not served here): HMS counts as
 * present only where the system property nimi.hms is "true". See README.
 */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return Boolean.getBoolean("nimi.hms") ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
