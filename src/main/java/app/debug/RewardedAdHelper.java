/*
 * Issues rewarded ad requests for a single unit id through ConnectionManager.requestAd, with a
 * result sink whose error, update and result callbacks are empty. LoadRewardedAdAction sets
 * loadRequested before calling loadRewardedAd.
 */
package app.debug;

import android.annotation.SuppressLint;
import android.util.Base64;

import app.remote.ConnectionManager;
import app.tasks.AppContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ads.ResultSink;

/**
 * The annotation silences the lint warning about a Context held in the static appContext field.
 */
@SuppressLint("StaticFieldLeak")
public final class RewardedAdHelper {

    public static boolean loadRequested = false;
    @NotNull
    public static final AppContext appContext;

    public static void loadRewardedAd(String unitId) {
        // The API takes an array, so the single unit id is wrapped in a one-element array.
        String[] pidArray = {unitId};





        ResultSink resultSink = new ResultSink() {

            @Override
            public final void onError(int errorCode, @Nullable String errorMessage) {

            }

            @Override
            public final void onUpdate(@Nullable String pid) {

            }

            @Override
            public final void onResult(@Nullable String ecpm, @Nullable String response) {

            }
        };
        new String(Base64.decode("Y29udGV4dA==\n", 0));
        new String(Base64.decode("cmV3YXJkZWRQaWRBcnJheQ==\n", 0));
        // Both trailing arguments are passed as -1.
        ConnectionManager.requestAd(pidArray, resultSink, -1, -1);
    }

    static {
        AppContext appContextInstance = AppContext.getInstance();
        // The static initializer captures AppContext once, when the class is first used.
        appContext = appContextInstance;
    }
}
