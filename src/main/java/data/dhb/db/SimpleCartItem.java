/*
 * Keeps one local cart line as a Sugar record, with every value stored as a String, including
 * quantities, prices and flags. Callers parse the numbers and compare the flags as text
 * themselves. The class has only plain getters and setters, so totals, the submit state and the
 * filtering by account all live in the code that reads these rows.
 */
package data.dhb.db;

import com.orm.SugarRecord;

/**
 * One line of the local cart (a Sugar record): a goods option (price id) with its quantity and
 * unit, the prices needed to total it, and the account it belongs to. isSubmit is "T" once the
 * line is on the server's cart, "F" while it is only local.
 */
public class SimpleCartItem extends SugarRecord {
    private String goodsId;
    private String optionsId;
    private String priceId;
    /**
     * The quantity is held as text, and nothing here checks that it parses as a number.
     */
    private String number;
    private String units;
    private String wholePrice;
    private String offerWholePrice;
    private String isSubmit;
    /**
     * Like the other flags, this is free text, and nothing here limits it to particular values.
     */
    private String isSelected;
    private String conversionNumber;
    private String hasStagePrice;
    private String stgPrice;
    /**
     * Rows of different accounts can sit in one table, so a query for one account's cart has to
     * filter on this value.
     */
    private String accountId;

    /**
     * Sugar needs this no-argument constructor to build records when it reads rows.
     */
    public SimpleCartItem() {
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOptionsId() {
        return optionsId;
    }

    public void setOptionsId(String optionsId) {
        this.optionsId = optionsId;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getWholePrice() {
        return wholePrice;
    }

    public void setWholePrice(String wholePrice) {
        this.wholePrice = wholePrice;
    }

    public String getOfferWholePrice() {
        return offerWholePrice;
    }

    public void setOfferWholePrice(String offerWholePrice) {
        this.offerWholePrice = offerWholePrice;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getConversionNumber() {
        return conversionNumber;
    }

    public void setConversionNumber(String conversionNumber) {
        this.conversionNumber = conversionNumber;
    }

    public String getHasStagePrice() {
        return hasStagePrice;
    }

    public void setHasStagePrice(String hasStagePrice) {
        this.hasStagePrice = hasStagePrice;
    }

    public String getStgPrice() {
        return stgPrice;
    }

    public void setStgPrice(String stgPrice) {
        this.stgPrice = stgPrice;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
