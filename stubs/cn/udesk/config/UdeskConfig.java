package cn.udesk.config;

import java.util.Map;

/**
 * Stand-in for Udesk's chat settings (a remote customer-service chat, not rebuilt here): the user
 * info and text fields the chat opens with.
 */
public class UdeskConfig {
    public final Map<String, String> defaultUserInfo;
    public final Map<String, String> updateDefaultUserInfo;
    public final Map<String, String> definedUserTextField;
    public final Map<String, String> updateDefinedUserTextField;

    private UdeskConfig(Builder builder) {
        defaultUserInfo = builder.defaultUserInfo;
        updateDefaultUserInfo = builder.updateDefaultUserInfo;
        definedUserTextField = builder.definedUserTextField;
        updateDefinedUserTextField = builder.updateDefinedUserTextField;
    }

    public static class Builder {
        private Map<String, String> defaultUserInfo;
        private Map<String, String> updateDefaultUserInfo;
        private Map<String, String> definedUserTextField;
        private Map<String, String> updateDefinedUserTextField;

        public Builder setDefualtUserInfo(Map<String, String> info) {
            defaultUserInfo = info;
            return this;
        }

        public Builder setUpdateDefualtUserInfo(Map<String, String> info) {
            updateDefaultUserInfo = info;
            return this;
        }

        public Builder setDefinedUserTextField(Map<String, String> fields) {
            definedUserTextField = fields;
            return this;
        }

        public Builder setUpdatedefinedUserTextField(Map<String, String> fields) {
            updateDefinedUserTextField = fields;
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
