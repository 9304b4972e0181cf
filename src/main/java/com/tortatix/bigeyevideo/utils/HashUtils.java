package com.tortatix.bigeyevideo.utils;

import java.security.MessageDigest;

public final class HashUtils {

    /**
     * MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // & 0xff turns the signed byte into 0..255, and %02x pads it, so 0x0a prints as
                // 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null text also ends up here, wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
