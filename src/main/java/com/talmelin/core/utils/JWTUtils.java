/*
 * Splits a JWT on its dots and Base64-decodes the header and payload segments into a JWTData
 * holder of two strings; any later segment is left untouched.
 */
package com.talmelin.core.utils;

import android.util.Base64;
import android.util.Log;

public class JWTUtils {
    public static class JWTData {
        public String header;
        public String payload;

        public String getHeader() {
            return this.header;
        }

        public String getPayload() {
            return this.payload;
        }

        public JWTData setHeader(String header) {
            this.header = header;
            return this;
        }

        public JWTData setPayload(String payload) {
            this.payload = payload;
            return this;
        }
    }

    public static JWTData decode(String encoded) {
        // The dot is escaped because split takes a regex. The token needs at least two segments,
        // or parts[1] is out of range.
        String[] parts = encoded.split("\\.");
        JWTData data = new JWTData();
        // Decodes with URL_SAFE flags and uses the platform charset for the String.
        data.setHeader(new String(Base64.decode(parts[0], Base64.URL_SAFE)))
                .setPayload(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
        Log.d("SSO", "Decode JWT\n" + "\theader: " + data.getHeader() + "\n" + "\tpayload: " + data.getPayload());
        return data;
    }
}
