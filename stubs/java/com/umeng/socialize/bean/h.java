/* Stand-in for the Umeng social share SDK (not served): the entity handed to a post listener (single-letter spelling); none is made here. */
package com.umeng.socialize.bean;

public class h {
}
