package com.unity3d.mediation.vungleadapter;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;

/**
 * Vungle interstitial adapter that VungleAdaptersProvider hands to Unity Mediation; the adapter type declares no members.
 */
public class InterstitialAdapter implements IMediationInterstitialAdapter {
}
