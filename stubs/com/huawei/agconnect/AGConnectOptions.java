/* Part of the plain AGConnect stand-in (see AGConnectOptionsBuilder). */
package com.huawei.agconnect;

import org.json.JSONObject;

public class AGConnectOptions {

    private final JSONObject json;

    AGConnectOptions(JSONObject json) {
        this.json = json;
    }

    /** A value by its path, such as "client/app_id"; null where there is none. */
    public String getString(String path) {
        JSONObject node = json;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1 && node != null; i++) {
            node = node.optJSONObject(parts[i]);
        }
        return node == null ? null : node.optString(parts[parts.length - 1], null);
    }
}
