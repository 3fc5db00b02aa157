package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * MyWrongSet: the questions the user answered wrong, one row a question (saved with INSERT OR
 * REPLACE by QuestionId); MainTestItem is the question's source (GatherTopicSource id).
 */
public final class MyWrongSetColumns {

	public static String createTableSql() {
		// The UNIQUE QuestionId makes INSERT OR REPLACE keep one row per question, whatever its
		// MainTestItem.
		return SqlConstants.CREATE_TABLE_PREFIX + "MyWrongSet (QuestionId INTEGER UNIQUE, MainTestItem INTEGER)";
	}
}
