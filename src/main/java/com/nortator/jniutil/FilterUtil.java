/*
 * Strips UTF-16 surrogate chars from text before it goes to the native side.
 */
package com.nortator.jniutil;

/**
 * Makes text safe for the game's native side, which takes only the Basic Multilingual Plane.
 */
public class FilterUtil {
    /**
     * Drops surrogates, and so every character outside the Basic Multilingual Plane (emoji);
     * other text passes unchanged.
     */
    public static String getFilteredText(String text) {
        StringBuilder filtered = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Both halves of a pair are dropped, so "a😀b" (four chars) becomes "ab"; a lone
            // surrogate is dropped too.
            if (!Character.isSurrogate(c)) {
                filtered.append(c);
            }
        }
        return filtered.toString();
    }
}
