/*
 * Stand-in for the Umeng community SDK's LoadPolicy (com.umeng.comm.core.imageloader.policy.LoadPolicy): which
 * queued image loads the tree's DefaultImageLoader starts, and how long its queue may grow.
 */
package com.umeng.comm.core.imageloader.policy;

public interface LoadPolicy {

    /** Starts queued loads while the loader has spare threads. */
    void executeRequests();

    /** the queue length at which the oldest requests are dropped */
    int getMaxCount();

    /** how many of the oldest requests are dropped then */
    int getRemoveCount();

    /** forgets the loads it started */
    void reset();
}
