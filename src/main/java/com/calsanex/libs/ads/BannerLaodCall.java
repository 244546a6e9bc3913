package com.calsanex.libs.ads;

/**
 * Told whether a banner loaded.
 */
public interface BannerLaodCall {
    void loadOk(BaseBannerAd ad);

    void loadErr(BaseBannerAd ad);
}
