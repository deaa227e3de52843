// Stand-in for Unity Mediation's adapter provider base class (what the Kotlin providers override).
package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;

public abstract class MediationAdaptersProvider {
    public abstract AdNetwork getAdNetwork();

    public abstract String getAdNetworkSdkVersion();

    public abstract String getAdapterVersion();

    public abstract IMediationInitializationAdapter getInitializationAdapter();

    public abstract IMediationInterstitialAdapter getInterstitialAdAdapter();

    public abstract IMediationRewardedAdapter getRewardAdAdapter();
}
