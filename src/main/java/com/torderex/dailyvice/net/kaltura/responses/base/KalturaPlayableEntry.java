package com.torderex.dailyvice.net.kaltura.responses.base;

import java.io.Serializable;

/**
 * This class represents the "playableEntry" that's returned by Kaltura
 */
public class KalturaPlayableEntry extends KalturaBaseEntry implements Serializable {
    public int duration;                  // Seconds
}
