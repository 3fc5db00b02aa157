/*
 * Supplies a zone identifier string when asked.
 */
package com.tellenix.callback;

public interface ZoneProvider {

    String getZoneId();
}
