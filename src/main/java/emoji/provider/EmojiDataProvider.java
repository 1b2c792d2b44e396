package emoji.provider;

import emoji.model.EmojiGroupInfo;

/**
 * The source the emoji grids read their emoji data from (emoji.ConfigStore).
 */
public interface EmojiDataProvider {
    /** The emojis that have their own images, null when there are none. */
    EmojiGroupInfo getGroupInfo();
}
