/*
 * Maps the box channel number stored in BoxCacheHelper to a matching channel info object. Channel
 * 1 gives a ZenvovelGameBoxInfo, channel 2 gives a YuWanGameBoxInfo, and any other value gives
 * null.
 */
package com.zenvovel.asdk.box.net.gamebox.entity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;

/**
 * @desc 获取当前应用的 盒子渠道信息 工具类
 */
public class GameBoxInfoHelper {

    // 自玩渠道
    public static final int BOX_CHANNEL_ZENVOVEL = 1;
    // 玉玩渠道
    public static final int BOX_CHANNEL_YU_WAN = 2;

    /**
     * 获取当前应用的渠道信息
     *
     * @return 渠道信息基类，其子类可以根据不同渠道强转为具体渠道实现类，如果无法获取渠道 或 该渠道不支持盒子，则返回null
     */
    public static BaseGameBoxInfo getGameBoxInfo() {
        BaseGameBoxInfo boxInfo = null;
        int boxChannel = BoxCacheHelper.getInstance().getBoxChannel();
        // Each call creates a new info object. A value outside the two constants, such as 0 or 3,
        // reaches the empty default and the method returns null, so callers must check for null.
        switch (boxChannel) {
            // 自玩渠道
            case BOX_CHANNEL_ZENVOVEL:
                boxInfo = new ZenvovelGameBoxInfo();
                break;
            // 玉玩渠道
            case BOX_CHANNEL_YU_WAN:
                boxInfo = new YuWanGameBoxInfo();
                break;
            default:
        }
        return boxInfo;
    }
}
