/*
 * OkHttp interceptor that measures outgoing requests. It classifies the URL into statistic type
 * 1–3 by endpoint fragment, or -1 otherwise. When that type's switch is on it returns a local 200
 * without touching the network. Otherwise it proceeds, captures any failure, and records body size
 * and a result code. If switch 0 is on it also logs network type, elapsed time and the URL or
 * statistic name. Failures are rethrown only after recording, and SSL handshake failures also emit
 * two extra events.
 */
package com.brirevel.kb.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.tasks.AppContext;
import app.errorlog.ExceptionReporter;

import com.brirevel.kb.common.statistic.StatisticLog;
import com.brirevel.kb.common.statistic.StatisticReporter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NetworkStatisticInterceptor implements Interceptor {
    /**
     * Used only to reach the connectivity service; the constructor's AppContext argument is stored
     * as an Application.
     */
    public final Application app;

    public NetworkStatisticInterceptor(AppContext app) {
        super();
        this.app = app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 第一步获取request，之后拿到这个对象做一些操作
        Request request = chain.request();
        String url = request.url().toString();
        // A non-empty name also enables recording below, even for URLs with no statistic type.
        String statisticName = StatisticLog.getStatisticName(url);

        // -1 stays for a generic IOException or RuntimeException. Timeout gives -1001, unknown
        // host -1002 and malformed URL -1003; a real response overwrites it with its HTTP code.
        int responseCode = -1;
        int statisticType;
        // maps the statistic upload endpoints to their statistic type
        synchronized (StatisticLog.class) {
            // Checked in order, so the first matching fragment decides the type.
            if (url != null) {
                if (url.contains("dukeyboard_new.cgi?ty=uu&enc=4&bt=1&ver=")) {
                    statisticType = 1;
                } else if (url.contains("dukeyboard_new.cgi?ty=act&enc=4&bt=1&ver=")) {
                    statisticType = 2;
                } else if (url.contains("/report/c/")) {
                    statisticType = 3;
                } else {
                    statisticType = -1;
                }
            } else {
                statisticType = -1;
            }
        }

        // A switched-on statistic upload never reaches the network: it gets a synthetic HTTP/2 200
        // with NetworkStatisticBody, and no timing or recording happens.
        if (statisticType > 0 && StatisticLog.isSwitchOn(statisticType)) {
            Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_2)
                    .body(new NetworkStatisticBody()).code(200).message("From NetworkStatistic").build();
            return response;
        }

        // Taken just before proceed, so the measured time covers the rest of the chain and the
        // network call.
        long startTime = System.currentTimeMillis();
        Response response = null;
        IOException iOException = null;
        RuntimeException runtimeException = null;
        // Exceptions are held rather than thrown so failed requests are still recorded. The
        // subclass catches must come before the IOException catch, which Java requires.
        try {
            response = chain.proceed(request);
        } catch (UnknownHostException e) {
            iOException = e;
            responseCode = -1002;
            ExceptionReporter.report("com/brirevel/kb/util/NetworkStatisticInterceptor", "intercept", e);
        } catch (SocketTimeoutException e) {
            iOException = e;
            ExceptionReporter.report("com/brirevel/kb/util/NetworkStatisticInterceptor", "intercept", e);
            responseCode = -1001;
        } catch (MalformedURLException e) {
            iOException = e;
            ExceptionReporter.report("com/brirevel/kb/util/NetworkStatisticInterceptor", "intercept", e);
            responseCode = -1003;
        } catch (IOException e) {
            iOException = e;
            ExceptionReporter.report("com/brirevel/kb/util/NetworkStatisticInterceptor", "intercept", e);
        } catch (RuntimeException e) {
            runtimeException = e;
            ExceptionReporter.report("com/brirevel/kb/util/NetworkStatisticInterceptor", "intercept", e);
        }
        if (statisticType > 0 || !TextUtils.isEmpty(statisticName)) {
            long contentLength = 0;
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                // OkHttp reports -1 for a body of unknown length, and that value is passed on
                // unchanged.
                contentLength = requestBody.contentLength();
            }
            if (StatisticLog.isSwitchOn(0)) {
                String networkInfoName = "unknown";
                ConnectivityManager connectivityManager = (ConnectivityManager) app.
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null, unavailable or disconnected network leaves the name as unknown.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.isConnected()) {
                    networkInfoName = info.getTypeName();
                }
                if (response != null) {
                    // Example: when proceed threw SocketTimeoutException, response is null and the
                    // logged code stays -1001.
                    responseCode = response.code();
                }
                long respTime = System.currentTimeMillis() - startTime;
                // Statistic endpoints are logged by full URL, other named requests by their
                // statistic name.
                StatisticReporter.report(400004, StatisticLog.buildLog(contentLength,
                        statisticType > 0 ? url : statisticName,
                        networkInfoName, respTime, responseCode));
            }
            // Runs whether or not switch 0 is on.
            StatisticLog.record(statisticType, contentLength);
        }

        if (iOException != null) {
            // SSLHandshakeException is caught by the generic IOException clause, so its
            // responseCode is -1; the second event carries the URL and the exception text joined
            // by a bar.
            if (iOException instanceof SSLHandshakeException) {
                StatisticReporter.report(120767, null);
                String extInfo = url + "|" + iOException.toString();
                StatisticReporter.report(200618, extInfo);
            }
            // Rethrows the original exception so OkHttp callers see the same failure; at most one
            // of the two held exceptions is ever set.
            throw iOException;
        }
        if (runtimeException != null) {
            throw runtimeException;
        }
        // Non-null here, since proceed either returned or one of the held exceptions was thrown
        // above.
        return response;
    }
}
