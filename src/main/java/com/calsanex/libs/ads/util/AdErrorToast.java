package com.calsanex.libs.ads.util;

import android.content.Context;
import android.widget.Toast;

import com.anythink.core.api.AdError;

/**
 * Shows a failed ad load to the player as a short Toast that names the ad kind and the error.
 */
public class AdErrorToast {

    public static void show(Context context, AdError error, String adName) {
        show(context, error.getCode() + " " + error.getDesc(), adName);
    }

    /**
     * Shows nothing when the context is gone, as when an activity went away before its load failed.
     */
    public static void show(Context context, String message, String adName) {
        if (context != null) {
            Toast.makeText(context, adName + ": " + message, Toast.LENGTH_SHORT).show();
        }
    }
}
