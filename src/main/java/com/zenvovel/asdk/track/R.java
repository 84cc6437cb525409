package com.zenvovel.asdk.track;

public final class R {

    private R() {

    }
}
