/*
 * Holds a parsed budget-filter response: a code, a message, an action time and a data block with
 * two option lists, each option a name and a value. Reading either list through its getter changes
 * it, because the getter puts a "全部" option in front when the list does not already begin with
 * one. The outer class must exist first, because both nested classes are inner classes.
 */
package com.rs.dhb.me.bean;

import java.util.List;

public class BudgetFilterResult {

    private String code;
    private String message;
    private String action_time;
    private BudgetFilterData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction_time() {
        return action_time;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public BudgetFilterData getData() {
        return data;
    }

    public void setData(BudgetFilterData data) {
        this.data = data;
    }

    /**
     * Holds the two filter option lists. Each getter returns the same list object it stores, so
     * the entry a getter inserts stays in that list.
     */
    public class BudgetFilterData{
        private List<BudgetFilterType> incexp_id;
        private List<BudgetFilterType> type_id;

        /**
         * Inserts the option in place and returns the stored list. For example, [A, B] becomes
         * ["全部", A, B], and an empty list becomes ["全部"]. A second call finds "全部" at index 0 and
         * adds nothing. The inserted option keeps a null value.
         */
        public List<BudgetFilterType> getIncexp_id() {
            // 列表首项不是“全部”时补上
            if(incexp_id.isEmpty() || !"全部".equals(incexp_id.get(0).getName())){
                // This inner-class instance is created inside BudgetFilterData, so it is bound to
                // the same enclosing BudgetFilterResult.
                BudgetFilterType qb = new BudgetFilterType();
                qb.setName("全部");
                incexp_id.add(0,qb);
            }
            return incexp_id;
        }

        public void setIncexp_id(List<BudgetFilterType> incexp_id) {
            this.incexp_id = incexp_id;
        }

        /**
         * Works the same way as getIncexp_id, but on the type list: a missing "全部" first entry is
         * inserted at index 0 in place.
         */
        public List<BudgetFilterType> getType_id() {
            if(type_id.isEmpty() || !"全部".equals(type_id.get(0).getName())){
                BudgetFilterType qb = new BudgetFilterType();
                qb.setName("全部");
                type_id.add(0,qb);
            }
            return type_id;
        }

        public void setType_id(List<BudgetFilterType> type_id) {
            this.type_id = type_id;
        }
    }


    /**
     * A single filter option: the text to show and the value that goes with it.
     */
    public class BudgetFilterType{

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }



}
