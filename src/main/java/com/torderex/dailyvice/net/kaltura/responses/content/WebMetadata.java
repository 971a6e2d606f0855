/*
 * Extracts one URL string from the VICEcomURL element of an entry's custom metadata; the media
 * entry returns it as its share text.
 */
package com.torderex.dailyvice.net.kaltura.responses.content;

import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMetadata;
import com.torderex.dailyvice.net.kaltura.responses.base.ViceCustomMetadata;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class WebMetadata extends ViceCustomMetadata {

    public String mViceURL;

    public WebMetadata(KalturaMetadata metadata) {
        super(metadata);
    }

    @Override
    protected void parseElements(Document doc) {
        Element viceURLXML = doc.select("metadata VICEcomURL").first();
        if(viceURLXML != null) {
            mViceURL = viceURLXML.html();
        }
    }

    public String getViceURL() {
        // checkParsed runs before the field is read, which the other metadata getters do not do.
        checkParsed();
        return mViceURL;
    }
}
