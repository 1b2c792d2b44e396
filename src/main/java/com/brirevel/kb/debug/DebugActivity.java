/*
 * Builds the debug screen from one layout and wires each button to a tool. The current values come
 * from static state held elsewhere (ServerEnvironment, MonkeyBarrier, CronetFlags) and become
 * button labels when the views are set up. Choices made in the dialogs go to separate listener
 * objects, which are given this activity. The cloud-config switch tools are a separate activity
 * started from here.
 */
package com.brirevel.kb.debug;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brirevel.kb.R;

import app.cronet.CronetFlags;
import app.debug.DebugClickListener;
import app.debug.FontSizeRedPointClickListener;
import app.debug.MonkeyBarrier;
import app.debug.MonkeyBarrierDialogListener;
import app.debug.QuicLinkClickListener;
import app.debug.ServerEnvDialogListener;
import app.debug.ServerEnvironment;
import base.BaseActivity;

/**
 * The developers' tools screen: server environment (with a custom domain), monkey barrier, QUIC
 * switch and test page, the font-size red point reset and the cloud-config switch tools.
 */
public class DebugActivity extends BaseActivity {
    /** Environment index the tools fall back to (production). */
    public static final int DEFAULT_INDEX = 0;

    public Button serverEnvironmentButton;
    public Button monkeyBarrierButton;

    /** Restarts the app after the delay ServerEnvironment announces, so a new setting applies. */
    public static void restartAppDelayed(ContextWrapper context) {
        ServerEnvironment.restartApp(context);
    }

    @Override
    public void setupViews() {
        setContentView(R.layout.activity_debug);
        serverEnvironmentButton = findViewById(R.id.debug_server_environment);
        // ServerEnvironment.environment is used as an index into environmentNames, so it must stay
        // within that array's bounds or setup throws.
        serverEnvironmentButton.setText(ServerEnvironment.environmentNames[ServerEnvironment.environment]);
        serverEnvironmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single-choice list opens with the current environment checked. Picking one
                // goes to ServerEnvDialogListener, and the neutral button goes to
                // CustomDomainClickListener.
                new AlertDialog.Builder(DebugActivity.this)
                        .setSingleChoiceItems(ServerEnvironment.environmentNames, ServerEnvironment.environment,
                                new ServerEnvDialogListener(DebugActivity.this))
                        .setNeutralButton(R.string.debug_custom_domain,
                                new CustomDomainClickListener(DebugActivity.this, DebugActivity.this))
                        .show();
            }
        });
        monkeyBarrierButton = findViewById(R.id.debug_monkey_barrier);
        monkeyBarrierButton.setText(MonkeyBarrier.barrierNames[MonkeyBarrier.loadBarrier()]);
        monkeyBarrierButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadBarrier is read again here, so the checked item follows the value stored
                // when the dialog opens, not the one read at setup.
                new AlertDialog.Builder(DebugActivity.this)
                        .setSingleChoiceItems(MonkeyBarrier.barrierNames, MonkeyBarrier.loadBarrier(),
                                new MonkeyBarrierDialogListener(DebugActivity.this))
                        .show();
            }
        });
        Button quicButton = findViewById(R.id.debug_quic);
        // The label reflects CronetFlags.enabled only as it stood when the screen was set up.
        quicButton.setText(CronetFlags.enabled ? "enable quic" : "not enable quic");
        quicButton.setOnClickListener(new DebugClickListener(quicButton, 0));
        findViewById(R.id.debug_quic_test).setOnClickListener(new QuicLinkClickListener());
        findViewById(R.id.debug_font_red_point).setOnClickListener(new FontSizeRedPointClickListener());
        findViewById(R.id.debug_switch_tools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugActivity.this, SwitchToolsActivity.class));
            }
        });
    }
}
