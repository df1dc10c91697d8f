/* Working replacement for the com.chad.library multi-type entity (not served): a row that tells its view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
