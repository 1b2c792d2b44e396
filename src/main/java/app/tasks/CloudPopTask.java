package app.tasks;

import cloud.CloudConfig;

public final class CloudPopTask implements Runnable {
    @Override
    public void run() {
        // Overwrites the cloud pop entry with an empty string.
        CloudConfig.putString("key_native_cloud_pop", "");
    }
}
