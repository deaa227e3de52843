package com.unity3d.mediation.adcolonyadapter;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;

/**
 * AdColony rewarded adapter that AdColonyAdaptersProvider hands to Unity Mediation; the adapter type declares no members.
 */
public class RewardedAdapter implements IMediationRewardedAdapter {
}
