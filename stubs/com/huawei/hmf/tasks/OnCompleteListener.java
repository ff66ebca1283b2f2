/* Part of the plain HMS stand-in (see HuaweiApiAvailability). */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
