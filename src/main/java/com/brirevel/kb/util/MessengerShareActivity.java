/*
 * Forwards a share request that arrives by intent and then closes at once. It reads the share
 * type, URI and source from the extras, builds a ShareRequest through ShareRequestBuilder and
 * hands it to ColorUtils.share.
 */
package com.brirevel.kb.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import e7.ShareRequest;
import e7.ShareRequestBuilder;

import ih.ColorUtils;

import base.BaseActivity;

public class MessengerShareActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            String shareType = intent.getStringExtra("share_type");
            String shareUri = intent.getStringExtra("share_uri");
            String shareFrom = intent.getStringExtra("share_from");
            // Both type and URI are required, while the source may be null.
            if (shareType != null && shareUri != null) {
                Uri uri = Uri.parse(shareUri);
                ShareRequestBuilder builder = new ShareRequestBuilder(uri, shareType);
                builder.from = shareFrom;
                ColorUtils.share(this, new ShareRequest(builder));
            }
        }

        // finish runs on every path, including a null intent or missing extras.
        finish();

    }
}
