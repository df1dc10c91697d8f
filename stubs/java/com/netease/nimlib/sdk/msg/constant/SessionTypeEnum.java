/* Stand-in for the NetEase NIM IM SDK (not served): it holds the options handed to it and talks to no IM server. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
