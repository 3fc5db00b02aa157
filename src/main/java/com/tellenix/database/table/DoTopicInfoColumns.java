package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * DoTopicInfo: the progress of the last session in each zone (chapter or paper) and TopicMode, as
 * the JSON of a DoTopicInfo.
 */
public final class DoTopicInfoColumns {

	public static String createTableSql() {
		// UNIQUE (ZoneId, TopicMode) allows one saved session per zone and mode; a plain insert of
		// a second one fails.
		return SqlConstants.CREATE_TABLE_PREFIX
				+ "DoTopicInfo (ZoneId TEXT, TopicMode INTEGER, UpdateTime INTEGER, DoTopicInfoBean TEXT, UNIQUE (ZoneId, TopicMode))";
	}
}
