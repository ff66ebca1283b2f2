/* Part of the plain HMS stand-in (see HuaweiApiAvailability): the push kit's topics. */
package com.huawei.hms.push;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HmsMessaging {

    private static final HmsMessaging INSTANCE = new HmsMessaging();
    private final Set<String> topics = ConcurrentHashMap.newKeySet();
    private volatile boolean autoInitEnabled;

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public Task<Void> subscribe(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return new Task<>(new IllegalArgumentException("The topic is empty"));
        }
        // Only records the topic locally in a finished task, where real HMS subscribes
        // asynchronously through its server.
        topics.add(topic);
        return new Task<>(null);
    }
}
