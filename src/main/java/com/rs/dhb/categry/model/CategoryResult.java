/*
 * Holds the server's data for one goods category; only its display name is mapped here.
 */
package com.rs.dhb.categry.model;

/**
 * Goods categories as the server sends them.
 */
public class CategoryResult {

    /** One category; GroupListView draws its name as the floating header. */
    public static class CategoryItem {
        public String category_name;
    }
}
