/*
 * Holds a parsed statistics or ranking reply. One class serves all three actions, so each row
 * carries both a date and a name, and only the one for the current category is read.
 */
package rs.dhb.manager.home.model;

import java.util.List;

/**
 * Reply of the dashboard statistics (HomeManager/amountStatistics: per date the order amount and
 * the receipts) and rankings (goodsRanking, clientRanking: per name the amount), each row with
 * its share as percent text.
 */
public class HomeStatisticsResult {

    private String code;
    private String message;
    private StatisticsData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public StatisticsData getData() {
        return data;
    }

    public static class StatisticsData {
        /**
         * A null list, like a null data, leaves the fragment's table empty.
         */
        private List<StatisticsItem> list;

        public List<StatisticsItem> getList() {
            return list;
        }
    }

    /**
     * amount and receipts are parsed for the chart, with 0 as the fallback. amount and percent are
     * shown as text, with amount behind a ¥ sign.
     */
    public static class StatisticsItem {
        private String date;
        private String name;
        private String amount;
        private String receipts;
        private String percent;

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getReceipts() {
            return receipts;
        }

        public String getPercent() {
            return percent;
        }
    }
}
