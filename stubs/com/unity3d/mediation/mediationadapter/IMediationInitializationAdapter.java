// Stand-in for Unity Mediation's initialization adapter type (no member of it is called in the tree).
package com.unity3d.mediation.mediationadapter;

public interface IMediationInitializationAdapter {
}
