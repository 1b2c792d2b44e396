package renlavio;

import android.widget.ImageView;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateAITextAssistantView;

/**
 * Load listener that tints the icon when its image load callback fires.
 */
public final class ImageLoadListener implements j5.e_2<String, b5.b_2> {
    public final CandidateAITextAssistantView view;
    public final ImageView imageView;

    public ImageLoadListener(CandidateAITextAssistantView view, ImageView imageView){
        this.view = view;
        this.imageView = imageView;
    }

    // 图片加载完成后为图标着色
    @Override
    public final boolean a(Object resource, Object model, l5.k_2 target) {
        CandidateAITextAssistantView assistantView = view;
        ImageView icon = this.imageView;
        assistantView.applyIconTint(icon);
        return false;
    }

    @Override
    public final void b(Object model, l5.k_2 target) {
    }
}
