package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * TopicAnswer: the user's answer to each question (and sub-question) in each TopicMode. ZoneId is
 * the chapter or paper it was given in, '0' where none is known; HasSync holds "true" once the
 * server has it.
 */
public final class TopicAnswerColumns {

	public static String createTableSql() {
		// SubQuestionId defaults to 0, so answers saved without one share the 0 slot of their
		// question and mode.
		return SqlConstants.CREATE_TABLE_PREFIX + "TopicAnswer (QuestionId INTEGER, SubQuestionId INTEGER DEFAULT 0,"
				+ " TopicMode INTEGER, UpdateTime INTEGER, UserAnswer TEXT, ZoneId TEXT DEFAULT '0', HasSync TEXT,"
				+ " UNIQUE (QuestionId, SubQuestionId, TopicMode))";
	}
}
