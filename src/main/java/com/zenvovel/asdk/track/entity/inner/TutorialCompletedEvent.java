/*
 * Tracker event for a finished tutorial step, built on RoleEvent with type and name
 * game_tutorial_completion.
 */
package com.zenvovel.asdk.track.entity.inner;

public class TutorialCompletedEvent extends RoleEvent {
    private String g_comp_id; //引导ID
    private String g_comp_s_id; //引导子ID

    public TutorialCompletedEvent() {
        super("game_tutorial_completion", "game_tutorial_completion");
    }

    public void setG_comp_id(String g_comp_id) {
        this.g_comp_id = g_comp_id;
    }

    public void setG_comp_s_id(String g_comp_s_id) {
        this.g_comp_s_id = g_comp_s_id;
    }
}
