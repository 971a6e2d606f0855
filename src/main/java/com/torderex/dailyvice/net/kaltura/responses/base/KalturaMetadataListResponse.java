/*
 * One metadata list response; objects may be null, which MetadataGroupLoader checks.
 */
package com.torderex.dailyvice.net.kaltura.responses.base;

import java.io.Serializable;

public class KalturaMetadataListResponse implements Serializable {
    public int totalCount;
    public KalturaMetadata[] objects;

    public KalturaMetadata[] getObjects() { return this.objects; }
}
