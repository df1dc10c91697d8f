/*
 * Holds the parsed customer-service reply: two lists of Contact sharing one row type, which a
 * multi-type adapter can mix with heading rows. A Contact becomes a heading once its title is set,
 * so a screen can place titled rows between the staff and service contacts in a single list.
 */
package com.rs.dhb.me.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of DingHuo/customServiceList: the supplier's own salesmen (staffList) and its other
 * contact channels (serviceList).
 */
public class ServiceListModel {

    private String code;
    private String message;
    private ServiceContacts data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ServiceContacts getData() {
        return data;
    }

    public static class ServiceContacts {
        /**
         * Both lists start empty rather than null, so a ServiceContacts built without a reply can
         * be iterated straight away.
         */
        private List<Contact> staffList = new ArrayList<>();
        private List<Contact> serviceList = new ArrayList<>();

        public List<Contact> getStaffList() {
            return staffList;
        }

        public List<Contact> getServiceList() {
            return serviceList;
        }

        /**
         * A contact row, or a heading row when a title is set (item type 1; contacts are type 2).
         */
        public static class Contact implements MultiItemEntity {
            private String service_type;
            private String service_name;
            private String service_number;
            private String title;

            public Contact() {
            }

            public String getService_type() {
                return service_type;
            }

            public String getService_name() {
                return service_name;
            }

            public String getService_number() {
                return service_number;
            }

            public String getTitle() {
                return title;
            }

            /**
             * This is the only setter; any non-null title, even an empty one, turns the row into
             * type 1.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public int getItemType() {
                // Type 1 marks a heading and type 2 a contact; a multi-type adapter picks the
                // layout from this value, so a new row kind needs a new value here.
                return title != null ? 1 : 2;
            }
        }
    }
}
