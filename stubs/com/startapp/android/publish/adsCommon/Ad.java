// Stand-in for the StartApp ad SDK's Ad (an ad service, not served by any reachable registry): no ad is ever loaded.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
