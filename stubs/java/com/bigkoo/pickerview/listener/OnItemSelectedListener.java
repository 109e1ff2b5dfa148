// Stand-in for the pickerview library's wheel listener, which no registry serves; written from the
// app's callers.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {

    /**
     * Called when a drag, fling or tap has moved the wheel to the item at index.
     */
    void onItemSelected(int index);
}
