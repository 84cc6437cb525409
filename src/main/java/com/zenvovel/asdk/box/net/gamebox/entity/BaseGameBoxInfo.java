package com.zenvovel.asdk.box.net.gamebox.entity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;

/**
 * Body of api/gameBoxesV2: the box channel and the logged-in mini-game user.
 */
public abstract class BaseGameBoxInfo {

    private int box_channel;
    private String user_id;

    protected BaseGameBoxInfo(int boxChannel) {
        box_channel = boxChannel;
        // The user id is read once, when the body is built. A later login does not change this
        // body.
        user_id = BoxCacheHelper.getInstance().getUserId();
    }
}
