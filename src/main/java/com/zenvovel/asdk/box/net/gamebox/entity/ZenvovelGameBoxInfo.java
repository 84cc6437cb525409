/*
 * Game-box request body whose channel is always BOX_CHANNEL_ZENVOVEL.
 */
package com.zenvovel.asdk.box.net.gamebox.entity;

/**
 * 自玩渠道盒子请求
 */
public class ZenvovelGameBoxInfo extends BaseGameBoxInfo {

    public ZenvovelGameBoxInfo() {
        super(GameBoxInfoHelper.BOX_CHANNEL_ZENVOVEL);
    }
}
