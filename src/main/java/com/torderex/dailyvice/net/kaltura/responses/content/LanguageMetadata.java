/*
 * Reads the French title and description out of an entry's custom metadata XML.
 */
package com.torderex.dailyvice.net.kaltura.responses.content;

import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMetadata;
import com.torderex.dailyvice.net.kaltura.responses.base.ViceCustomMetadata;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class LanguageMetadata extends ViceCustomMetadata {

    private String mFrenchTitle;
    private String mFrenchDescription;

    public LanguageMetadata(KalturaMetadata metadata) {
        super(metadata);
    }

    @Override
    protected void parseElements(Document doc) {
        // select finds FrenchTitle elements nested under a metadata element, and first() keeps
        // only the first of them. html() keeps the inner markup, which the media entry later
        // passes through Html.fromHtml. A missing element leaves the field null, so the entry
        // falls back to its default text.
        Element frenchTitleXML = doc.select("metadata FrenchTitle").first();
        if(frenchTitleXML != null) {
            mFrenchTitle = frenchTitleXML.html();
        }

        Element frenchDescriptionXML = doc.select("metadata FrenchDescription").first();
        if(frenchDescriptionXML != null) {
            mFrenchDescription = frenchDescriptionXML.html();
        }
    }

    public String getFrenchTitle() {
        return mFrenchTitle;
    }

    public String getFrenchDescription() {
        return mFrenchDescription;
    }
}
