package com.unity3d.mediation.adcolonyadapter;

import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;

/**
 * AdColony initialization adapter that AdColonyAdaptersProvider hands to Unity Mediation; the adapter type declares no members.
 */
public class AdColonyInitializationAdapter implements IMediationInitializationAdapter {
}
