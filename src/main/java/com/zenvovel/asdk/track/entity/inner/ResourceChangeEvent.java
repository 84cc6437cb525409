/*
 * Tracker event for a resource change, with type and name game_resource_change; mergeChange fills
 * it from a ResourceChange.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.game.ResourceChange;

public class ResourceChangeEvent extends RoleEvent {
    private String g_res_id; //资源ID
    private Long g_res_change; //资源变化量

    public ResourceChangeEvent() {
        super("game_resource_change", "game_resource_change");
    }

    /**
     * A null change throws NullPointerException; null fields in the change become null here.
     */
    public void mergeChange(ResourceChange change) {
        this.g_res_id = change.getResourceId();
        this.g_res_change = change.getChangeNum();
    }
}
