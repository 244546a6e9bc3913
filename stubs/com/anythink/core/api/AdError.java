// Stand-in for the ad network SDK's AdError: an app's real SDK takes its place.
package com.anythink.core.api;

/** Why a load failed: a code and a description. */
public class AdError extends Exception {
    private final String code;

    public AdError(String code, String desc) {
        super(desc);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return getMessage();
    }

    public String getPlatformCode() {
        return "";
    }

    public String getPlatformMSG() {
        return "";
    }

    @Override
    public String toString() {
        return "code[" + code + "] desc[" + getMessage() + "]";
    }
}
