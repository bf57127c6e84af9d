// Stand-in for Google's Mobile Ads SDK, which no reachable registry serves: the key of a
// request's AdMob extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
