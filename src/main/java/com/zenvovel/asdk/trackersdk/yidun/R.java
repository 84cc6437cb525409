package com.zenvovel.asdk.trackersdk.yidun;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f01001e;
        public static final int slide_out_to_bottom = 0x7f01001f;
        private anim() {
        }
    }

    public static final class drawable {
        public static final int zenvovel_asdk_plugin_dialog_bg = 0x7f0700ea;
        private drawable() {
        }
    }

    public static final class id {
        public static final int zenvovel_asdk_plugin_dialog_bind_login_gv = 0x7f080108;
        public static final int zenvovel_asdk_plugin_dialog_cancel_tv = 0x7f080109;
        public static final int zenvovel_asdk_plugin_dialog_grid_title_tv = 0x7f08010a;
        public static final int zenvovel_asdk_plugin_dialog_share_gv = 0x7f08010b;
        public static final int zenvovel_asdk_plugin_grid_item_iv = 0x7f08010c;
        public static final int zenvovel_asdk_plugin_grid_item_tv = 0x7f08010d;
        public static final int zenvovel_asdk_plugin_item_share_iv = 0x7f08010e;
        public static final int zenvovel_asdk_plugin_item_share_tv = 0x7f08010f;
        private id() {
        }
    }

    public static final class layout {
        public static final int zenvovel_asdk_plugin_dialog_grid_layout = 0x7f0b004c;
        public static final int zenvovel_asdk_plugin_dialog_share_layout = 0x7f0b004d;
        public static final int zenvovel_asdk_plugin_grid_item = 0x7f0b004e;
        public static final int zenvovel_asdk_plugin_item_share = 0x7f0b004f;

        private layout() {
        }
    }

    public static final class style {
        public static final int popwindow_anim_style = 0x7f0e020e;
        private style() {
        }
    }
}
