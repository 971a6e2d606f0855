/*
 * Holds Parse application ID and client key strings, one pair for production and one for
 * development.
 */
package com.torderex.dailyvice.components.push;

public class ParseConfig {
    public static final String PRODUCTION_APPLICATION_ID = "YOUR_PRODUCTION_APPLICATION_ID";
    public static final String PRODUCTION_CLIENT_KEY = "YOUR_PRODUCTION_CLIENT_KEY";
    public static final String DEVELOPMENT_APPLICATION_ID = "YOUR_DEVELOPMENT_APPLICATION_ID";
    public static final String DEVELOPMENT_CLIENT_KEY = "YOUR_DEVELOPMENT_CLIENT_KEY";
}
