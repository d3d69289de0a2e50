// Stand-in for the ad service's listener: told when an interstitial ad is closed.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is kept; the library's listener also has callbacks for loading, load failure and
 * opening.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
