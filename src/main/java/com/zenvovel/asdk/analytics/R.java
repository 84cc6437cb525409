package com.zenvovel.asdk.analytics;

public final class R {

    private R() {
    }

}
