/*
 * Static helpers that build an HTTP Basic authorization header and compute an uppercase hex SHA-1
 * digest.
 */
package com.calvofen.sdk.authent.token;

import com.calvofen.sdk.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Authentication {
    /**
     * Separator placed between key and secret in the Basic credential string.
     */
    final static String COMMA = ":";

    public static String basicAuthHeaderValue(String consumerKey, String consumerSecret) {
        final String string = consumerKey + Authentication.COMMA + consumerSecret;
        // Uses the platform default charset.
        final byte[] raw = string.getBytes();
        final String base64 = Base64.encode(raw, 2);

        return "Basic " + base64;
    }

    /**
     * Each of the 20 digest bytes becomes two hex digits, giving 40 characters; if SHA-1 or UTF-8
     * is unavailable it prints the stack trace and returns null.
     */
    public static String compute(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] sha1Hash = md.digest(input.getBytes("UTF-8"));
            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : sha1Hash) {
                // %02X keeps leading zeros and prints negative bytes unsigned, so 10 becomes 0A
                // and -1 becomes FF.
                hexBuilder.append(String.format("%02X", b));
            }
            return hexBuilder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
