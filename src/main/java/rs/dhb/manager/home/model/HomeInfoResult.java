/*
 * Holds the parsed home info reply. MHomeFragment builds it with JsonUtils.fromJson and keeps only
 * data, and only when data is non-null.
 */
package rs.dhb.manager.home.model;

/**
 * Reply of HomeManager/homeInfo: sales (orders) and receipts of the current and the previous
 * period, and their year-on-year change as percent text ("-12.5%" for a fall).
 */
public class HomeInfoResult {

    /**
     * Filled from the reply by field name, so the names must match the reply's keys; there are no
     * setters.
     */
    private String code;
    private String message;
    private HomeInfo data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HomeInfo getData() {
        return data;
    }

    /**
     * Every figure stays as the text the reply sent; nothing is parsed here, and a missing key
     * stays null.
     */
    public static class HomeInfo {
        private String orderC;
        private String receiptsC;
        private String sumToday;
        private String sumReToday;
        private String sumYesterday;
        private String sumReYesterday;

        public String getOrderC() {
            return orderC;
        }

        public String getReceiptsC() {
            return receiptsC;
        }

        public String getSumToday() {
            return sumToday;
        }

        public String getSumReToday() {
            return sumReToday;
        }

        public String getSumYesterday() {
            return sumYesterday;
        }

        public String getSumReYesterday() {
            return sumReYesterday;
        }
    }
}
