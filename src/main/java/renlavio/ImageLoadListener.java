/*
 * Glide request listener for an icon in the AI text assistant view: once the image is ready it
 * applies the view's tint to the ImageView, and both callbacks return false so Glide still
 * delivers the result or the failure to its target as usual.
 */
package renlavio;

import android.widget.ImageView;

import com.brirevel.kb.inputview.candidate.subcandidate.CandidateAITextAssistantView;

public final class ImageLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    public final CandidateAITextAssistantView view;
    public final ImageView imageView;

    public ImageLoadListener(CandidateAITextAssistantView view, ImageView imageView){
        this.view = view;
        this.imageView = imageView;
    }

    // 图片加载完成后为图标着色
    @Override
    public final boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        CandidateAITextAssistantView assistantView = view;
        ImageView icon = this.imageView;
        assistantView.applyIconTint(icon);
        // false lets Glide go on to set the drawable on the target; true would mark the result as
        // handled here.
        return false;
    }

    @Override
    public final boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        // Load failures are left to Glide's normal error handling.
        return false;
    }
}
