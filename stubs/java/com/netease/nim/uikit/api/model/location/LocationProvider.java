/* Stand-in for the NetEase NIM UI kit (not served): no chat screens; it keeps what the app hands it. */
package com.netease.nim.uikit.api.model.location;

/** What the kit asks the app for locations; the kit stand-in asks nothing. */
public interface LocationProvider {
}
