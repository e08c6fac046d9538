/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * what every ad is. Listeners receive the ad the event is about.
 */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
