package com.zenvovel.asdk.box.net.minigamelogin.entity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;

/**
 * Body of api/minGameLogin: the player id the game set last.
 */
public class MiniGameLoginInfo {

    private String player_id;

    public MiniGameLoginInfo() {
        // Read once, at construction. A later setPlayerId does not change this body.
        player_id = BoxCacheHelper.getInstance().getPlayerId();
    }
}
