package com.tellenix.database.mapper;

import android.database.Cursor;
import android.text.TextUtils;

import com.tellenix.bean.TopicEntity;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database.SQLiteTemplate;
import com.tellenix.enumerate.TopicType;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a row of TopicDataOperater.loadTopicsByIds (DataBaseTest.* with the user's answer, note and
 * favourite) to a question, decoding the bank's hex text; the options are AnswerA..AnswerE up to
 * the first empty one, and the question's index is its one-based row number (the answer card's
 * numbering).
 */
public class TopicEntityMapper implements SQLiteTemplate.RowMapper<TopicEntity> {

	private static final String[] OPTION_COLUMNS = {"AnswerA", "AnswerB", "AnswerC", "AnswerD", "AnswerE"};

	@Override
	public TopicEntity mapRow(Cursor cursor, int row) {
		TopicEntity topic = new TopicEntity();
		// row is zero-based, so the first row becomes question 1.
		topic.setIndex(row + 1);
		topic.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
		topic.subquestionId = cursor.getInt(cursor.getColumnIndex("SubQuestionId"));
		// ChartperId is spelled as the table declares it.
		topic.setChapterId(cursor.getInt(cursor.getColumnIndex("ChartperId")));
		topic.setMainTestItem(cursor.getInt(cursor.getColumnIndex("MainTestItem")));
		String type = cursor.getString(cursor.getColumnIndex("QuestionType"));
		topic.setOriginTopicType(type);
		topic.setType(TopicType.convert2TopicType(type));
		// QuestionAnswer, UserAnswer and MyNote are read as stored; only the bank's text columns
		// go through hex decoding.
		topic.setRightAnswer(cursor.getString(cursor.getColumnIndex("QuestionAnswer")));
		topic.setCommonSubject(text(cursor, "CommonTestSubject"));
		topic.TestSubject = text(cursor, "TestSubject");
		// title shares the decoded question text.
		topic.title = topic.TestSubject;
		topic.setAnalysis(text(cursor, "Analysis"));
		List<String> options = new ArrayList<String>();
		// Reading stops at the first empty option, and later columns are ignored even if filled.
		// E.g. A, B, empty C, D gives two options.
		for (String column : OPTION_COLUMNS) {
			String option = text(cursor, column);
			if (TextUtils.isEmpty(option)) {
				break;
			}
			options.add(option);
		}
		topic.setOptions(options);
		topic.setUserAnswer(cursor.getString(cursor.getColumnIndex("UserAnswer")));
		topic.setMyNote(cursor.getString(cursor.getColumnIndex("MyNote")));
		// Favourite means the joined MyFavorite value is not NULL; the value itself is never read.
		topic.setMyFavorite(!cursor.isNull(cursor.getColumnIndex("MyFavorite")));
		return topic;
	}

	private static String text(Cursor cursor, String column) {
		return DatabaseAdapter.hexToString(cursor.getString(cursor.getColumnIndex(column)));
	}
}
