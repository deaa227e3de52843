package com.unity3d.mediation.vungleadapter;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;

/**
 * Vungle rewarded adapter that VungleAdaptersProvider hands to Unity Mediation; the adapter type declares no members.
 */
public class RewardedAdapter implements IMediationRewardedAdapter {
}
