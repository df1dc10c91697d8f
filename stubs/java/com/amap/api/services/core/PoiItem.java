/* Stand-in for the AMap search SDK (not served): a point of interest; only the type is used. */
package com.amap.api.services.core;

/**
 * Empty in this stub, unlike AMap's PoiItem, which carries a point's title and location.
 */
public class PoiItem {
}
