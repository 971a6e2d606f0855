package com.torderex.dailyvice.net.kaltura.responses.base;

import java.io.Serializable;

/**
 * This class represents the kind of object that's returned by Kaltura
 * <p/>
 */
public class KalturaMediaListResponse<T>  implements Serializable {
    /**
     * Holds one page of results of type T. totalCount is kept as its own field beside objects.
     */
    public int totalCount;
    public T[] objects;

    public T[] getObjects() { return this.objects; }
    public void setObjects(T[] obj) { this.objects = obj; }
}
