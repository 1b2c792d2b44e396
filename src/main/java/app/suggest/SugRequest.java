/*
 * Builds the JSON body of a suggestion request. The caller fills the pids and suggests sets and
 * may set adSource, then toString serializes them together with app version, SDK level, client
 * info and client id. The two join methods turn a set into one separator-joined string, or return
 * null when it is empty so toString leaves that key out. requestFlag is written as 1 or 0, and the
 * type of adSource selects a style label.
 */
package app.suggest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import ads.AdSource;

import com.minovik.business.AppGlobals;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.AppSettings;

public final class SugRequest {

    /**
     * Plain HashSets, so duplicates collapse and the joined strings list items in no fixed order.
     */
    public final HashSet suggests;
    public final HashSet pids;
    public final boolean requestFlag;
    public AdSource adSource;

    public SugRequest(boolean requestFlag) {
        this.requestFlag = requestFlag;
        this.suggests = new HashSet();
        this.pids = new HashSet();
    }

    /**
     * The separator goes only between items; for example, {a, b} gives a, separator, b. An empty
     * set returns null, not an empty string.
     */
    public final String joinPids() {
        if (this.pids.size() > 0) {
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            Iterator it = this.pids.iterator();
            while (it.hasNext()) {
                String pid = (String) it.next();
                if (isFirst) {
                    sb.append(pid);
                    isFirst = false;
                } else {
                    sb.append(new String(Base64.decode("LA==\n", 0)));
                    sb.append(pid);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Same joining as joinPids, applied to the suggests set.
     */
    public final String joinSuggests() {
        if (this.suggests.size() > 0) {
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            Iterator it = this.suggests.iterator();
            while (it.hasNext()) {
                String sug = (String) it.next();
                if (isFirst) {
                    sb.append(sug);
                    isFirst = false;
                } else {
                    sb.append(new String(Base64.decode("LA==\n", 0)));
                    sb.append(sug);
                }
            }
            return sb.toString();
        }
        return null;
    }

    @Override
    public final String toString() {
        try {
            JSONObject jSONObject = new JSONObject();
            String pidsStr = joinPids();
            // TextUtils.isEmpty accepts null, so an empty set leaves its key out of the JSON.
            if (!TextUtils.isEmpty(pidsStr)) {
                jSONObject.put(new String(Base64.decode("cGlk\n", 0)), pidsStr);
            }
            String sugsStr = joinSuggests();
            if (!TextUtils.isEmpty(sugsStr)) {
                jSONObject.put(new String(Base64.decode("c3VnZ2VzdHM=\n", 0)), sugsStr);
            }
            jSONObject.put(new String(Base64.decode("YXBwX3ZlcnNpb24=\n", 0)), AppGlobals.appVersion);
            jSONObject.put(new String(Base64.decode("c3lzdGVtX3ZlcnNpb24=\n", 0)), Build.VERSION.SDK_INT);
            jSONObject.put(new String(Base64.decode("ZnJvbQ==\n", 0)), new String(Base64.decode("Z29vZ2xlcGxheQ==\n", 0)));
            jSONObject.put(new String(Base64.decode("aXNfcHJlc2V0\n", 0)), this.requestFlag ? 1 : 0);
            // The style key is written only when adSource is set.
            AdSource adSource = this.adSource;
            if (adSource != null) {
                String sugStyle;
                // Types 1002, 1004, 1005 and 1006 each get their own label, and any other type
                // gets the default label.
                switch (adSource.type) {
                    case 1002:
                        sugStyle = new String(Base64.decode("c3VwZXJfc3Vn\n", 0));
                        break;
                    case 1004:
                        sugStyle = new String(Base64.decode("bmV3X3N1Zw==\n", 0));
                        break;
                    case 1005:
                        sugStyle = new String(Base64.decode("aDVfc3Vn\n", 0));
                        break;
                    case 1006:
                        sugStyle = new String(Base64.decode("aGFsZl9zdWdfdjI=\n", 0));
                        break;
                    default:
                        sugStyle = new String(Base64.decode("bm9ybWFsX3N1Zw==\n", 0));
                        break;
                }
                jSONObject.put(new String(Base64.decode("c3VnX3N0eWxl\n", 0)), sugStyle);
            }
            jSONObject.put(new String(Base64.decode("ZGV2aWNl\n", 0)), new String(Base64.decode("YW5kcm9pZA==\n", 0)));
            // Requires AppGlobals.application to be set. Only JSONException is caught, so any
            // other failure here propagates to the caller.
            Context applicationContext = AppGlobals.application.getApplicationContext();
            jSONObject.put(new String(Base64.decode("bGFuZw==\n", 0)), AppSettings.getClientInfo(applicationContext));
            jSONObject.put(new String(Base64.decode("dWlk\n", 0)), AppSettings.getClientId(applicationContext));
            return jSONObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
