package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * MyNote: one note a question. TimeDate is the server's time of the note (0 until synced),
 * Favorite its count of praises.
 */
public final class MyNoteColumns {

	public static String createTableSql() {
		// The defaults of 0 fill TimeDate and Favorite when an insert leaves them out, as for a
		// new, unsynced note.
		return SqlConstants.CREATE_TABLE_PREFIX
				+ "MyNote (QuestionId INTEGER UNIQUE, MyNote TEXT, MainTestItem INTEGER, TimeDate INTEGER DEFAULT 0, Favorite INTEGER DEFAULT 0)";
	}
}
