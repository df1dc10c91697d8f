/*
 * Holds the reply of copying an order: data carries the client id and goods lines typed as the
 * place-order module's MPLGoodsListResult.MPLGoodsList, the same row type as that module's goods
 * list.
 */
package rs.dhb.manager.order.model;

import java.util.List;

import rs.dhb.manager.placeod.model.MPLGoodsListResult;

/**
 * Reply of copying an order (SynManager synorderCopy): the copied goods lines and the order's
 * client under data.
 */
public class MSubmitReturnModel {
    private MSubmitReturnData data;

    public MSubmitReturnData getData() {
        return data;
    }

    public static class MSubmitReturnData {
        private String client_id;
        private List<MPLGoodsListResult.MPLGoodsList> list;

        public String getClient_id() {
            return client_id;
        }

        public List<MPLGoodsListResult.MPLGoodsList> getList() {
            return list;
        }
    }
}
