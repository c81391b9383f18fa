package com.vivo.mobilead.splash;

/**
 * Stand-in for the vivo ad SDK's splash request settings, which is not served by a registry.
 * The builder takes the settings the app gives; the stand-in ad never uses them.
 */
public class SplashAdParams {
    private SplashAdParams() {
    }

    public static class Builder {
        public Builder(String codeId) {
        }

        public Builder setFetchTimeout(int timeoutMillis) {
            return this;
        }

        public Builder setAppTitle(String title) {
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setGameId(String gameId) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
