package com.zenvovel.asdk.privacy;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int zenvovel_asdk_zenvovel_privacy_activity_agreement_top_bg_shape = 2131165395;
        public static final int zenvovel_asdk_zenvovel_privacy_btn_bg = 2131165396;
        public static final int zenvovel_asdk_zenvovel_privacy_btn_bg_normal = 2131165397;
        public static final int zenvovel_asdk_zenvovel_privacy_btn_bg_pressed = 2131165398;
        public static final int zenvovel_asdk_zenvovel_privacy_btn_white_bg = 2131165399;
        public static final int zenvovel_asdk_zenvovel_privacy_btn_white_bg_normal = 2131165400;
        public static final int zenvovel_asdk_zenvovel_privacy_btn_white_bg_pressed = 2131165401;
        public static final int zenvovel_asdk_zenvovel_privacy_dialog_bg = 2131165402;
        public static final int zenvovel_asdk_zenvovel_privacy_top_back_ic = 2131165403;
    }

    public static final class id {
        private id() {}

        public static final int zenvovel_asdk_zenvovel_privacy_agreement_activity_top_back_iv = 2131230976;
        public static final int zenvovel_asdk_zenvovel_privacy_agreement_activity_top_title_tv = 2131230977;
        public static final int zenvovel_asdk_zenvovel_privacy_agreement_activity_wv = 2131230978;
        public static final int zenvovel_asdk_zenvovel_privacy_dialog_agree_btn = 2131230979;
        public static final int zenvovel_asdk_zenvovel_privacy_dialog_ll = 2131230980;
        public static final int zenvovel_asdk_zenvovel_privacy_dialog_reject_btn = 2131230981;
        public static final int zenvovel_asdk_zenvovel_privacy_dialog_wv = 2131230982;
        public static final int root_splash_login = 2131231577;
    }

    public static final class layout {
        private layout() {}

        public static final int zenvovel_asdk_zenvovel_privacy_agreement_activity = 2131427401;
        public static final int zenvovel_asdk_zenvovel_privacy_dialog = 2131427402;
    }

    public static final class style {
        private style() {}

        public static final int ZenvovelPrivacyImmersionTheme = 2131623944;
    }
}
