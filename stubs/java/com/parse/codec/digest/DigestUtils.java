/*
 * Stand-in for the digest helper older Parse SDKs bundled; hands on to commons-codec.
 */
package com.parse.codec.digest;

public class DigestUtils {
    public static String sha256Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.sha256Hex(data);
    }
}
