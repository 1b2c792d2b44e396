package app.tasks;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClientImpl;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.errorlog.ExceptionReporter;

import com.brirevel.kb.common.statistic.CountStatistics;
import com.brirevel.kb.util.DebugFlags;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Handles the install referrer setup result by reading the referrer in the background.
 */
public final class InstallReferrerCallback implements InstallReferrerStateListener {
    public final InstallReferrerClient client;

    public InstallReferrerCallback(InstallReferrerClientImpl client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        bolts.Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                // Code 0 is the Install Referrer OK response; any other code records nothing.
                if (responseCode == 0) {
                    try {
                        ReferrerDetails response = client.getInstallReferrer();
                        String referrerUrl = response.getInstallReferrer();
                        JSONObject json = new JSONObject();
                        json.put("ref", referrerUrl);
                        // Both timestamps are in seconds, as the bundle keys state, and are stored
                        // as cTm and iTm.
                        json.put("cTm", response.getReferrerClickTimestampSeconds());
                        json.put("iTm", response.getInstallBeginTimestampSeconds());
                        if (DebugFlags.DEBUG) {
                            json.toString();
                        }
                        // The whole JSON object is recorded as one string.
                        CountStatistics.count(200528, json.toString());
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

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
