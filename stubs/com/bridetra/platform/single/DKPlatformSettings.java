package com.bridetra.platform.single;

/**
 * Stand-in for the channel pay SDK's settings: the mode the game starts the SDK in.
 */
public class DKPlatformSettings {
    public enum SdkMode {
        SDK_PAY
    }
}
