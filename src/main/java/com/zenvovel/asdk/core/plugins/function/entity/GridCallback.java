package com.zenvovel.asdk.core.plugins.function.entity;

/**
 * Called when the player picks an item of a grid dialog.
 */
public interface GridCallback {
    /**
     * Called on a pick; item is the entry the player chose.
     */
    void onCallback(GridItem item);
}
