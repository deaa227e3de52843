/*
 * Reports AdColony's identity and versions to the mediation layer and hands out its
 * initialization, interstitial and rewarded adapters through the MediationAdaptersProvider
 * overrides. Each adapter getter builds a new instance per call, so callers share no adapter state
 * through this provider.
 */
package com.unity3d.mediation.adcolonyadapter

import com.adcolony.sdk.AdColony
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

internal class AdColonyAdaptersProvider : MediationAdaptersProvider() {

    companion object {
        /**
         * Fixed adapter version; the network SDK version below is looked up separately.
         */
        private const val adapterVersion = "0.3.0"
        val adNetwork = AdNetwork.ADCOLONY
    }

    override fun getAdNetwork(): AdNetwork {
        return adNetwork
    }

    override fun getAdNetworkSdkVersion(): String {
        // Read from the AdColony SDK on every call rather than stored, so it reports the SDK build
        // present at run time.
        return AdColony.getSDKVersion()
    }

    override fun getAdapterVersion(): String {
        return adapterVersion
    }

    override fun getInitializationAdapter(): IMediationInitializationAdapter {
        return AdColonyInitializationAdapter()
    }

    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter {
        return InterstitialAdapter()
    }

    override fun getRewardAdAdapter(): IMediationRewardedAdapter {
        return RewardedAdapter()
    }
}
