/*
 * Checks the sync service the way the system resolves it. A query for the SyncAdapter action in
 * this package must find exactly one service. That service's XML meta-data must name the
 * authenticator's account type and some content authority. Binding the service must return the
 * adapter's binder.
 */
package com.brirevel.kb.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

import java.util.List;

import app.tasks.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** The system finds the sync adapter as it registers one: the service's meta-data names the account type, and a bind hands out the adapter. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncServicesTest {

    @Test
    public void syncAdapterIsRegisteredForTheAccountType() throws Exception {
        AppContext app = AppContext.getInstance();
        PackageManager pm = app.getPackageManager();
        Intent syncIntent = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        // GET_META_DATA is needed for loadXmlMetaData to find the resource the service declares.
        List<ResolveInfo> services = pm.queryIntentServices(syncIntent, PackageManager.GET_META_DATA);
        assertEquals(1, services.size());
        XmlResourceParser parser = services.get(0).serviceInfo.loadXmlMetaData(pm, "android.content.SyncAdapter");
        assertNotNull(parser);
        // Skips the document start and any other events up to the first element, the root tag.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("sync-adapter", parser.getName());
        String ns = "http://schemas.android.com/apk/res/android";
        assertEquals(AuthenticatorService.accountType, parser.getAttributeValue(ns, "accountType"));
        assertNotNull(parser.getAttributeValue(ns, "contentAuthority"));

        SyncService service = Robolectric.buildService(SyncService.class, syncIntent).create().get();
        // assertSame shows onBind hands out the binder of the single static adapter, not a new
        // one.
        assertSame(SyncService.syncAdapter.getSyncAdapterBinder(), service.onBind(syncIntent));
    }
}
