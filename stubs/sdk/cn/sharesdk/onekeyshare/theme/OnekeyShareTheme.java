/*
 * Stand-in for ShareSDK's OnekeyShareTheme (Mob), which no registry serves.
 */
package cn.sharesdk.onekeyshare.theme;

public enum OnekeyShareTheme {
    CLASSIC
}
