package com._65.sdk.utils;

/** Small text helpers. */
public class OtherUtil {
    /** Whether the text holds a Chinese (Han) character; false for null. */
    public static boolean isChinese(String text) {
        // Any single Han code point is enough. Checking code points, not chars, also counts
        // supplementary characters.
        return text != null && text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }
}
