package com.zenvovel.asdk.functionsdk.wechat;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int zenvovel_asdk_plugin_channel_wechat_login = 0x7f0700e7;
        public static final int zenvovel_asdk_plugin_channel_wechat_share_session = 0x7f0700e8;
        public static final int zenvovel_asdk_plugin_channel_wechat_share_timeline = 0x7f0700e9;

        private drawable() {
        }
    }
}
