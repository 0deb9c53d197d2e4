package com.mf.yunniu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns the visitor code that the backend sends as a base64 image (with or without a
 * "data:image/...;base64," prefix) into a bitmap. Unreadable text gives null.
 */
public class CodeUtil {

    public static Bitmap stringToBitmap(String string) {
        if (StringUtils.isEmpty(string)) {
            return null;
        }
        String base64 = string.contains(",") ? string.substring(string.indexOf(',') + 1) : string;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
