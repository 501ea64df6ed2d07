/*
 * Callbacks that report a tag string each time one is added or removed.
 */
package com.velbetor.views;

public interface OnTagChangeListener {
    void onTagAdded(String tag);

    void onTagRemoved(String tag);
}
