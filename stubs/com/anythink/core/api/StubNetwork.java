// Stand-in for the ad network itself, used by the SDK stand-ins only: an app's real SDK takes its place.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/** Answers each ad request later on the main thread: an empty placement id fails, any other fills. */
public class StubNetwork {
    /** The log tag of everything that the stand-ins report. */
    public static final String TAG = "AdNetworkStub";

    public static void request(String placementId, Consumer<AdError> onFail, Runnable onFill) {
        Log.i(TAG, "request " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                onFail.accept(new AdError("4001", "placement id is empty"));
            } else {
                onFill.run();
            }
        });
    }

    public static String title(String placementId) {
        return "Ad of " + placementId;
    }
}
