// Stand-in for the ad service (AdMob): the adapter class that names the network extras of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
