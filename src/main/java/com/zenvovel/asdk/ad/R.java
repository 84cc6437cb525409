package com.zenvovel.asdk.ad;

public final class R {
    private R() {

    }
}
