/*
 * Stand-in for the Umeng community SDK's ReverseLoadPolicy
 * (com.umeng.comm.core.imageloader.policy.ReverseLoadPolicy): starts the newest queued loads first (the images
 * the user scrolled to last), each once, as many as the loader has spare threads.
 */
package com.umeng.comm.core.imageloader.policy;

import com.umeng.comm.core.imageloader.DefaultImageLoader;
import com.umeng.comm.core.imageloader.ImageRequest;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ReverseLoadPolicy implements LoadPolicy {

    private final DefaultImageLoader loader;
    /** the started requests still in the queue (by identity: equal requests are for the same address) */
    private final Set<ImageRequest> started = Collections.newSetFromMap(new IdentityHashMap<ImageRequest, Boolean>());

    public ReverseLoadPolicy(DefaultImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public synchronized void executeRequests() {
        List<ImageRequest> queue = DefaultImageLoader.mPreLoadList;
        for (Iterator<ImageRequest> it = started.iterator(); it.hasNext(); ) {
            if (!containsSame(queue, it.next())) {
                it.remove();
            }
        }
        int spare = loader.getSpareThreadCount();
        for (int i = queue.size() - 1; i >= 0 && spare > 0; i--) {
            ImageRequest request = queue.get(i);
            if (started.add(request)) {
                loader.execute(request);
                spare--;
            }
        }
    }

    private static boolean containsSame(List<ImageRequest> queue, ImageRequest request) {
        for (ImageRequest r : queue) {
            if (r == request) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getMaxCount() {
        return 50;
    }

    @Override
    public int getRemoveCount() {
        return 10;
    }

    @Override
    public synchronized void reset() {
        started.clear();
    }
}
