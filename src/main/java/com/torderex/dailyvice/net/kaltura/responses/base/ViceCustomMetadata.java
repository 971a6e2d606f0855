package com.torderex.dailyvice.net.kaltura.responses.base;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.Serializable;

/**
 * Used to parse the "Show", "Language", and other metadata found on content
 * <p/>
 * Serializable, so that an entry with its metadata can be kept in a fragment's arguments.
 */
public abstract class ViceCustomMetadata implements Serializable {
    /**
     * Has this metadata object been parsed yet?
     */
    private boolean mHasBeenParsed = false;

    /**
     * Kaltura metadata object
     */
    protected KalturaMetadata mMetadata;

    /**
     * Only stores the metadata. parseMetaXML must run before checkParsed passes.
     */
    public ViceCustomMetadata(KalturaMetadata metadata) {
        this.mMetadata = metadata;
    }

    /**
     * Parses out all the elements in the meta XML
     * Make sure you call this method!
     */
    public void parseMetaXML() {
    /*
     * Parse the metadata XML
     */
        Document document = Jsoup.parse(mMetadata.xml);

    /*
     * Go through all of the elements
     */
        parseElements(document);

    /*
     * Set "has been parsed" to true
     */
        mHasBeenParsed = true;
    }

    /**
     * Throws until parseMetaXML has finished. An exception inside parseElements leaves the flag
     * false.
     */
    protected void checkParsed() {
        if (!mHasBeenParsed) {
            throw new IllegalStateException("Meta XML must first be parsed!");
        }
    }

    protected abstract void parseElements(Document metaDocument);
}
