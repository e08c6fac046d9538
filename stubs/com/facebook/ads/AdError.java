/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * why an ad failed to load.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * No error code here, unlike the SDK.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
