/* Part of the plain HMS stand-in (see HuaweiApiAvailability): issues one push token per app id. */
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("No app id for the push token");
        }
        // A random token kept per app id and scope, where real HMS fetches one from its server.
        return tokens.computeIfAbsent(appId + "/" + scope, k -> UUID.randomUUID().toString());
    }
}
