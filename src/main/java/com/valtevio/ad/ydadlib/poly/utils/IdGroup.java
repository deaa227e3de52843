package com.valtevio.ad.ydadlib.poly.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendor code ids recorded for one ad position, in the order the config listed them.
 */
public final class IdGroup<T> {
    private final List<T> ids = new ArrayList<>();

    public void add(T id) {
        ids.add(id);
    }

    T first() {
        return ids.isEmpty() ? null : ids.get(0);
    }
}
