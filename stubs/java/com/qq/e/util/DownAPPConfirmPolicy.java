/*
 * Stand-in for the ad network's download-confirmation policy.
 */
package com.qq.e.util;

public enum DownAPPConfirmPolicy {
    Default, ConfirmAll
}
