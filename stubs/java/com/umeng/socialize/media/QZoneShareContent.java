/* Stand-in for the Umeng social share SDK (not served): QZoneShareContent content for a share that is never sent. */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
