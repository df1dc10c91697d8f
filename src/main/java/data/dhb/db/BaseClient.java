/*
 * Holds one customer row as a Sugar record. The ORM fills the private fields from the local table
 * and the app reads them through getters only, so customer data is never changed through this
 * class.
 */
package data.dhb.db;

import com.orm.SugarRecord;

/**
 * A customer of the manager's company, kept in the local database by the data sync
 * (SynManager synBaseClient rows) and listed when a customer is chosen.
 */
public class BaseClient extends SugarRecord {
    private String client_id;
    private String client_name;
    private String type_name;
    private String contact;
    private String mobile;
    /** The area the customer is in (the customer screening's areas). */
    private String area_id;

    /**
     * Sugar builds records through this no-argument constructor when it loads rows, so it has to
     * stay.
     */
    public BaseClient() {
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    /** The customer's type (level) name. */
    public String getType_name() {
        return type_name;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }
}
