// Stand-in for Unity Mediation's ad network enum (only the networks the providers name).
package com.unity3d.mediation.mediationadapter;

public enum AdNetwork {
    ADCOLONY,
    VUNGLE
}
