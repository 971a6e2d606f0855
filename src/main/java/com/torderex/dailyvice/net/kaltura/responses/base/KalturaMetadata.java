/*
 * One metadata record from a list response; MetadataGroupLoader matches its objectId to an entry
 * id.
 */
package com.torderex.dailyvice.net.kaltura.responses.base;

import java.io.Serializable;

public class KalturaMetadata implements Serializable {
    public int id;
    public int createdAt;
    public int metadataProfileId;
    public int status;
    public String xml;
    public int partnerId;
    public int updatedAt;
    public int version;
    public String metadataObjectType;
    public String objectId;
    public int metadataProfileVersion;
}
