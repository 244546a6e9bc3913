package com.calsanex.libs.ads;

/**
 * Told when a shown native splash closes, or when showAd found nothing loaded.
 */
public interface NativeCallback {
    void onAdClose();

    void onAdError();
}
