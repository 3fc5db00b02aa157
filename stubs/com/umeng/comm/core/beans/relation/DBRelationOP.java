/*
 * Stand-in for the Umeng community SDK's DBRelationOP (com.umeng.comm.core.beans.relation.DBRelationOP): the
 * operations of a cached relation table such as the tree's RealTimeFeed.
 */
package com.umeng.comm.core.beans.relation;

public interface DBRelationOP<T> {

    void deleteById(String entityId);

    T queryById(String entityId);

    int queryCountById(String entityId);

    void saveEntity();

    long updateEntity(String column, String[] names, String[] values);
}
