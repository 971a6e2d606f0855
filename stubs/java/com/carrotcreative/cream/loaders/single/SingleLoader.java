/*
 * Stand-in for the cream caching library (not served by any registry), written from this app's
 * callers: a loader that keeps what its source returns in a file cache, one file per identifier.
 */
package com.carrotcreative.cream.loaders.single;

import android.content.Context;
import android.util.Log;

import com.carrotcreative.cream.strategies.generic.CacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class SingleLoader<T> {

    protected Context mContext;
    protected CacheStrategy<T> mCacheStrategy;

    public SingleLoader(Context context, CacheStrategy<T> cacheStrategy) {
        mContext = context;
        mCacheStrategy = cacheStrategy;
    }

    protected abstract String getDirectory();

    protected abstract String getFileExtension();

    protected abstract long getExpirationMinutes();

    protected abstract long getTrashMinutes();

    public abstract boolean shouldCache(T identifier);

    protected abstract void loadFromSource(T identifier, SingleLoaderCallback cb);

    public void loadSelf(T identifier, SingleLoaderCallback cb) {
        handleInitialLoad(identifier, cb);
    }

    protected void handleInitialLoad(T identifier, SingleLoaderCallback cb) {
        mCacheStrategy.handleInitialLoad(identifier, this, cb);
    }

    public void callSource(T identifier, SingleLoaderCallback cb) {
        loadFromSource(identifier, cb);
    }

    /**
     * The cached content, or null when there is none, it is past the trash time, or it is expired
     * and expired content is not wanted.
     */
    public Serializable readFromCache(T identifier, boolean allowExpired) {
        File file = getCacheFile(identifier);
        long ageMinutes = (System.currentTimeMillis() - file.lastModified()) / 60000;
        if (!file.exists() || ageMinutes >= getTrashMinutes()) {
            file.delete();
            return null;
        }
        if (!allowExpired && ageMinutes >= getExpirationMinutes()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.w("cream", "Unreadable cache file " + file, e);
            return null;
        }
    }

    public void writeToCache(T identifier, Serializable content) {
        File file = getCacheFile(identifier);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(content);
        } catch (IOException e) {
            Log.w("cream", "Could not cache " + file, e);
            file.delete();
        }
    }

    private File getCacheFile(T identifier) {
        String name = String.valueOf(identifier).replaceAll("[^A-Za-z0-9_.,-]", "_");
        return new File(new File(mContext.getCacheDir(), getDirectory()), name + "." + getFileExtension());
    }
}
