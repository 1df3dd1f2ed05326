/*
 * A process-wide singleton created eagerly. Both methods synchronize on it, so loading and copying
 * never interleave.
 */
package com.cydelix.tangmeeting.chat.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The emoji the smiley panel offers. */
public class EmojiManager {
    private static final EmojiManager instance = new EmojiManager();
    private final List<String> emojis = new ArrayList<>();

    public static EmojiManager getInstance() {
        return instance;
    }

    /** Fills the emoji list (once): the Unicode faces U+1F600 to U+1F64F. */
    public synchronized void loadEmojiPackage(Context context) {
        // The emptiness check makes repeated calls no-ops; context is not used.
        if (!emojis.isEmpty()) {
            return;
        }
        // This range holds 80 code points, each stored as a two-char surrogate-pair string.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
    }

    public synchronized List<String> getEmojis() {
        return new ArrayList<>(emojis);
    }
}
