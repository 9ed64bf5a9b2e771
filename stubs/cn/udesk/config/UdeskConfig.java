/*
 * Builder writes the four maps straight into one UdeskConfig, and build() returns that same object
 * rather than a copy.
 */
package cn.udesk.config;

import java.util.Map;

/**
 * Stand-in for Udesk's chat settings (a remote customer-service chat, not rebuilt here): the user
 * info and text fields the chat opens with.
 */
public class UdeskConfig {
    public Map<String, String> defaultUserInfo;
    public Map<String, String> updateDefaultUserInfo;
    public Map<String, String> definedUserTextField;
    public Map<String, String> updateDefinedUserTextField;

    public static class Builder {
        private final UdeskConfig config = new UdeskConfig();

        public Builder setDefualtUserInfo(Map<String, String> info) {
            config.defaultUserInfo = info;
            return this;
        }

        public Builder setUpdateDefualtUserInfo(Map<String, String> info) {
            config.updateDefaultUserInfo = info;
            return this;
        }

        public Builder setDefinedUserTextField(Map<String, String> fields) {
            config.definedUserTextField = fields;
            return this;
        }

        public Builder setUpdatedefinedUserTextField(Map<String, String> fields) {
            config.updateDefinedUserTextField = fields;
            return this;
        }

        public UdeskConfig build() {
            return config;
        }
    }
}
