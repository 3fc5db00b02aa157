package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * TestNumber: the comma-separated question ids of each chapter, section or paper, and their count.
 * A paper's number is stored in the same column as a chapter's id, since both are read back by
 * DatabaseAdapter.getTestNumberList.
 */
public final class TestNumberColumns {

	public static final String CHARTPER_ID = "ChartperId";
	/**
	 * This is an alias, not a column. A paper number is written to ChartperId, so a paper and a
	 * chapter with the same number share one UNIQUE row.
	 */
	public static final String TEST_NUMBER = CHARTPER_ID;

	public static String createTableSql() {
		return SqlConstants.CREATE_TABLE_PREFIX + "TestNumber (" + CHARTPER_ID
				+ " INTEGER UNIQUE, TestNumberList TEXT, AllTestNum INTEGER)";
	}
}
