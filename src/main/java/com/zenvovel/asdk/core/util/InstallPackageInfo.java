/*
 * Builds one installed-app record through the nested Builder. Each setter returns the same builder
 * so calls can be chained, and build() copies the four values into a new instance through the
 * private constructor. The class has no getters.
 */
package com.zenvovel.asdk.core.util;

/**
 * An installed app with a launcher entry (the "plist" event); field names are its JSON keys.
 */
public class InstallPackageInfo {

    private String id;
    private String name;
    private String version;
    /**
     * Stays 0 when the builder's install_time is never set; this code fixes no unit for it.
     */
    private long install_time;

    private InstallPackageInfo(Builder builder) {
        id = builder.id;
        name = builder.name;
        version = builder.version;
        install_time = builder.install_time;
    }

    public static final class Builder {
        private String id;
        private String name;
        private String version;
        private long install_time;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder version(String val) {
            version = val;
            return this;
        }

        public Builder install_time(long val) {
            install_time = val;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so later builder
         * changes leave earlier results untouched.
         */
        public InstallPackageInfo build() {
            return new InstallPackageInfo(this);
        }
    }
}
