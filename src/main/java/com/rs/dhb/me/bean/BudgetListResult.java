/*
 * Parsed holder for the list of account entries. Each BudgetList extends MonthGroupedEntry so the
 * list can be grouped by month, and getAmountType classifies each entry from the sign of its
 * amount text.
 */
package com.rs.dhb.me.bean;

import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

/**
 * Reply of DingHuo/myFinance: the entries (income and expense) of the buyer's money account,
 * newest first.
 */
public class BudgetListResult {

    private String code;
    private String message;
    private BudgetListData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BudgetListData getData() {
        return data;
    }

    /** Groups the entries by month for display (MonthGroupedEntry.group). Returns the same list. */
    public static List<BudgetList> setShow(List<BudgetList> list) {
        return MonthGroupedEntry.group(list);
    }

    public static class BudgetListData {
        private List<BudgetList> list;

        public List<BudgetList> getList() {
            return list;
        }
    }

    public static class BudgetList extends MonthGroupedEntry {
        private String deposit_id;
        private String incexp_id;
        private String type_id;
        private String amount;
        private String deposit_balance;

        public String getDeposit_id() {
            return deposit_id;
        }

        public String getIncexp_id() {
            return incexp_id;
        }

        public String getType_id() {
            return type_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getDeposit_balance() {
            return deposit_balance;
        }

        /**
         * 0 for a zero amount, 2 for a negative one (expense), 1 otherwise (income).
         */
        public int getAmountType() {
            // For example, a null amount gives 0, "-20.00" gives 2 and "15.50" gives 1. The zero
            // test runs first, so any value StringUtils.isZero accepts gives 0, even with a minus
            // sign.
            if (amount == null || StringUtils.isZero(amount)) {
                return 0;
            }
            return amount.startsWith("-") ? 2 : 1;
        }
    }
}
