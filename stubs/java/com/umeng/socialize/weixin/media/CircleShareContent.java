/* Stand-in for the Umeng social share SDK (not served): CircleShareContent content for a share that is never sent. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
