package com.galsato.unitconverter.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns {List<String>, Boolean}. The Boolean is false only when local is null, and then apiList
 * itself is returned.
 */
public class ListMerger {
    /**
     * 合并list，并去除已经删除的项
     */
    public static Object[] mergeLists(List<String> apiList, List<String> local) {
        if (local == null) {
            return new Object[]{apiList, false};
        }
        List<String> removed = new ArrayList<>();
        List<String> merged = new ArrayList<>(local);
        // New api items are inserted at index 0, so they end up in reverse apiList order, ahead of
        // the local items.
        for (String item : apiList) {
            if (!merged.contains(item)) {
                merged.add(0, item);
            }
        }
        // Stale items are collected first and removed afterwards, because removing from merged
        // while iterating it would throw ConcurrentModificationException.
        for (String item : merged) {
            if (!apiList.contains(item)) {
                removed.add(item);
            }
        }
        for (String item : removed) {
            merged.remove(item);
        }
        return new Object[]{merged, true};
    }
}
