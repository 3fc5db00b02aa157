package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * UserInfoUpload: the user's changes waiting for upload, the latest one a question and table
 * (InfoTable: 1 favourite, 2 note, 3 wrong set, 4 answered right; OperFlag: 1 add, 2 delete).
 */
public final class UserInfoUploadColumns {

	public static String createTableSql() {
		// UNIQUE (QuestionId, InfoTable) keeps one pending change per question and table. A
		// replacing write overwrites the earlier OperFlag.
		return SqlConstants.CREATE_TABLE_PREFIX
				+ "UserInfoUpload (QuestionId INTEGER, InfoTable INTEGER, OperFlag INTEGER, MyNote TEXT, UNIQUE (QuestionId, InfoTable))";
	}
}
