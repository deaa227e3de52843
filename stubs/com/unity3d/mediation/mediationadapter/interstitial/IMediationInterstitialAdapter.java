// Stand-in for Unity Mediation's interstitial adapter type (no member of it is called in the tree).
package com.unity3d.mediation.mediationadapter.interstitial;

public interface IMediationInterstitialAdapter {
}
