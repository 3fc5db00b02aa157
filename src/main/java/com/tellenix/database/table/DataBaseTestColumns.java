package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * DataBaseTest: the question bank, copied from the installed bank's db by
 * DatabaseAdapter.rebuildDataBaseTest. ChartperId is the chapter or paper id, MainTestItem the
 * source (GatherTopicSource id), QuestionType a TopicType letter and QuestionAnswer its letters;
 * the text columns hold the hex of their UTF-8 bytes (DatabaseAdapter.hexToString).
 */
public final class DataBaseTestColumns {

	public static String createTableSql() {
		// No key or UNIQUE constraint, so inserting a question twice keeps both rows.
		// TopicEntityMapper reads these column names.
		return SqlConstants.CREATE_TABLE_PREFIX + "DataBaseTest (QuestionId INTEGER, SubQuestionId INTEGER,"
				+ " ChartperId INTEGER, MainTestItem INTEGER, QuestionType TEXT, QuestionAnswer TEXT,"
				+ " CommonTestSubject TEXT, TestSubject TEXT, AnswerA TEXT, AnswerB TEXT, AnswerC TEXT,"
				+ " AnswerD TEXT, AnswerE TEXT, Analysis TEXT)";
	}
}
