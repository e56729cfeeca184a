/*
 * Holds one shared string key whose value is its own name in lowercase.
 */
package com.zalvarel.sdk.util;

public class SDKConstants {
    public static final String KICK_OFF_OR_LOW_VERSION_CODE = "kick_off_or_low_version_code";
}
