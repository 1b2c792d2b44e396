/*
 * Base fragment that wraps a subclass's content view in a frame holding a progress view and two
 * lazily inflated overlays, one for network errors and one for an empty catalogue. The three
 * visibility setters keep these mutually exclusive: showing one hides the other two, while hiding
 * never cascades, so the setters cannot recurse endlessly. They act only when the instance is a
 * StickerListFragment. The error overlay's refresh button and setUserVisibleHint both lead to
 * showProgress, which subclasses override to start loading.
 */
package com.brirevel.kb.skins.home.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brirevel.kb.R;
import com.brirevel.kb.common.statistic.CountStatistics;

import app.tasks.AppContext;

import base.BaseFragment;

import app.errorlog.ClickLogger;

public class StickerBaseFragment extends BaseFragment {
    /**
     * Set again when a load fails; setUserVisibleHint checks it to decide whether becoming visible
     * should start a load.
     */
    public boolean needsLoad = true;
    public FrameLayout rootLayout;
    /**
     * Time of the last refresh tap in milliseconds, or 0; StickerListFragment delays a first-page
     * error that arrives within 1500 ms of it.
     */
    public long lastRefreshTime = 0L;
    public ViewStub networkErrorStub;
    public View progressView;
    public ViewStub outOfStockStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The content is added at index 0 so the progress view and stub overlays, later children
        // of this FrameLayout, draw above it.
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.sticker_progress_networkerror_notopbar, null);
        networkErrorStub = (ViewStub) layout.findViewById(R.id.network_error_vs);
        outOfStockStub = (ViewStub) layout.findViewById(R.id.out_of_stock);
        progressView = layout.findViewById(R.id.progressview);
        progressView.setClickable(false);
        View contentView = createContentView(inflater, parent, savedInstanceState);
        layout.addView(contentView, 0);
        rootLayout = layout;
        layout.setOnTouchListener(new StickerBaseFragment.TouchListener());
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows only the spinner here; StickerListFragment overrides it to also request a page.
     */
    public void showProgress() {
        if(this instanceof StickerListFragment) {
            setProgressVisible(View.VISIBLE);
        }
    }

    public void setOutOfStockVisible(int visibility) {
        if(this instanceof StickerListFragment) {
            ViewStub stub = outOfStockStub;
            if (stub != null) {
                if (visibility == View.VISIBLE) {
                    stub.setVisibility(View.VISIBLE);
                    setNetworkErrorVisible(View.GONE);
                    setProgressVisible(View.GONE);
                } else {
                    stub.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setProgressVisible(int visibility) {
        if (this instanceof StickerListFragment) {
            View v = progressView;
            if (v != null) {
                if (visibility == View.VISIBLE) {
                    v.setVisibility(View.VISIBLE);
                    setNetworkErrorVisible(View.GONE);
                    setOutOfStockVisible(View.GONE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setNetworkErrorVisible(int visibility) {
        if (this instanceof StickerListFragment) {
            ViewStub stub = networkErrorStub;
            if (stub != null) {
                if (visibility == View.VISIBLE) {
                    CountStatistics.count(100254, null);

                    setProgressVisible(View.GONE);
                    setOutOfStockVisible(View.GONE);
                    // The first VISIBLE inflates the stub, so the refresh button exists only after
                    // this; it is looked up in the fragment view, or in rootLayout while getView
                    // is still null.
                    networkErrorStub.setVisibility(View.VISIBLE);
                    Button refresh = null;
                    if (getView() != null) {
                        refresh = (Button) getView().findViewById(R.id.refresh);
                    } else if (rootLayout != null) {
                        refresh = (Button) rootLayout.findViewById(R.id.refresh);
                    }
                    if (refresh == null) {
                        return;
                    }
                    // A tap records its time for the failure-delay check and calls showProgress,
                    // which in StickerListFragment requests the current page again if nothing has
                    // loaded yet.
                    refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickLogger.logClick(v);
                            CountStatistics.count(100618, null);
                            lastRefreshTime = System.currentTimeMillis();
                            showProgress();
                        }
                    });
                } else {
                    stub.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleHint) {
        // Loading starts only when the page becomes user visible, is already visible and still
        // needs data.
        if (isVisibleHint && isVisible() && needsLoad) {
            showProgress();
        } else if (isVisibleHint) {
            isVisible();
        }
        super.setUserVisibleHint(isVisibleHint);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstancedState) {
        return super.onCreateView(inflater, container, savedInstancedState);
    }

    /**
     * Consumes every touch reaching the root frame, so touches no child handles stop here instead
     * of reaching views behind the fragment.
     */
    private static class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context, falling back to the global AppContext when the fragment
        // has no activity.
        Context context = getActivity();
        return context != null ? context.getApplicationContext() : AppContext.get().getApplicationContext();
    }
}
