// Stand-in for the Facebook Audience Network ad SDK: only what the app calls, no network.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
