// Stand-in for the StartApp ad SDK's StartAppSDK (an ad service, not served by any reachable registry): init does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
