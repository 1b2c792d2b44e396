/*
 * Dialog fragment that shows the block-guide layout with a single active button. Pressing the
 * button logs the click, dismisses the dialog and counts statistic 100506. Then, 400 ms later on
 * the handler, it calls the guide controller's activator, but only if guideCallback is set at that
 * moment.
 */
package app.skin.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.brirevel.kb.R;

import app.errorlog.ClickLogger;
import app.tasks.AppContext;

import com.brirevel.kb.common.statistic.CountStatistics;

import base.BaseDialogFragment;

public class BlockGuideDialog extends BaseDialogFragment {
    
    /**
     * Read only when the delayed runnable fires, not when the button is pressed, so a value set or
     * cleared during the 400 ms delay is what counts; null skips activation.
     */
    public BlockGuideController guideCallback;
    
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the fragment, and posted runnables run there.
     */
    public final Handler handler = new Handler();
    
    public static final int DEFAULT_VALUE = 0;
    
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.popwindow_block_guide, null);
        Button activeBtn = root.findViewById(R.id.active_btn);
        activeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickLogger.logClick(view);
                // The dialog is dismissed first and activation is posted 400 ms later, so
                // activation runs after the dialog has begun closing. dismissAllowingStateLoss
                // also proceeds if the host has already saved its state.
                dismissAllowingStateLoss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BlockGuideController callback = guideCallback;
                        if (callback != null) {
                            callback.activator.activate(AppContext.get());
                        }
                    }
                }, 400L);
                CountStatistics.count(100506, null);
            }
        });
        return root;
    }
}
