/*
 * Game-box request body whose channel is always BOX_CHANNEL_YU_WAN.
 */
package com.zenvovel.asdk.box.net.gamebox.entity;

/**
 * 宇玩渠道盒子请求
 */
public class YuWanGameBoxInfo extends BaseGameBoxInfo {

    public YuWanGameBoxInfo() {
        super(GameBoxInfoHelper.BOX_CHANNEL_YU_WAN);
    }
}
