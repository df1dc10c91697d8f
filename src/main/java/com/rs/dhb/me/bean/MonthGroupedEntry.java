/*
 * Base class for list rows that carry a create_date. Subclasses such as
 * PaymentListResult.PaymentList inherit the date and the three display fields that group() fills
 * in place.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * An entry of a money-account list (a payment record, an income or expense entry) shown grouped by
 * month: its create_date, and what group() works out from it for display.
 */
public class MonthGroupedEntry {

    private String create_date;
    /**
     * Set only by group(); until it runs over the list, these are false, null and null.
     */
    private transient boolean shouldShow;
    private transient String categoryTitle;
    private transient String showTime;

    /**
     * Groups the entries by month for display: each entry gets its month ("2024-05" of
     * create_date) as category title and the rest of its date as time, and the first entry of
     * each month shows the title row. Returns the same list.
     */
    public static <T extends MonthGroupedEntry> List<T> group(List<T> list) {
        // Null before the first item, so the first entry always shows its title row, even when its
        // month is empty.
        String lastMonth = null;
        // Each month is compared only with the one just before it, so the list must already be in
        // date order: for months A, B, A, the second A shows its title again.
        for (MonthGroupedEntry item : list) {
            String date = item.getCreate_date() == null ? "" : item.getCreate_date();
            String month = date.length() >= 7 ? date.substring(0, 7) : date;
            item.categoryTitle = month;
            // Example: "2024-05-03 10:20" gives the time "05-03 10:20"; a date of five characters
            // or fewer keeps the whole date as its time.
            item.showTime = date.length() > 5 ? date.substring(5) : date;
            item.shouldShow = !month.equals(lastMonth);
            lastMonth = month;
        }
        return list;
    }

    public String getCreate_date() {
        return create_date;
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getShowTime() {
        return showTime;
    }
}
