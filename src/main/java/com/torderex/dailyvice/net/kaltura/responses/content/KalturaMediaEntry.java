/*
 * Holds one media entry's fields and turns them into text for a chosen language: titles as plain
 * strings, descriptions as styled text with bare URLs made into links. English uses the entry's
 * own name and description, French uses the language metadata's values when they are present, and
 * any other language gives null. Each metadata object is parsed as its setter attaches it, and the
 * share helpers read the localized title and the web metadata's URL.
 */
package com.torderex.dailyvice.net.kaltura.responses.content;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaPlayableEntry;
import com.torderex.dailyvice.util.LocaleUtil;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;

public class KalturaMediaEntry extends KalturaPlayableEntry implements Serializable {
    public String  sourceType;
    public String  searchProviderId;
    public int     searchProviderType;
    public long    conversionQuality;
    public String  dataUrl;
    public int     mediaType;
    public int     mediaData;
    public String  flavorParamsIds;
    public String  creditUserName;
    public String  creditUrl;

    private LanguageMetadata mLanguageMetadata;
    private WebMetadata mWebMetadata;
    private ShowMetadata mShowMetadata;

    public String getLocalizedTitle(String language) {
        // fromHtml followed by toString drops tags and decodes entities; this plain default is
        // also what French falls back to when there is no French title.
        String title = Html.fromHtml(name).toString();
        switch(language) {
            case LocaleUtil.ENGLISH:
                // English uses the default name
                break;
            case LocaleUtil.FRENCH:
                if (getLanguageMetadata() != null && getLanguageMetadata().getFrenchTitle() != null) {
                    String titleMetadata = getLanguageMetadata().getFrenchTitle();
                    title = Html.fromHtml(titleMetadata).toString();
                }
                break;
            // An unknown language returns null, not the default name, so getShareHint can return
            // null too.
            default:
                title = null;
        }
        return title;
    }

    public Spanned getLocalizedDescription(String language) {
        // urlize runs before HTML parsing so that bare links become clickable spans; a null
        // description yields an empty Spanned because urlize returns an empty string.
        Spanned description = Html.fromHtml(urlize(this.description));
        switch(language) {
            case LocaleUtil.ENGLISH:
                // English uses the default description
                break;
            case LocaleUtil.FRENCH:
                if (getLanguageMetadata() != null && getLanguageMetadata().getFrenchDescription() != null) {
                    String descriptionMetadata = getLanguageMetadata().getFrenchDescription();
                    description = Html.fromHtml(urlize(descriptionMetadata));
                }
                break;
            default:
                description = null;
        }
        return description;
    }

    private String urlize(String oldString) {

        String newString = "";
        // An entry with no description has nothing to urlize.
        if (oldString == null) {
            return newString;
        }
        URL url;
        String[] words = oldString.split("\\s+");
        for (String word : words) {
            try {
                url = new URL(word);
                newString += "<a href=\"" + url + "\">" + url.getHost() + url.getPath() + "</a> ";
            } catch (MalformedURLException e) {
                // Not a URL
                boolean matches = Patterns.WEB_URL.matcher(word).matches();
                if(matches) {
                    newString += "<a href=\"http://" + word + "\">" + word + "</a> ";
                } else {
                    newString += word + " ";
                }
            }
        }
        return newString;
    }


    public String getShareSubject(String language, Context context) {
        String title = getLocalizedTitle(language);
        // quoteReplacement escapes dollar signs and backslashes, which replaceAll would otherwise
        // treat as group references.
        String replacement = title != null ? Matcher.quoteReplacement(title) : null;
        return context.getResources().getString(R.string.share_subject).replaceAll("\\{TITLE\\}", replacement);
    }

    public String getShareHint(String language) {
        return getLocalizedTitle(language);
    }

    public String getShareText() {
        return getWebMetadata() != null ? getWebMetadata().getViceURL() : null;
    }

    public WebMetadata getWebMetadata() {
        return mWebMetadata;
    }

    public void setWebMetadata(WebMetadata metadata) {
        this.mWebMetadata  = metadata;
        // Parsing happens as the metadata is attached, so the argument must be non-null and later
        // getters see parsed values.
        this.mWebMetadata.parseMetaXML();
    }

    public LanguageMetadata getLanguageMetadata() {
        return mLanguageMetadata;
    }

    public void setLanguageMetadata(LanguageMetadata metadata) {
        this.mLanguageMetadata = metadata;
        this.mLanguageMetadata.parseMetaXML();
    }

    public ShowMetadata getShowMetadata() {
        return mShowMetadata;
    }

    public void setShowMetadata(ShowMetadata metadata) {
        this.mShowMetadata  = metadata;
        this.mShowMetadata.parseMetaXML();
    }
}
