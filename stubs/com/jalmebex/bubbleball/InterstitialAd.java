package com.jalmebex.bubbleball;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the interstitial ad service, not the service itself: an ad "loads" at once with no
 * network, and showing it puts up a plain "Ad" toast and uses it up.
 */
public class InterstitialAd {
    private Context mContext;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void load() {
        // Loaded at once; real ads load asynchronously.
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Toast.makeText(mContext, "Ad", Toast.LENGTH_SHORT).show();
        mLoaded = false;
    }
}
