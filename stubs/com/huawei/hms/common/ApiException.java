/* Part of the plain HMS stand-in (see HuaweiApiAvailability): a failed HMS call. */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
