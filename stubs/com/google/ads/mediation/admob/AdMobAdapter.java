/*
 * Stand-in for the AdMob mediation adapter (an ad service, not rebuilt here): only names the
 * network that the app's ad extras are meant for.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
