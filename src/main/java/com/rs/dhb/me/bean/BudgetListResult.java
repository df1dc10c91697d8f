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

    /**
     * Groups the entries by month for display, as PaymentListResult.setShow does. Returns the same
     * list.
     */
    public static List<BudgetList> setShow(List<BudgetList> list) {
        String lastMonth = null;
        for (BudgetList item : list) {
            String date = item.getCreate_date() == null ? "" : item.getCreate_date();
            String month = date.length() >= 7 ? date.substring(0, 7) : date;
            item.categoryTitle = month;
            item.showTime = date.length() > 5 ? date.substring(5) : date;
            item.shouldShow = !month.equals(lastMonth);
            lastMonth = month;
        }
        return list;
    }

    public static class BudgetListData {
        private List<BudgetList> list;

        public List<BudgetList> getList() {
            return list;
        }
    }

    public static class BudgetList {
        private String deposit_id;
        private String incexp_id;
        private String type_id;
        private String amount;
        private String deposit_balance;
        private String create_date;
        private transient boolean shouldShow;
        private transient String categoryTitle;
        private transient String showTime;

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

        public String getCreate_date() {
            return create_date;
        }

        /**
         * 0 for a zero amount, 2 for a negative one (expense), 1 otherwise (income).
         */
        public int getAmountType() {
            if (amount == null || StringUtils.isZero(amount)) {
                return 0;
            }
            return amount.startsWith("-") ? 2 : 1;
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
}
