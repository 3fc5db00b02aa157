package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * MyFavorite: the user's favourite questions, one row a question (saveFavorites replaces by
 * QuestionId); MainTestItem is the question's source (GatherTopicSource id).
 */
public final class MyFavoriteColumns {

	public static String createTableSql() {
		// The UNIQUE QuestionId makes INSERT OR REPLACE overwrite a question's row instead of
		// adding another.
		return SqlConstants.CREATE_TABLE_PREFIX + "MyFavorite (QuestionId INTEGER UNIQUE, MainTestItem INTEGER)";
	}
}
