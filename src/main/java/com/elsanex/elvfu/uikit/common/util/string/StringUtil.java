/*
 * Blank check: null, empty and whitespace-only strings all count as empty.
 */
package com.elsanex.elvfu.uikit.common.util.string;

public class StringUtil {
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }
}
