// Stand-in for TalkingData's player profile (com.tendcloud.tenddata.TDGAProfile).
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {
    private final String profileId;

    private TDGAProfile(String profileId) {
        this.profileId = profileId;
    }

    public static TDGAProfile setProfile(String profileId) {
        Log.i("Stub", "TalkingData profile " + profileId);
        return new TDGAProfile(profileId);
    }
}
