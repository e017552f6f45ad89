// Stand-in for the StartApp ad SDK's StartAppAd (an ad service, not served by any reachable registry):
// there is no ad network, so every showAd reports adNotDisplayed at once and the app goes on as it does without an ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(null);
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
