// Stand-in for the Facebook Audience Network ad SDK: only what the app calls, no network.
package com.facebook.ads;

public interface Ad {
}
