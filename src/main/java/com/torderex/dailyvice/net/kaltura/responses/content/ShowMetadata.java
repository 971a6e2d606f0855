/*
 * Pulls the vertical, the show title and the episode title from an entry's custom metadata XML,
 * each as the inner HTML of the first matching element under metadata.
 */
package com.torderex.dailyvice.net.kaltura.responses.content;

import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMetadata;
import com.torderex.dailyvice.net.kaltura.responses.base.ViceCustomMetadata;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ShowMetadata extends ViceCustomMetadata {

    private String mVertical;
    private String mShowTitle;
    private String mEpisodeTitle;

    public ShowMetadata (KalturaMetadata metadata){
        super(metadata);
    }

    @Override
    protected void parseElements(Document doc) {
        // Each lookup is independent: a missing element leaves only that field null, and any
        // second matching element is ignored because only first() is read.
        Element verticalXML = doc.select("metadata Vertical").first();
        if(verticalXML != null) {
            mVertical = verticalXML.html();
        }

        Element showTitleXML = doc.select("metadata ShowTitle").first();
        if(showTitleXML != null) {
            mShowTitle = showTitleXML.html();
        }

        Element episodeTitleXML = doc.select("metadata EpisodeTitle").first();
        if(episodeTitleXML != null) {
            mEpisodeTitle = episodeTitleXML.html();
        }
    }

    public String getVertical() {
        return mVertical;
    }

    public String getShowTitle() {
        return mShowTitle;
    }

    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }
}
