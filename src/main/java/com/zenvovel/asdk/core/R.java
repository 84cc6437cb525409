package com.zenvovel.asdk.core;

public final class R {

    private R() {}

    public static final class drawable {
        public static final int zenvovel_asdk_dialog_bg = 2131165404;
        public static final int zenvovel_asdk_load01 = 2131165405;
        public static final int zenvovel_asdk_load02 = 2131165406;
        public static final int zenvovel_asdk_load03 = 2131165407;
        public static final int zenvovel_asdk_load04 = 2131165408;
        public static final int zenvovel_asdk_load05 = 2131165409;
        public static final int zenvovel_asdk_load06 = 2131165410;
        public static final int zenvovel_asdk_load07 = 2131165411;
        public static final int zenvovel_asdk_load08 = 2131165412;
        public static final int zenvovel_asdk_loading = 2131165413;
        public static final int zenvovel_asdk_loading_bg = 2131165414;

        private drawable() {}
    }

    public static final class id {
        public static final int zenvovel_asdk_dialog_loading_iv = 2131230983;

        private id() {}
    }

    public static final class layout {
        public static final int zenvovel_asdk_dialog_loading = 2131427403;

        private layout() {}
    }

    public static final class style {
        public static final int zenvovel_asdk_dialog_style = 2131624459;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 2131755017;

        private xml() {}
    }

}
