/*
 * Deserialized shape of the app list: an array of entries, each holding a package name and an icon
 * URL.
 */
package com.torderex.dailyvice.net.s3.responses;

import java.io.Serializable;

public class AppsResponse implements Serializable {
    public App apps[];

    public class App implements Serializable {
        public String package_name;
        public String icon_url;
    }
}
