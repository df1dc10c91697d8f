/*
 * Holds the parsed list of partner companies and hides the data wrapper behind a single getter.
 */
package rs.dhb.manager.home.model;

import java.util.List;

/**
 * Reply of ClientManager/getCollaborateList: the companies the seller works with.
 */
public class UnionCompaniesBean {

    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The companies under data; null when the reply has none (a refusal). */
    public List<companyInfo> getCompany_info() {
        return data == null ? null : data.company_info;
    }

    /**
     * Kept private, so callers see only the flattened company list through getCompany_info.
     */
    private static class Data {
        private List<companyInfo> company_info;
    }

    /**
     * The lowercase name is the type's real name. It has a no-arg constructor and setters, so
     * entries can also be built in code.
     */
    public static class companyInfo {
        private String company_id;
        private String company_name;

        public companyInfo() {
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }
}
