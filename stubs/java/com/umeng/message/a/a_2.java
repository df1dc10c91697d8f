/* Stand-in for the Umeng push SDK's message class (not served): the SDK's message format is not known here, so nothing is read from the JSON and the custom payload u stays null. */
package com.umeng.message.a;

import org.json.JSONObject;

public class a_2 {

    /** The custom payload of the message (a JSON text). */
    public String u;

    public a_2(JSONObject json) {
    }
}
