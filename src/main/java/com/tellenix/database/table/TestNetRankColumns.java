package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * TestNetRank: the ranked question ids of each ranking (InfoTable is a TopicNetRankType id).
 */
public final class TestNetRankColumns {

	public static String createTableSql() {
		// The UNIQUE InfoTable keeps one id list per ranking type.
		return SqlConstants.CREATE_TABLE_PREFIX + "TestNetRank (InfoTable INTEGER UNIQUE, TestNumberList TEXT)";
	}
}
