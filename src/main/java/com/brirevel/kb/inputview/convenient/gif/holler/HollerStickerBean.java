package com.brirevel.kb.inputview.convenient.gif.holler;

import com.brirevel.kb.inputview.convenient.gif.data.GifBean;

/** A large animated sticker of the search's sticker row; one without an id is a placeholder. */
public final class HollerStickerBean extends GifBean {
}
