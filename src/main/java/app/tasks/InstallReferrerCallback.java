package app.tasks;

import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClientImpl;

import app.errorlog.ExceptionReporter;

import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.util.DebugFlags;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Handles the install referrer setup result by passing the read to z7.h_2.b as a Callable.
 */
public final class InstallReferrerCallback implements d4.a_2 {
    public final InstallReferrerClient client;

    public InstallReferrerCallback(InstallReferrerClientImpl client) {
        this.client = client;
    }

    @Override
    public void a(int responseCode) {
        z7.h_2.b(new Callable<Object>() {
            @Override
            public Object call() {
                // Code 0 is the Install Referrer OK response; any other code records nothing.
                if (responseCode == 0) {
                    try {
                        p2.a_2 response = client.a();
                        String referrerUrl = ((Bundle) response.a).getString("install_referrer");
                        long clickTime = ((Bundle) response.a).getLong("referrer_click_timestamp_seconds");
                        long installTime = ((Bundle) response.a).getLong("install_begin_timestamp_seconds");
                        JSONObject json = new JSONObject();
                        json.put("ref", referrerUrl);
                        // Both timestamps are in seconds, as the bundle keys state, and are stored
                        // as cTm and iTm.
                        json.put("cTm", ((Bundle) response.a).getLong("referrer_click_timestamp_seconds"));
                        json.put("iTm", ((Bundle) response.a).getLong("install_begin_timestamp_seconds"));
                        if (DebugFlags.DEBUG) {
                            json.toString();
                        }
                        // The whole JSON object is recorded as one string.
                        CountStatistics.record(200528, json.toString());
                    } catch (Exception e) {
                        // A failed read is reported and logged, with no retry.
                        ExceptionReporter.report("com/brirevel/kb/App$24$1", "call", e);
                        DebugFlags.logException(e);
                    }
                }
                return null;
            }
        });
    }
}
