/*
 * A Glide target that, once an item's GIF icon has loaded, plays it a single time in a holder's
 * icon view. The GIF is wrapped by SubCandidateItemView.createTintedDrawable with the ConfigItem
 * and the item's unavailable state. The dimmed flag and row alpha are set, the animation starts,
 * and a MultiTask carrying the item and adapter is posted to the main thread 500 ms later.
 */
package app.keyboard.toolbar;

import com.brirevel.kb.inputview.candidate.subcandidate.SubCandidateItemView;
import com.brirevel.kb.util.MainThreadUtil;

import app.ixrovio.MultiTask;
import candidate.menu.BaseCandidateItem;
import drawable.TintedDrawable;
import theme.ConfigItem;

public final class CandidateMenuAnimator extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.gif.GifDrawable> {
        public final BaseCandidateItem toolbarItem;
        @Override
        public final void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
            com.bumptech.glide.load.resource.gif.GifDrawable dr = resource;
            // One loop, so the animation stops after its first pass.
            dr.setLoopCount(1);
            BaseCandidateItem baseCandidateItem = toolbarItem;
            TintedDrawable dimmedDrawable = SubCandidateItemView.createTintedDrawable(item, baseCandidateItem.isUnavailable(), dr);
            // Unavailable items are dimmed to 35% alpha. Both branches set alpha and the dimmed
            // flag, so the result does not depend on the view's earlier state.
            if (baseCandidateItem.isUnavailable()) {
                dimmedDrawable.dimmed = true;
                holder.itemView.setAlpha(0.35F);
            } else {
                dimmedDrawable.dimmed = false;
                holder.itemView.setAlpha(1.0F);
            }
            holder.icon.setImageDrawable(dimmedDrawable);
            dr.start();
            // The follow-up task is delayed 500 ms from the start of playback.
            MainThreadUtil.postDelayed(new MultiTask(1, baseCandidateItem, adapter), 500L);
        }

        /**
         * Row whose itemView alpha and icon this target sets.
         */
        public final ItemHost.CandidateViewHolder holder;
        public final ItemHost adapter;
        /**
         * ConfigItem passed to createTintedDrawable for theming the GIF.
         */
        public final ConfigItem item;

        public CandidateMenuAnimator(ItemHost.CandidateViewHolder holder, ItemHost host, BaseCandidateItem item, ConfigItem item2) {
            super();
            this.item = item2;
            this.toolbarItem = item;
            this.holder = holder;
            this.adapter = host;
        }

    }
