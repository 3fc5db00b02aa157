/*
 * Stand-in for the Umeng community SDK's location module (com.umeng.community.location.DefaultLocationImpl): the
 * location implementation the app registers; nothing in the app asks it for a location.
 */
package com.umeng.community.location;

public class DefaultLocationImpl {
}
