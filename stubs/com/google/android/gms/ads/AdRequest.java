// Stand-in for the ad service's request: carries nothing, since the stand-in ad loads no network content.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * The library's builder also takes test devices, keywords and extras; this one only builds.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
