/* Stand-in for the Umeng social share SDK (not served): the entity handed to a post listener; none is made here. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
