/*
 * Scans a string by code point and reports whether any code point falls in fixed emoji and symbol
 * ranges or is a zero-width joiner or variation selector.
 */
package com.elsanex.judge.elvfu.utils;

public class EmojiFilter {

    /** 文字里是否有表情符号 */
    public static boolean isEmojiCharacter(String source) {
        // Stepping by Character.charCount keeps surrogate pairs whole. A null source throws
        // NullPointerException.
        for (int i = 0; i < source.length(); ) {
            int c = source.codePointAt(i);
            if ((c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0x2300 && c <= 0x23FF) || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x200D || c == 0xFE0F) {
                return true;
            }
            i += Character.charCount(c);
        }
        return false;
    }
}
