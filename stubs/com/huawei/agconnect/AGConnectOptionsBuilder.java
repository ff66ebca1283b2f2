/*
 * Plain stand-in for Huawei's AGConnect (not served here): reads the app's own configuration,
 * assets/agconnect-services.json. See README.
 */
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectOptionsBuilder {

    public AGConnectOptions build(Context context) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            return new AGConnectOptions(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            return new AGConnectOptions(new JSONObject());
        }
    }
}
