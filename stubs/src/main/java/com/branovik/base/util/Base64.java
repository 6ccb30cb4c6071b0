package com.branovik.base.util;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the platform's base library: Base64 text in UTF-8.
 */
public final class Base64 {

    private Base64() {
    }

    public static boolean isBase64(String text) {
        return text.length() % 4 == 0 && text.matches("[A-Za-z0-9+/]*={0,2}");
    }

    public static String getFromBase64(String text) {
        return new String(java.util.Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
