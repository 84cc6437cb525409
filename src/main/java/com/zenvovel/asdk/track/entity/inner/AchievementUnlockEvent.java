/*
 * Tracker event for an unlocked achievement. It is built on RoleEvent with type and name both
 * game_achievement_unlock, and its two setters fill the unlock id and type.
 */
package com.zenvovel.asdk.track.entity.inner;

public class AchievementUnlockEvent extends RoleEvent {
    private String g_unlock_id; //成就ID
    private String g_unlock_type; //成就类型

    public AchievementUnlockEvent() {
        super("game_achievement_unlock", "game_achievement_unlock");
    }

    public void setG_unlock_id(String g_unlock_id) {
        this.g_unlock_id = g_unlock_id;
    }

    public void setG_unlock_type(String g_unlock_type) {
        this.g_unlock_type = g_unlock_type;
    }
}
