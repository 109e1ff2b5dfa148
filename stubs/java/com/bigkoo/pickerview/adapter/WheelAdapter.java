// Stand-in for the pickerview library's wheel adapter type, which no registry serves: what
// WheelView reads its items from.
package com.bigkoo.pickerview.adapter;

/**
 * The library's version also declares indexOf, and this stub does not.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
