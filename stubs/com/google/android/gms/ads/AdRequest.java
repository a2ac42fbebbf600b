// Stand-in for Google Mobile Ads (play-services-ads, not served here): no ad server exists, so
// every load answers "no fill" and nothing is ever shown.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
