// Stand-in for Google Mobile Ads (play-services-ads, not served here): no ad server exists, so
// every load answers "no fill" and nothing is ever shown.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
