/*
 * Checks rules of the media loaders and of the entry model directly, without going through the
 * screens. It covers the cache freshness windows, cache keys that include both time bounds,
 * failure when no session can be had, ordering of related-video tags, and matching each metadata
 * profile to its entry. Each load reports through a Result callback, and await waits until success
 * or failure has set its done flag. Tests that stop the server start it again in a finally block.
 */
package com.torderex.dailyvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.net.kaltura.Kaltura;
import com.torderex.dailyvice.net.kaltura.loaders.KalturaLoaderManager;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaBaseEntry;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMetadata;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.net.kaltura.responses.content.LanguageMetadata;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class LoaderRulesTest extends AppTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Records what a load reported (the metadata group load reports no always()).
     */
    private static class Result implements SingleLoaderCallback {
        /**
         * success stores the content and fromCache, and failure stores the exception. Both set
         * done, which is the only flag await checks, and always sets ended on its own.
         */
        Serializable content;
        Boolean fromCache;
        Exception error;
        boolean done;
        boolean ended;

        @Override
        public void success(Serializable content, boolean fromCache) {
            this.content = content;
            this.fromCache = fromCache;
            done = true;
        }

        @Override
        public void failure(Exception e) {
            error = e;
            done = true;
        }

        @Override
        public void always() {
            ended = true;
        }
    }

    private static Result await(final Result result) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.done;
            }
        });
        return result;
    }

    // One time for the whole test, so that its loads share a cache key.
    private final long mNow = System.currentTimeMillis() / 1000;

    /**
     * Passes mNow as both the start and the end, so repeated calls in one test ask for the same
     * list and can be answered from the cache.
     */
    private Result loadToday() throws Exception {
        Result result = new Result();
        KalturaLoaderManager.loadTodayExclusiveVideosList(mNow, mNow, mContext, result);
        return await(result);
    }

    /**
     * Backdates every cached file so the next load sees it as the given number of minutes old.
     * listFiles returns null when the directory does not exist yet, so a load must have filled the
     * cache first.
     */
    private void ageCache(long minutes) {
        for (File file : new File(mContext.getCacheDir(), "kaltura").listFiles()) {
            file.setLastModified(System.currentTimeMillis() - minutes * 60000);
        }
    }

    @Test
    public void relatedVideosAreOrderedByPositionThenTagOrder() {
        KalturaBaseEntry entry = new KalturaBaseEntry();
        // Related tags are ordered by their ":n" position first, then by the order they appear in.
        // That gives a:1 and b:2, then c and d, each with the relate prefix removed. Tags starting
        // with app_ are not shown as display tags, so only "news" remains.
        entry.tags = "news, app_vt_relate_0_c, app_vt_relate_0_b:2, app_other, app_vt_relate_0_a:1, app_vt_relate_0_d";
        assertEquals(Arrays.asList("0_a", "0_b", "0_c", "0_d"), entry.getRelatedVideos());
        assertEquals(Arrays.asList("news"), entry.getDisplayTags());
    }

    @Test
    public void cacheAnswersWithoutServerAndExpiredEntriesOnlyAfterSourceFailure() throws Exception {
        // The first load comes from the server. Once the server is stopped, the same request is
        // answered from the cache with all 5 entries.
        Result first = loadToday();
        assertFalse(first.fromCache);
        sServer.stop();
        try {
            Result cached = loadToday();
            assertTrue(cached.fromCache);
            assertEquals(5, KalturaLoaderManager.getMediaEntryList(cached.content).size());

            // Expired (past 60 minutes): the source is tried first, and its failure falls back.
            ageCache(120);
            Result expired = loadToday();
            assertTrue(expired.fromCache);
            // An expired entry is returned as content. The source failure that came before it is
            // not reported as an error.
            assertNull(expired.error);

            // Trashed (past 24 hours): nothing to fall back on.
            ageCache(25 * 60);
            Result trashed = loadToday();
            assertNull(trashed.content);
            assertNotNull(trashed.error);
        } finally {
            sServer.start(sPort);
        }
    }

    @Test
    public void listsThatDifferOnlyInTheirEndBoundAreCachedApart() throws Exception {
        // Both loads share the same start bound and differ only in their end bound. If the cache
        // keyed them alike, the second load would get the first load's single entry instead of
        // none.
        long now = System.currentTimeMillis() / 1000;
        Result current = new Result();
        KalturaLoaderManager.loadPromoVideosList(now, now, mContext, current);
        assertEquals(1, KalturaLoaderManager.getMediaEntryList(await(current).content).size());
        // The promo ends a day after it starts, so none is left in three days.
        Result later = new Result();
        KalturaLoaderManager.loadPromoVideosList(now, now + 3 * 86400, mContext, later);
        assertEquals(0, KalturaLoaderManager.getMediaEntryList(await(later).content).size());
    }

    @Test
    public void sessionThatCannotBeHadFailsAndEndsTheLoad() throws Exception {
        // Clearing the private singleton through reflection forces a new session to be fetched.
        // With the server stopped that fetch fails, and the load must report the failure and also
        // call always().
        Field instance = Kaltura.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        sServer.stop();
        try {
            Result result = loadToday();
            assertNotNull(result.error);
            assertTrue(result.ended);
        } finally {
            sServer.start(sPort);
        }
    }

    @Test
    public void entryWithoutDescriptionHasAnEmptyOneOrTheFrenchOne() {
        KalturaMediaEntry entry = new KalturaMediaEntry();
        entry.name = "Title";
        // An entry with no description gives an empty string, not null.
        assertEquals("", entry.getLocalizedDescription("en").toString());
        KalturaMetadata metadata = new KalturaMetadata();
        metadata.xml = "<metadata><FrenchDescription>Une vidéo chaque jour</FrenchDescription></metadata>";
        // With French metadata attached, the "fr" description is read from the FrenchDescription
        // element of the XML. It is trimmed before the comparison.
        entry.setLanguageMetadata(new LanguageMetadata(metadata));
        assertEquals("Une vidéo chaque jour", entry.getLocalizedDescription("fr").toString().trim());
    }

    @Test
    public void metadataOfEachProfileIsMatchedToItsEntry() throws Exception {
        ArrayList<KalturaMediaEntry> entries = KalturaLoaderManager.getMediaEntryList(loadToday().content);
        Result metadata = new Result();
        // Loads the metadata for the entries that came with today's list, and each entry gets its
        // web and show metadata filled in from it.
        KalturaLoaderManager.loadMetadataForMediaEntries(entries, mContext, metadata);
        await(metadata);
        assertNull(metadata.error);
        for (KalturaMediaEntry entry : entries) {
            // The characters from index 4 of each id onward are read as a day number. For example,
            // a day of 3 needs a URL ending in "/video/3". None of these entries gets language
            // metadata.
            int day = Integer.parseInt(entry.id.substring(4));
            assertTrue(entry.getWebMetadata().getViceURL().endsWith("/video/" + day));
            assertEquals("Exclusive", entry.getShowMetadata().getVertical());
            assertNull(entry.getLanguageMetadata());
        }
    }
}
