package com.zenvovel.asdk.adsdk.topon;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int anythink_bk_gdt_file_path = 2131755008;
        public static final int anythink_bk_tt_file_path = 2131755009;

        private xml() {
        }
    }
}
