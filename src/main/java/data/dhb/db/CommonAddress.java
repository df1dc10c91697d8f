/*
 * Carries one receiving address between screens as a Parcelable. Every field is a String that
 * writeToParcel writes and the protected constructor reads back, with CREATOR calling that
 * constructor when the address comes out of an intent. The setters let a screen fill in or edit an
 * address before it is sent on.
 */
package data.dhb.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer's receiving address (consignee company, contact person, phone, address, city), passed
 * between the address screens by intent.
 */
public class CommonAddress implements Parcelable {

    private String address_id;
    private String client_id;
    private String consignee;
    private String consignee_contact;
    private String consignee_phone;
    private String consignee_address;
    private String city_id;
    /** "T" for the default address, else "F". */
    private String is_default;

    public CommonAddress() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one place and not the other shifts every later value into the wrong
     * field.
     */
    protected CommonAddress(Parcel in) {
        address_id = in.readString();
        client_id = in.readString();
        consignee = in.readString();
        consignee_contact = in.readString();
        consignee_phone = in.readString();
        consignee_address = in.readString();
        city_id = in.readString();
        is_default = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor's reads, with address_id first and is_default
        // last. A null String is written and read back as null.
        dest.writeString(address_id);
        dest.writeString(client_id);
        dest.writeString(consignee);
        dest.writeString(consignee_contact);
        dest.writeString(consignee_phone);
        dest.writeString(consignee_address);
        dest.writeString(city_id);
        dest.writeString(is_default);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this field by name when it rebuilds a CommonAddress from an intent extra, so
     * it must stay public, static, final and named CREATOR.
     */
    public static final Creator<CommonAddress> CREATOR = new Creator<CommonAddress>() {
        @Override
        public CommonAddress createFromParcel(Parcel in) {
            return new CommonAddress(in);
        }

        @Override
        public CommonAddress[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable arrays require.
            return new CommonAddress[size];
        }
    };

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsignee_contact() {
        return consignee_contact;
    }

    public void setConsignee_contact(String consignee_contact) {
        this.consignee_contact = consignee_contact;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

    public String getConsignee_address() {
        return consignee_address;
    }

    public void setConsignee_address(String consignee_address) {
        this.consignee_address = consignee_address;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
