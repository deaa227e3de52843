// Stand-in for Unity Mediation's rewarded adapter type (no member of it is called in the tree).
package com.unity3d.mediation.mediationadapter.rewarded;

public interface IMediationRewardedAdapter {
}
