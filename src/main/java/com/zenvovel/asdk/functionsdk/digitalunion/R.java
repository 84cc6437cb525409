package com.zenvovel.asdk.functionsdk.digitalunion;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_in_from_bottom = 2130771998;
        public static final int slide_out_to_bottom = 2130771999;

        private anim() {}
    }

    public static final class drawable {
        public static final int zenvovel_asdk_plugin_dialog_bg = 2131165418;

        private drawable() {}
    }

    public static final class id {

        public static final int zenvovel_asdk_plugin_dialog_bind_login_gv = 2131230984;
        public static final int zenvovel_asdk_plugin_dialog_cancel_tv = 2131230985;
        public static final int zenvovel_asdk_plugin_dialog_grid_title_tv = 2131230986;
        public static final int zenvovel_asdk_plugin_dialog_share_gv = 2131230987;
        public static final int zenvovel_asdk_plugin_grid_item_iv = 2131230988;
        public static final int zenvovel_asdk_plugin_grid_item_tv = 2131230989;
        public static final int zenvovel_asdk_plugin_item_share_iv = 2131230990;
        public static final int zenvovel_asdk_plugin_item_share_tv = 2131230991;

        private id() {}
    }

    public static final class layout {
        public static final int zenvovel_asdk_plugin_dialog_grid_layout = 2131427404;
        public static final int zenvovel_asdk_plugin_dialog_share_layout = 2131427405;
        public static final int zenvovel_asdk_plugin_grid_item = 2131427406;
        public static final int zenvovel_asdk_plugin_item_share = 2131427407;

        private layout() {}
    }

    public static final class style {
        public static final int popwindow_anim_style = 2131624462;

        private style() {}
    }
}
