/*
 * Computes a file's MD5 digest as lowercase hex, reading it in 8 KB chunks so the whole file never
 * sits in memory. Any failure while opening, reading or digesting returns null instead of
 * throwing.
 */
package com.rs.dhb.pay.wechat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHasher {

    /** MD5 of the file's bytes as lowercase hex, or null when it can't be read. */
    public static String getMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns how many bytes it filled, so only that many are hashed; -1 marks the
            // end of the file.
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // b & 0xff turns the signed byte into 0..255, so byte -1 prints as "ff"; %02x pads
                // 10 to "0a", giving 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
