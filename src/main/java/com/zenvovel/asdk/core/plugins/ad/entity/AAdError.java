/*
 * Carries an ad error as four strings: a code and message plus a second platform code and message.
 * It is built through a nested Builder and read back through getters. With no setters, an instance
 * does not change after build.
 */
package com.zenvovel.asdk.core.plugins.ad.entity;

/**
 * 广告错误信息类.
 */
public class AAdError {
    private String code;
    private String msg;
    private String platformCode;
    private String platformMsg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    /**
     * Private, so instances come only from Builder.build(). Fields never set on the builder stay
     * null.
     */
    private AAdError(Builder builder) {
        code = builder.code;
        msg = builder.msg;
        platformCode = builder.platformCode;
        platformMsg = builder.platformMsg;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "AAdError{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", platformCode='" + platformCode + '\'' +
                ", platformMsg='" + platformMsg + '\'' +
                '}';
    }

    public static final class Builder {
        private String code;
        private String msg;
        private String platformCode;
        private String platformMsg;

        public Builder() {
        }

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder msg(String val) {
            msg = val;
            return this;
        }

        public Builder platformCode(String val) {
            platformCode = val;
            return this;
        }

        public Builder platformMsg(String val) {
            platformMsg = val;
            return this;
        }

        /**
         * Each call copies the builder's current values into a new AAdError, so one builder can
         * produce several errors.
         */
        public AAdError build() {
            return new AAdError(this);
        }
    }
}
