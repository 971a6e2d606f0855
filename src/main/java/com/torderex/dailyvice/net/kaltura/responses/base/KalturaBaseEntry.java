/*
 * Holds the fields of one entry as returned by Kaltura and reads its comma-separated tags in two
 * ways. getDisplayTags keeps the tags without the application action prefix. getRelatedVideos
 * takes the tags with the relate prefix, splits each into an id and an optional position, and
 * returns the ids ordered by position. getThumbnailUrl appends a fixed width suffix to the stored
 * URL.
 */
package com.torderex.dailyvice.net.kaltura.responses.base;

import com.torderex.dailyvice.net.kaltura.enums.ViceTodayTags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * This class represents the "baseEntry" that's returned by Kaltura
 * <p/>
 * Only Kaltura-specific variables should be in this class
 */
public class KalturaBaseEntry implements Serializable {
    public String id;

    public String name;                   // Title
    public String description;
    public String partnerData;
    public int partnerSortValue;
    /**
     * A comma-separated string that getTags splits; null means no tags.
     */
    public String tags;
    public String adminTags;
    public String categories;
    public String categoriesIds;
    public String status;
    public int moderationStatus;
    public int moderationCount;
    public int type;
    public int createdAt;
    public int updatedAt;
    public int startDate;
    public int endDate;
    public int accessControlId;
    public String rootEntryId;
    public int groupId;
    public int version;
    public String downloadUrl;
    public String referenceId;
    public int partnerId;
    public String creatorId;
    public String userId;
    public int conversionProfileId;
    public String redirectEntryId;
    public String replacingEntryId;
    public String replacedEntryId;
    public String replacementStatus;
    public String entitledUsersEdit;
    public String entitledUsersPublish;
    public String parentEntryId;
    public float rank;
    public int totalRank;
    public int votes;
    public String searchText;
    public int licenseType;
    public String thumbnailUrl;

    /**
     * Splits on a comma followed by any whitespace, so "a, b,c" gives a, b and c. A null string
     * gives an empty array.
     */
    private String[] getTags() {
        if (tags != null)
            return tags.split(",\\s*");
        return new String[0];
    }

    /**
     * Grab a list of relevant tags on video
     */
    public ArrayList<String> getDisplayTags() {
        ArrayList<String> tags = new ArrayList<>();

        for (String tag : getTags()) {
            if (!tag.startsWith(ViceTodayTags.APPLICATION_ACTION_TAG)) {
                tags.add(tag);
            }
        }

        return tags;
    }

    /**
     * Grab a list of relevant related videos
     */
    public ArrayList<String> getRelatedVideos() {
        /*
         * For sorting related videos
         */
        class RelatedVideo {
            String id;
            int position;
        }

        ArrayList<RelatedVideo> relatedVideos = new ArrayList<>();

        for (String tag : getTags()) {
            if (tag.startsWith(ViceTodayTags.RELATE_TAG)) {
                // String.replace removes every occurrence of the prefix, not only the leading one.
                String relatedVideo = tag.replace(ViceTodayTags.RELATE_TAG, "");
                // Tags without a position keep MAX_VALUE and sort after every tag that has one.
                int position = Integer.MAX_VALUE;

                /*
                 * If included, grab the position value from the string
                 */
                if (relatedVideo.matches(".*:\\d.*")) {
                    position = Integer.parseInt(relatedVideo.replaceFirst(".*:", ""));
                }

                /*
                 * Get final related video string (ID)
                 */
                String id = relatedVideo.replaceFirst(":.*", "");

                /*
                 * Create and add the RelatedVideo object to array
                 */
                RelatedVideo relatedVideoObject = new RelatedVideo();
                relatedVideoObject.id = id;
                relatedVideoObject.position = position;

                relatedVideos.add(relatedVideoObject);
            }
        }

        /*
         * Sort the related videos based on their position value
         */
        RelatedVideo relatedVideosArray[] = new RelatedVideo[relatedVideos.size()];
        relatedVideosArray = relatedVideos.toArray(relatedVideosArray);

        // Arrays.sort on objects is stable, so tags with equal positions, including those without
        // one, keep their order in the tag string.
        Arrays.sort(relatedVideosArray, new Comparator<RelatedVideo>() {
            @Override
            public int compare(RelatedVideo relatedVideo1, RelatedVideo relatedVideo2) {
                // Compares directly rather than subtracting, since subtracting with MAX_VALUE
                // positions could overflow int.
                return relatedVideo1.position < relatedVideo2.position ? -1 : (relatedVideo1.position == relatedVideo2.position ? 0 : 1);
            }
        });

        ArrayList<String> relatedVideosToReturn = new ArrayList<>();

        /*
         * Grab ID (string) from each RelatedVideo object
         */
        for(RelatedVideo videoToReturn : relatedVideosArray) {
            relatedVideosToReturn.add(videoToReturn.id);
        }

        return relatedVideosToReturn;
    }

    /**
     * Grab correct width non-square thumbnail.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl + "/width/0";
    }
}
