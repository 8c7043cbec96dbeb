package com.xiaomi.ad.mediation.mimonew;

/** Stand-in for Xiaomi's ad mediation (an ad service, not rebuilt): SDK settings. */
public class MIMOAdSdkConfig {
    public final boolean debug;
    public final boolean staging;

    private MIMOAdSdkConfig(Builder builder) {
        this.debug = builder.debug;
        this.staging = builder.staging;
    }

    public static class Builder {
        private boolean debug;
        private boolean staging;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            this.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(this);
        }
    }
}
