// Stand-in for Unity Mediation's adapter provider base class (what the Kotlin providers override).
// Written in Kotlin as the SDK's own class is: a Java base would give the providers synthetic
// properties (adNetwork, adapterVersion) that shadow their companion values.
package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

abstract class MediationAdaptersProvider {
    abstract fun getAdNetwork(): AdNetwork

    abstract fun getAdNetworkSdkVersion(): String

    abstract fun getAdapterVersion(): String

    abstract fun getInitializationAdapter(): IMediationInitializationAdapter

    abstract fun getInterstitialAdAdapter(): IMediationInterstitialAdapter

    abstract fun getRewardAdAdapter(): IMediationRewardedAdapter
}
