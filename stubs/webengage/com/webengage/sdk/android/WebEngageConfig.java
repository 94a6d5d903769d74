// Stand-in for WebEngage's WebEngageConfig: the app's key and push notification look.
package com.webengage.sdk.android;

public class WebEngageConfig {
    final int pushSmallIcon;
    final int pushLargeIcon;
    final int pushAccentColor;
    final String webEngageKey;
    final boolean debugMode;

    WebEngageConfig(Builder builder) {
        pushSmallIcon = builder.pushSmallIcon;
        pushLargeIcon = builder.pushLargeIcon;
        pushAccentColor = builder.pushAccentColor;
        webEngageKey = builder.webEngageKey;
        debugMode = builder.debugMode;
    }

    public static class Builder {
        private int pushSmallIcon;
        private int pushLargeIcon;
        private int pushAccentColor;
        private String webEngageKey;
        private boolean debugMode;

        public Builder setPushSmallIcon(int pushSmallIcon) {
            this.pushSmallIcon = pushSmallIcon;
            return this;
        }

        public Builder setPushLargeIcon(int pushLargeIcon) {
            this.pushLargeIcon = pushLargeIcon;
            return this;
        }

        public Builder setPushAccentColor(int pushAccentColor) {
            this.pushAccentColor = pushAccentColor;
            return this;
        }

        public Builder setWebEngageKey(String webEngageKey) {
            this.webEngageKey = webEngageKey;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(this);
        }
    }
}
