package com.garlara.sdkwrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Last show time (epoch ms) per position, as recorded by the 233 ad path.
 */
public class AdDisplayTimeManger {

    private static final Map<String, Long> sDisplayTimes = new HashMap<>();

    public static synchronized boolean exist(String id) {
        return sDisplayTimes.containsKey(id);
    }

    public static synchronized long getDisplayTime(String id) {
        Long time = sDisplayTimes.get(id);
        return time == null ? 0 : time;
    }

    public static synchronized void updateDisplayTimeById(String id, long time) {
        sDisplayTimes.put(id, time);
    }
}
