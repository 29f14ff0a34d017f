package com.ixbetia.golfsense.util;

import android.graphics.Bitmap;

/**
 * Users' portraits, stored as files/&lt;user id&gt;.png by FileUtil.
 */
public class AvatarUtils {

    /**
     * The portrait of the user with this local id, or null when none is stored.
     */
    public static Bitmap loadAvatar(String userId) {
        return FileUtil.loadBitmap(userId);
    }
}
