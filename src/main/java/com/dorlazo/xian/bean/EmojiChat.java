/*
 * Describes one emoji by name and drawable resource id, typed as a system emoji by default.
 */
package com.dorlazo.xian.bean;

public class EmojiChat {


    public static final int EMOJI_TYPE_SYS = 1;

    public int EmojiType = EMOJI_TYPE_SYS;

    public String emojiName;

    public int emojiResId;
}
