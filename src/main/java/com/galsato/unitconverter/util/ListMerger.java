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
        List<String> dele = new ArrayList<>();
        List<String> res = new ArrayList<>(local);
        // New api items are inserted at index 0, so they end up in reverse apiList order, ahead of
        // the local items.
        for (String item : apiList) {
            if (!res.contains(item)) {
                res.add(0, item);
            }
        }
        // Stale items are collected first and removed afterwards, because removing from res while
        // iterating it would throw ConcurrentModificationException.
        for (String item : res) {
            if (!apiList.contains(item)) {
                dele.add(item);
            }
        }
        for (String item : dele) {
            res.remove(item);
        }
        return new Object[]{res, true};
    }
}
