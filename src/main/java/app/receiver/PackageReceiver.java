/*
 * Process-wide broadcast receiver that passes package added, fully removed and replaced events on
 * to registered listeners. The first valid registration creates the instance and registers it on
 * the application context for full-removal and replacement broadcasts. On API 33 and above this
 * goes through ReceiverRegistrar, which marks it not exported. Later calls only add listeners to
 * the shared set.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

import app.errorlog.ExceptionReporter;

public final class PackageReceiver extends BroadcastReceiver {
    public static PackageReceiver instance;

    /**
     * Being a HashSet, adding the same listener twice has no effect.
     */
    public final HashSet<PackageListener> listeners = new HashSet<>();

    public static void registerPackageListener(ContextWrapper context, PackageListener listener) {
        // Null arguments are ignored without any error.
        if (null == listener || null == context)
            return;
        if (null == instance)
            synchronized (PackageReceiver.class) {
                try {
                    if (null == instance) {
                        instance = new PackageReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
                        filter.addAction("android.intent.action.PACKAGE_REPLACED");
                        // These broadcasts carry package: URIs, so without this data scheme the
                        // filter would match none of them.
                        filter.addDataScheme("package");
                        if (Build.VERSION.SDK_INT >= 33)
                            ReceiverRegistrar.registerReceiver(context.getApplicationContext(), instance, filter);
                        else
                            context.getApplicationContext().registerReceiver(instance, filter);
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report("com/brirevel/kb/common/receivers/PackageReceiver", "registerPackageListener", e);
                    // Rethrows after reporting, so the caller still sees the failure; instance may
                    // already be set by then.
                    throw e;
                }
            }
        // Every valid call reaches this, including calls that did not create the receiver.
        instance.listeners.add(listener);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (null != action) {
            HashSet<PackageListener> listeners = this.listeners;
            if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                // Drops the 8-character package: prefix of the data URI, so
                // package:com.example.app becomes com.example.app.
                String packageName = intent.getDataString().substring(8);
                for (PackageListener li : listeners)
                    li.onPackageAdded(packageName);
            } else if ("android.intent.action.PACKAGE_FULLY_REMOVED".equals(action)) {
                String packageName = intent.getDataString().substring(8);
                for (PackageListener li : listeners)
                    li.onPackageFullyRemoved(packageName);
            } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
                String packageName = intent.getDataString().substring(8);
                for (PackageListener li : listeners)
                    li.onPackageReplaced(packageName);
            }
        }
    }

    /**
     * Callbacks for the three package actions; each receives the package name with the URI prefix
     * already removed.
     */
    public interface PackageListener {
        void onPackageFullyRemoved(String packageName);

        void onPackageReplaced(String packageName);

        void onPackageAdded(String packageName);
    }
}
