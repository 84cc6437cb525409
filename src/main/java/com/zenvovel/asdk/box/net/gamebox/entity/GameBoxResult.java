/*
 * Carries the box page url from the game-box answer, and toString prints that url.
 */
package com.zenvovel.asdk.box.net.gamebox.entity;

/**
 * data of api/gameBoxesV2.
 */
public class GameBoxResult {

    private String box_url;

    public String getBox_url() {
        return box_url;
    }

    @Override
    public String toString() {
        return "GameBoxResult{" +
                "box_url='" + box_url + '\'' +
                '}';
    }
}
