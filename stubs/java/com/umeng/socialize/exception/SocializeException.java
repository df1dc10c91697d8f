/* Stand-in for the Umeng social share SDK (not served): a share or login error. */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
