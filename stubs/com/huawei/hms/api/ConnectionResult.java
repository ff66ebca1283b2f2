/* Part of the plain HMS stand-in (see HuaweiApiAvailability). */
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
