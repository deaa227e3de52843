package com.valtevio.ad.ydadlib.poly.utils;

import com.valtevio.ad.ydadlib.OnInitListener;

public final class MiitHelper {
    private MiitHelper() {
    }

    /**
     * Receives the OAID and carries on with the init of the given app id.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String amId, OnInitListener listener, String oaid);
    }
}
