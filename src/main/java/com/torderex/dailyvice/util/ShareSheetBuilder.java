/*
 * Builds a bottom sheet grid with one entry for each installed activity that accepts a plain-text
 * send intent, sorted by display name. The intent carries the media entry's localized share text
 * and subject. Tapping an entry records a share event in analytics, sets the intent's package to
 * that app, and starts a chooser. The click listeners are bound by index, so each menu item i maps
 * to entry i of the same sorted list. The sheet is returned without being shown, so the caller
 * must show it.
 */
package com.torderex.dailyvice.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.MenuItem;

import com.cocosw.bottomsheet.BottomSheet;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;
import com.torderex.dailyvice.components.analytics.VideoAnalyticsItem;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;

import java.util.Collections;
import java.util.List;

/**
 * A static class to build the ShareSheet for a kalturaMediaEntry
 */
public class ShareSheetBuilder {

    public static BottomSheet buildSheet(final KalturaMediaEntry kalturaMediaEntry, final Activity activity){

        //setup sheet
        final BottomSheet bs;
        // The intent is final because every click listener captures it. Each click sets its
        // package, and the last package set stays on the intent.
        final Intent intent;
        String shareText, shareSubject;
        //get locale
        String locale = LocaleUtil.getActiveSupportedLocale();
        //get text to share in correct locale
        shareText = kalturaMediaEntry.getShareSubject(locale, activity.getApplicationContext()) + "\n\n" +kalturaMediaEntry.getShareText();
        // If the hint is "Watch" and the vertical is "News", the subject is "Watch | News". With
        // no show metadata, the suffix is left out.
        shareSubject = kalturaMediaEntry.getShareHint(locale) + (kalturaMediaEntry.getShowMetadata() == null ? "" : " | " + kalturaMediaEntry.getShowMetadata().getVertical());

        //build share intent
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        PackageManager pm = activity.getPackageManager();
        // Flags of 0 return every activity that resolves this action and MIME type.
        List<ResolveInfo> launchables = pm.queryIntentActivities(intent, 0);
        // Sorts in place by each app's label, which fixes the item order in the sheet.
        Collections.sort(launchables, new ResolveInfo.DisplayNameComparator(pm));

        BottomSheet.Builder builder = new BottomSheet.Builder(activity).title(shareSubject).sheet(R.menu.share_menu).limit(R.integer.share_list_size).grid();

        //create sheet
        for(int i = 0; i < launchables.size(); i++){
            // Each item's id is the app's label resource, shown with the app's loaded icon and
            // label.
            builder.sheet(launchables.get(i).labelRes, launchables.get(i).loadIcon(pm), launchables.get(i).loadLabel(pm));
        }
        bs = builder.build();

        Menu menu = bs.getMenu();

        for(int i = 0; i < launchables.size(); i++){
            // i is copied into a final local so the anonymous listener can capture it.
            final int index = i;
            menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    //analytics
                    String locale = LocaleUtil.getActiveSupportedLocale();
                    String mediaTitle = kalturaMediaEntry.getLocalizedTitle(locale);
                    // With no show metadata, analytics receives a null vertical, whereas the
                    // subject above just drops the suffix.
                    String vertical = kalturaMediaEntry.getShowMetadata() == null ? null : kalturaMediaEntry.getShowMetadata().getVertical();
                    VideoAnalyticsItem videoItem = new VideoAnalyticsItem(mediaTitle, kalturaMediaEntry.rootEntryId, kalturaMediaEntry.categoriesIds, vertical);
                    String shareWith = launchables.get(index).loadLabel(pm).toString();
                    PageViewAnalyticsItem pageViewItem = new PageViewAnalyticsItem("share", null, videoItem, shareWith);
                    AnalyticsManager.getInstance(activity).trackShareVia(pageViewItem);

                    //open intent chooser
                    intent.setPackage(launchables.get(index).activityInfo.packageName);
                    // Because the package was set just before, the chooser only offers that app's
                    // targets.
                    activity.startActivity(Intent.createChooser(intent, shareSubject));
                    // Returning false leaves the click unconsumed, so the sheet's default item
                    // handling still runs.
                    return false;
                }
            });

        }

        return bs;
    }


}
