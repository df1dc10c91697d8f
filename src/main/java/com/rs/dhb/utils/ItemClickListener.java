/*
 * Callback that gets only the clicked position, for pages and list items alike.
 */
package com.rs.dhb.utils;

/**
 * A page or item at this position was clicked.
 */
public interface ItemClickListener {

    void onClick(int position);
}
