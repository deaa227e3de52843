package com.unity3d.mediation.vungleadapter;

import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;

/**
 * Vungle initialization adapter that VungleAdaptersProvider hands to Unity Mediation; the adapter type declares no members.
 */
public class VungleInitializationAdapter implements IMediationInitializationAdapter {
}
