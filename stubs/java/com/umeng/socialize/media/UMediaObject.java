/* Stand-in for the Umeng social share SDK (not served): something that can be shared. */
package com.umeng.socialize.media;

public interface UMediaObject {
}
