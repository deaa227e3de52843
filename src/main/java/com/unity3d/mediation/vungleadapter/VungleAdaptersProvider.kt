/*
 * Reports Vungle's identity and versions to the mediation layer and hands out its initialization,
 * interstitial and rewarded adapters through the MediationAdaptersProvider overrides. Each adapter
 * getter builds a new instance per call, so callers share no adapter state through this provider.
 */
package com.unity3d.mediation.vungleadapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

internal class VungleAdaptersProvider : MediationAdaptersProvider() {

    companion object {
        private const val adapterVersion = "0.3.0"
        val adNetwork = AdNetwork.VUNGLE
    }

    override fun getAdNetwork(): AdNetwork {
        return adNetwork
    }

    override fun getAdNetworkSdkVersion(): String {
        // A fixed literal, not read from the SDK at run time, so it changes only when this line is
        // edited.
        return "6.10.2"
    }

    override fun getAdapterVersion(): String {
        return adapterVersion
    }

    override fun getInitializationAdapter(): IMediationInitializationAdapter {
        return VungleInitializationAdapter()
    }

    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter {
        return InterstitialAdapter()
    }

    override fun getRewardAdAdapter(): IMediationRewardedAdapter {
        return RewardedAdapter()
    }
}
