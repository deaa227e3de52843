package com.unity3d.mediation.adcolonyadapter;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;

/**
 * AdColony interstitial adapter that AdColonyAdaptersProvider hands to Unity Mediation; the adapter type declares no members.
 */
public class InterstitialAdapter implements IMediationInterstitialAdapter {
}
