/*
 * Parsed list of an order's payment records, reusing MBudgeResult.MBudgeData, so list rows and the
 * single-record detail share one type.
 */
package rs.dhb.manager.order.model;

import java.util.List;

/**
 * Reply of an order's payment records (OrderManager ordersPayment): the records under data.
 */
public class MPayRecordResult {
    private List<MBudgeResult.MBudgeData> data;

    public List<MBudgeResult.MBudgeData> getData() {
        return data;
    }
}
