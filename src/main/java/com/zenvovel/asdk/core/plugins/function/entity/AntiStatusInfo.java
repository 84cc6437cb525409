package com.zenvovel.asdk.core.plugins.function.entity;

/**
 * The anti-cheat verdict: result true means the player passed.
 */
public class AntiStatusInfo {

    /**
     * Defaults to false, so a verdict that was never set reads as not passed.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AntiStatusInfo{result=" + result + '}';
    }
}
