/*
 * Static helpers that read and write the app's SQLite tables for questions, user answers, saved
 * session settings and saved question-id lists; each call opens its own SQLiteTemplate from the
 * given Context and keeps no state between calls. Answer writes build an INSERT OR REPLACE into
 * TopicAnswer, bind only topics flagged as modified, and run inside one transaction, while
 * saveAnswers picks the zoned or unzoned variant by whether the door bell also provides a zone.
 * Question loading takes two steps: fetch a comma-separated QuestionId string from MyNote,
 * MyWrongSet, MyFavorite, TestNetRank or a test-number list, then splice it into the joined SELECT
 * in loadTopicsByIds. Session settings are stored as JSON in DoTopicInfo and read back newest
 * first by UpdateTime. HasSync is stored as the text of a Java boolean, which the unsynced queries
 * compare against 'false'.
 */
package com.tellenix.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.tellenix.bean.AnswerBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.callback.ZoneProvider;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database.SQLiteTemplate;
import com.tellenix.database.table.TestNumberColumns;
import com.tellenix.database.mapper.TopicEntityMapper;
import com.tellenix.enumerate.GatherTopicSource;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicDataOperater {
	/**
	 * Log tag passed to LogUtils.logStackTrace in every catch block below.
	 */
	public final static String TAG = "TopicDataOperater";
	/** 载入题目时依次按题型，题目ID排序 */
	private static String SORT_ORDER = "DataBaseTest" + "." + "QuestionType" + " ASC, " + "DataBaseTest" + "." + "QuestionId" + " ASC";

	/**
	 * 统计某次考试中，未同步的答案数量
	 */
	public static int countUnsyncedAnswers(final Context context, final ZoneProvider zoneProvider, final TopicMode topicMode) {
		// count(*) always yields exactly one row, so queryOne maps that row and column 0 holds the
		// count; the zone id and the mode id, turned into a string, go in as bind arguments.
		SQLiteTemplate sqLiteTemplate = new SQLiteTemplate(context);
		Integer count = sqLiteTemplate.queryOne(new SQLiteTemplate.RowMapper<Integer>() {

			@Override
			public Integer mapRow(Cursor cursor, int rowNum) {

				return cursor.getInt(0);
			}
		}, "TopicAnswer", new String[]{"count(*)"}, "ZoneId=? AND HasSync = 'false' AND TopicMode = ?", new String[]{zoneProvider.getZoneId(), topicMode.getId() + ""}, null, null, null, null);
		return count;
	}

	/**
	 * 保存某分区下修改过的答案，返回保存行数。
	 */
	private static long saveAnswersForZone(final Context context, final String zoneId, final List<TopicEntity> allTopics,
	                                       final TopicMode topicMode, final boolean hasSync) {
		// The result is the number of modified topics bound and executed, not a row count reported
		// by SQLite.
		long line = 0;
		if (CollectionUtils.isEmpty(allTopics)) {
			return line;
		}

		// The seven column names must stay in the same order as bind indices 1 to 7 below; ZoneId
		// is column 6 and HasSync column 7.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT OR REPLACE INTO ").append("TopicAnswer").append(" ( ").append(
				"QuestionId").append(",").append("SubQuestionId").append(",").append(
				"TopicMode").append(",").append("UpdateTime").append(",").append(
				"UserAnswer").append(",").append("ZoneId").append(",").append(
				"HasSync").append(" ) ").append(" VALUES ").append(" (?,?,?,?,?,?,?)");

		final String sql = sb.toString();

		line = new SQLiteTemplate(context).execute(new SQLiteTemplate.WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {
				long n = 0;
				try {
					// All rows share one transaction: if any execute throws, the catch logs it,
					// setTransactionSuccessful is skipped and endTransaction rolls back every row,
					// yet n still holds the count reached before the failure.
					db.beginTransaction();
					SQLiteStatement stat = db.compileStatement(sql);
					for (TopicEntity topic : allTopics) {
						// Unmodified topics are skipped, so their stored rows and UpdateTime stay
						// as they were.
						if (topic.isHasModify()) {
							stat.bindLong(1, topic.getQuestionId());
							stat.bindLong(2, topic.getSubquestionId());
							stat.bindLong(3, topicMode.getId());
							// The timestamp is read per row, so rows in one batch can carry
							// slightly different UpdateTime values.
							stat.bindLong(4, System.currentTimeMillis());
							stat.bindString(5, topic.getUserAnswer());

							stat.bindString(6, zoneId);

							// Concatenating the boolean gives the text "true" or "false", the form
							// the 'false' filters in countUnsyncedAnswers and getUnsyncedAnswers
							// match.
							stat.bindString(7, hasSync + "");
							// Example: 5 topics of which 2 are modified give n = 2.
							n += 1;
							stat.execute();
						}
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.logStackTrace(TAG, e);
				} finally {
					db.endTransaction();
				}
				return n;
			}
		});

		LogUtils.logDebug("baseSaveAnswer", "lines:" + line);
		return line;
	}

	/**
	 * 保存标记错题的答案
	 */

	public static long saveWrongAnswers(final Context context, final ArrayList<TopicEntity> allTopics,
	                                    final boolean uploadWrongSet) {
		// A null or empty list returns 0 without opening the database.
		if (CollectionUtils.isEmpty(allTopics)) {
			return 0;
		}

		long lines = new SQLiteTemplate(context).execute(new SQLiteTemplate.WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {

				try {
					db.beginTransaction();
					SQLiteStatement st;
					for (int i = 0; i < allTopics.size(); i++) {
						TopicEntity topic = allTopics.get(i);
						// Blank answers are skipped. A correct answer adds an upload row with
						// InfoTable 4. A wrong answer goes into MyWrongSet, and, when uploadWrongSet
						// is set, also into an upload row with InfoTable 3.
						if (!TextUtils.isEmpty(topic.getUserAnswer())) {
							// 答对的情况
							if (TextUtils.equals(topic.getRightAnswer(), topic.getUserAnswer())) {
								
								// The QuestionId is concatenated into the SQL text, so a fresh
								// statement is compiled for every topic; the row takes InfoTable
								// 4, OperFlag 1 and an empty MyNote. Correctness above is an exact
								// string match, so an answer differing only in order or case
								// counts as wrong.
								st = db.compileStatement("INSERT OR REPLACE INTO UserInfoUpload(QuestionId,InfoTable,OperFlag,MyNote)VALUES ("
										+ topic.getQuestionId() + ",4,1,\"\")");
								st.execute();

								st.clearBindings();
							} else {
								// 保存答错的情况
								st = db.compileStatement("INSERT OR REPLACE INTO MyWrongSet(QuestionId,MainTestItem)VALUES ("
										+ topic.getQuestionId() + "," + topic.getMainTestItem() + ")");
								st.execute();
								st.clearBindings();

								
								// This flag only decides the upload row; the MyWrongSet row above
								// is written for every wrong answer either way.
								if (uploadWrongSet) {
									st = db.compileStatement("INSERT OR REPLACE INTO UserInfoUpload(QuestionId,InfoTable,OperFlag,MyNote)VALUES ("
											+ topic.getQuestionId() + ",3,1,\"\")");
									st.execute();
									st.clearBindings();
								}
							}

						}

					}
					// Reached only when no statement threw; otherwise endTransaction discards all
					// rows written for this list.
					db.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.logStackTrace(TAG, e);
				} finally {
					db.endTransaction();
				}

				return 0;
			}
		});
		return lines;
	}

	/**
	 * 保存用户答案，返回更新行数。
	 */
	public static long saveAnswers(Context context, List<TopicEntity> paperTopics, BaseTopicDoorBell doorBell) {
		// Both branches overwrite the -1, and doorBell must be non-null because its mode is read
		// in each branch.
		long lines = -1;
		// Door bells that also implement ZoneProvider save with their zone id; the rest go through
		// saveModifiedAnswers, which writes no ZoneId column. Both save with HasSync false.
		if (doorBell instanceof ZoneProvider) {
			lines = saveAnswersForZone(context, ((ZoneProvider) doorBell).getZoneId(), paperTopics, doorBell.getTopicMode(), false);
		} else {
			lines = saveModifiedAnswers(context, paperTopics, doorBell.getTopicMode(), false);
		}
		return lines;
	}

	/**
	 * 保存来自服务器的答案，返回答案数量。
	 */
	public static long replaceAnswersFromService(final Context context, final List<AnswerBean> answers,
	                                             final TopicMode topicMode) {
		// A null or empty list returns 0 before any database work.
		if (CollectionUtils.isEmpty(answers)) {
			return 0L;
		}

		long lines = new SQLiteTemplate(context).execute(new SQLiteTemplate.WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {
				StringBuilder sb = new StringBuilder();
				sb.append("INSERT OR REPLACE INTO ").append("TopicAnswer").append(" ( ").append(
						"QuestionId").append(",").append("SubQuestionId").append(",").append(
						"TopicMode").append(",").append("UpdateTime").append(",").append(
						"UserAnswer").append(",").append("ZoneId").append(",").append(
						"HasSync").append(" ) ").append(" VALUES ").append(" (?,?,?,?,?,?,? )");
				// The statement is compiled once, before the transaction, and rebound for each
				// answer.
				SQLiteStatement stat = db.compileStatement(sb.toString());

				try {
					db.beginTransaction();
					for (AnswerBean answer : answers) {
						// Integer.valueOf throws NumberFormatException for a non-numeric id; the
						// catch below then logs it and the whole batch rolls back.
						stat.bindLong(1, Integer.valueOf(answer.getQuestionId()));
						stat.bindLong(2, Integer.valueOf(answer.getQuestionBId()));
						stat.bindLong(3, topicMode.getId());
						stat.bindLong(4, System.currentTimeMillis());
						// A null answer is stored as an empty string, because bindString does not
						// accept null. The server's answers carry no zone: they get the default one.
						stat.bindString(5, answer.getAnsow() == null ? "" : answer.getAnsow());
						stat.bindString(6, "0");
						// Server answers are stored as already synced, so getUnsyncedAnswers will
						// not send them back.
						stat.bindString(7, "true");
						stat.execute();
						LogUtils.logDebug("TopicDataOperater", "updateUserAnswersFromService:" + answer.toString());
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.logStackTrace(TAG, e);
				} finally {
					db.endTransaction();
				}

				// The count is the list size, whether or not the transaction committed.
				return answers.size();
			}
		});

		return lines;
	}

	/**
	 * 保存该模式下修改过的答案，返回保存行数。
	 *
	 * @param topicMode
	 * @param hasSync
	 */

	public static long saveAnswersForMode(Context context, List<TopicEntity> paperTopics, TopicMode topicMode,
	                                      boolean hasSync) {
		// Delegates unchanged, so no ZoneId is written whatever the mode, and the caller chooses
		// the HasSync value.
		return saveModifiedAnswers(context, paperTopics, topicMode, hasSync);
	}

	/**
	 * 获取最近的考试设置，包括做题模式和方式。
	 */
	public static HasChapterTopicInfo getLastChapterTopicInfo(Context context) {
		// Only Exam and Practice rows qualify; with UpdateTime DESC and limit 1 the most recently
		// saved session of either mode wins, from any zone.
		String where = "TopicMode" + " = " + TopicMode.Exam.getId() + " OR "
				+ "TopicMode" + " = " + TopicMode.Practice.getId();
		final String orderBy = " UpdateTime DESC";
		SQLiteTemplate sqLiteTemplate = new SQLiteTemplate(context);
		String json = sqLiteTemplate.queryOne(new SQLiteTemplate.RowMapper<String>() {

			@Override
			public String mapRow(Cursor cursor, int rowNum) {
				return cursor.getString(0);
			}
		}, "DoTopicInfo", new String[]{
				"DoTopicInfoBean"}, where, null, null, null, orderBy, " 1");
		HasChapterTopicInfo info = null;
		// No stored row leaves json null and the method returns null; otherwise the JSON is parsed
		// by HasChapterTopicInfo.objectFromData.
		if (json != null) {
			info = HasChapterTopicInfo.objectFromData(json);
		}
		return info;
	}

	/**
	 * 按考试类型获取最后一次考试的设定内容。
	 *
	 * @param topicMode
	 */
	public static String getLastDoTopicInfoJson(Context context, TopicMode topicMode){
		// Returns the raw JSON of the newest row for this mode across all zones, or null when
		// there is none.
		String where = "TopicMode" + " =?";
		final String orderBy = " UpdateTime DESC";
		SQLiteTemplate sqLiteTemplate = new SQLiteTemplate(context);
		String json = sqLiteTemplate.queryOne(new SQLiteTemplate.RowMapper<String>() {

			@Override
			public String mapRow(Cursor cursor, int rowNum) {
				return cursor.getString(0);
			}
		}, "DoTopicInfo", new String[]{
				"DoTopicInfoBean"}, where, new String[]{topicMode.getId() + ""}, null, null, orderBy, " 1");

		return json;
	}

	/**
	 * 获取该分区的按考试类型获取最后一次考试的设定内容。
	 *
	 * @param context
	 * @param zoneId
	 * @param topicMode
	 */
	public static String getLastDoTopicInfoJsonForZone(Context context, final TopicMode topicMode, String zoneId){
		// ZoneId is also in the projection, but mapRow reads only column 0, the JSON.
		String where = "TopicMode" + " =? AND " + "ZoneId" + " =? ";
		final String orderBy = " UpdateTime DESC";
		SQLiteTemplate sqLiteTemplate = new SQLiteTemplate(context);
		String json = sqLiteTemplate.queryOne(new SQLiteTemplate.RowMapper<String>() {

			@Override
			public String mapRow(Cursor cursor, int rowNum) {
				return cursor.getString(0);
			}
		}, "DoTopicInfo", new String[]{
				"DoTopicInfoBean", "ZoneId"}, where, new String[]{topicMode.getId() + "", zoneId}, null, null, orderBy, " 1");

		return json;
	}

	/**
	 * 获取某种类型下所有收集题目，返回QuestionId组成字符串。
	 *
	 * @param tableName
	 * @param source
	 */
	private static String getQuestionIds(Context context, final String tableName, final GatherTopicSource source) {

		String whereClause = null;
		// A null source and GatherTopicSource.All both mean no filter, so every row of the table
		// contributes its id.
		if (source == null || source == GatherTopicSource.All) {
			whereClause = null;
		} else {
			whereClause = "MainTestItem = " + source.getId();
		}

		String questionIds = null;
		SQLiteTemplate sqLiteTemplate = new SQLiteTemplate(context);
		// group_concat returns all ids in one string such as "12,57,103"; with no matching rows it
		// yields NULL, and loadTopicsByIds then splices "null" into its IN list, which matches no
		// question.
		questionIds = sqLiteTemplate.queryOne(new SQLiteTemplate.RowMapper<String>() {
			@Override
			public String mapRow(Cursor cursor, int rowNum) {

				return cursor.getString(0);
			}
		}, tableName, new String[]{"group_concat(QuestionId)"}, whereClause, null, null, null, null, null);

		return questionIds;
	}

	/**
	 * 获得模拟试卷题目列表
	 *
	 * @param testNum
	 */
	public static List<TopicEntity> loadTopicsOfTestNumber(Context context, int testNum, TopicMode topicMode) {
		// Takes the id string from DatabaseAdapter.getTestNumberList and loads those questions,
		// joining only answers saved under the caller's mode.
		String idList = DatabaseAdapter.getTestNumberList(context, testNum);
		return loadTopicsByIds(context, idList, topicMode);
	}

	/**
	 * 获得收集的看笔记内题目列表
	 */
	public static List<TopicEntity> loadNoteTopics(Context context, GatherTopicSource source) {
        String idList;
        // Answers are joined under the LookUpNotes mode, so only answers saved in that mode appear
        // on these topics.
        idList = getQuestionIds(context, "MyNote", source);
        return loadTopicsByIds(context, idList, TopicMode.LookUpNotes);
	}

	/**
	 * 获取排排网的题目列表
	 */
	public static List<TopicEntity> loadRankTopics(Context context, TopicNetRankType netRankParam) {
		// 根据NetRankParam抽取排排网一批题目ID。
		String idList;
		// The whole id list comes from the single TestNetRank row chosen by the rank type.
		idList = getNetRankQuestionIds(context, netRankParam);
		return loadTopicsByIds(context, idList, TopicMode.ViewRank);
	}


	/**
	 * 根据排排网结果，获取题目ID
	 */
	private static String getNetRankQuestionIds(Context context, final TopicNetRankType netRankType) {
		SQLiteTemplate sqLiteTemplate = new SQLiteTemplate(context);
		String questionIds = sqLiteTemplate.queryOne(new SQLiteTemplate.RowMapper<String>() {
			@Override
			public String mapRow(Cursor cursor, int rowNum) {

				// The column is looked up by name, although it is also the only column projected.
				int index = cursor.getColumnIndex("TestNumberList");

				return cursor.getString(index);
			}
		}, "TestNetRank", new String[]{"TestNumberList"}, "InfoTable" + "=?", new String[]{netRankType.getId() + ""}, null, null, null, null);
		return questionIds;
	}

	/**
	 * 载入错题本中的题目列表。
	 *
	 * @param source
	 */
	public static List<TopicEntity> loadWrongTopics(Context contex, GatherTopicSource source) {
		// Answers are joined under the RedoWrong mode.
		String idList = getQuestionIds(contex, "MyWrongSet", source);
		return loadTopicsByIds(contex, idList, TopicMode.RedoWrong);
	}

	/**
	 * 计算表中题目数量。
	 */
	public static int countJoinedTopics(Context context, final String tableName) {
		String table = "DataBaseTest";
		// An inner join counts one row per matching pair, so a QuestionId that appears in several
		// DataBaseTest rows, one per sub-question, is counted once per row. tableName is spliced
		// in raw and must be a table with a QuestionId column.
		String joinTables = table + " INNER JOIN " + tableName
				+ " ON " + "DataBaseTest" + "." + "QuestionId" + "=" + tableName + "."
				+ "QuestionId";
		String projectionStr = " count (*)";

		// valueOrDefault turns a null query result into 0.
		return NumberUtils.valueOrDefault(new SQLiteTemplate(context).queryOne(new SQLiteTemplate.RowMapper<Integer>() {
			@Override
			public Integer mapRow(Cursor cursor, int rowNum) {

				return cursor.getInt(0);

			}
		}, joinTables, new String[]{projectionStr}, null, null, null, null, null, null), 0);
	}

	/**
	 * 获取未同步答案内容
	 */
    public static List<AnswerBean> getUnsyncedAnswers(Context context) {
        // A null projection selects every column; the mapper then finds each one by name.
        List<AnswerBean> answerBeans = new SQLiteTemplate(context).queryList(new SQLiteTemplate.RowMapper<AnswerBean>() {
            @Override
            public AnswerBean mapRow(Cursor cursor, int arg1) {
                AnswerBean bean = new AnswerBean();
                bean.setQuestionId(cursor.getString(cursor.getColumnIndex("QuestionId")));
                bean.setQuestionBId(cursor.getString(cursor.getColumnIndex("SubQuestionId")));
                bean.setAnsow(cursor.getString(cursor.getColumnIndex("UserAnswer")));
                // The mode id is read as an int and stored as a string in kstype.
                bean.setKstype(cursor.getInt(cursor.getColumnIndex("TopicMode")) + "");
                return bean;
            }
        }, "TopicAnswer", null, "HasSync" + " = 'false' AND " + "TopicMode"
                + " <= " + TopicMode.Exam.getId(), null, null, null, null, null);
        return answerBeans;

	}

	/**
	 * 计算表中题目数量。
	 */
	public static int countQuestionsByIds(Context context, String questionIds) {
		// Empty or null input returns 0 without a query, which would otherwise become the invalid
		// clause "IN ()".
		if (TextUtils.isEmpty(questionIds)) {
			return 0;
		}
		// Example: "3,5,9" gives "QuestionId IN (3,5,9)"; the count is of DataBaseTest rows, so it
		// can exceed the number of ids when sub-questions share a QuestionId.
		String where = "QuestionId" + " IN (" + questionIds + ")";
		String projectionStr = " count(*) ";

		Integer n = new SQLiteTemplate(context).queryOne(new SQLiteTemplate.RowMapper<Integer>() {
			@Override
			public Integer mapRow(Cursor cursor, int rowNum) {

				return cursor.getInt(0);

			}
		}, "DataBaseTest", new String[]{projectionStr}, where, null, null, null, null, null);
		if (n == null)
			return 0;
		return n;
	}

	/**
	 * 写入模拟试题。
	 *
	 * @param testNumber
	 * @param testNumberList
	 */
    public static boolean saveTestNumber(Context context, int testNumber, String testNumberList) {
        // Lists shorter than 10 characters are rejected and nothing is written.
        if (TextUtils.isEmpty(testNumberList) || testNumberList.length() < 10) {
            return false;
        }
        // 去除首尾的逗号（,）
        if (testNumberList.endsWith(",")) {
            // Only one comma is stripped at each end: ",1,2,3," becomes "1,2,3", while ",,1" keeps
            // a leading comma.
            testNumberList = testNumberList.substring(0, testNumberList.length() - 1);
        }
        if (testNumberList.startsWith(",")) {
            testNumberList = testNumberList.substring(1);
        }

        ContentValues values = new ContentValues();
        // 计算试题数量
        String[] ns;
        // The entry count comes from the split: "1,2,3" gives 3. split drops trailing empty
        // strings, but an empty entry between two commas is still counted.
        ns = testNumberList.split(",");

        values.put(TestNumberColumns.TEST_NUMBER, testNumber);
        values.put("TestNumberList", testNumberList);
        values.put("AllTestNum", ns.length);

        new SQLiteTemplate(context.getApplicationContext()).execute(new SQLiteTemplate.WriteCallback() {
            @Override
            public long execute(SQLiteDatabase db) {
                // CONFLICT_REPLACE overwrites an existing row that collides on a unique key
                // instead of failing.
                return db.insertWithOnConflict("TestNumber", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }
        });

		// Returns true once the write has run; the insert's return value is not checked.
		return true;
	}

	/**
	 * 作题信息保存。
	 *
	 * @param doTopicInfo
	 */
	public static boolean saveDoTopicInfo(Context context, DoTopicInfo doTopicInfo, TopicMode mode) {
		ContentValues valus = new ContentValues();
		valus.put("UpdateTime", System.currentTimeMillis());
		// Settings objects that also implement ZoneProvider are stored under their zone id; all
		// others under zone 0.
		if (doTopicInfo instanceof ZoneProvider) {
			valus.put("ZoneId", ((ZoneProvider) doTopicInfo).getZoneId());
		} else {
			valus.put("ZoneId", 0);
		}
		valus.put("TopicMode", mode.getId());
		// The whole settings object is stored as one JSON string, which the getters above return
		// or parse.
		valus.put("DoTopicInfoBean", doTopicInfo.toJson());

		long id = -1;

		id = new SQLiteTemplate(context).execute(new SQLiteTemplate.WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {
				return db.insertWithOnConflict("DoTopicInfo", null, valus,
						SQLiteDatabase.CONFLICT_REPLACE);

			}
		});

		if (id == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 重置答案并保存。
	 *
	 * @param hasSync
	 */
	public static long resetAnswersAndSave(Context context, List<TopicEntity> paperTopics, TopicMode topicMode,
	                                       boolean hasSync) {
		if (CollectionUtils.isEmpty(paperTopics)) {
			return 0;
		}
		int i = 0;
		final int n = paperTopics.size();

		// Every answer is set to "" and marked modified, so saveModifiedAnswers writes a row for
		// each topic. The caller's topic objects are changed in place.
		while (i < n) {
			paperTopics.get(i).setUserAnswerAndMarkModify("");
			i++;
		}
		return saveModifiedAnswers(context, paperTopics, topicMode, hasSync);
	}

	/**
	 * 获取该分区仅仅考试类型下（模拟考试，随堂练习）的模式和设置内容。
	 *
	 * @param context
	 * @param zoneId
	 */
    public static HasChapterTopicInfo getChapterTopicInfoForZone(Context context, String zoneId) {
        // The parentheses make the zone condition apply to both modes; without them Practice rows
        // from any zone would match.
        String where = "ZoneId" + " = ?  AND " + "(" + "TopicMode" + " = "
                + TopicMode.Exam.getId() + " OR " + "TopicMode" + " = "
                + TopicMode.Practice.getId() + " )";
        final String orderBy = " UpdateTime"
                + " DESC";
        SQLiteTemplate sqLiteTemplate = new SQLiteTemplate(context);
        String json = sqLiteTemplate.queryOne(new SQLiteTemplate.RowMapper<String>() {
            @Override
            public String mapRow(Cursor cursor, int rowNum) {
                return cursor.getString(0);
            }
        }, "DoTopicInfo", new String[]{"DoTopicInfoBean"}, where, new String[]{zoneId}, null, null, orderBy, " 1");
        HasChapterTopicInfo info = null;
        if (json != null) {
            info = HasChapterTopicInfo.objectFromData(json);
        }
        return info;
	}

	/**
	 * 保存修改过的答案，返回保存行数。
	 *
	 * @param topicMode
	 * @param hasSync
	 */
	private static long saveModifiedAnswers(final Context context, final List<TopicEntity> allTopics,
	                                        final TopicMode topicMode, final boolean hasSync) {
		if (CollectionUtils.isEmpty(allTopics)) {
			return 0;
		}
		// Six columns with ZoneId left out, matching bind indices 1 to 6 below.
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT OR REPLACE INTO ").append("TopicAnswer").append(" ( ").append(
				"QuestionId").append(",").append("SubQuestionId").append(",").append(
				"TopicMode").append(",").append("UpdateTime").append(",").append(
				"UserAnswer").append(",").append("HasSync").append(" ) ").append(" VALUES ").append(
				" (?,?,?,?,?,? )");

		final String sql = sb.toString();

		long lines = new SQLiteTemplate(context).execute(new SQLiteTemplate.WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {
				long n = 0;
				try {
					db.beginTransaction();
					// Compiled once and rebound per topic; on any exception the transaction rolls
					// back as in saveAnswersForZone.
					SQLiteStatement stat = db.compileStatement(sql);
					for (TopicEntity topic : allTopics) {
						// Only topics flagged as modified are written and counted.
						if (topic.isHasModify()) {
							stat.bindLong(1, topic.getQuestionId());
							stat.bindLong(2, topic.getSubquestionId());
							stat.bindLong(3, topicMode.getId());
							stat.bindLong(4, System.currentTimeMillis());
							stat.bindString(5, topic.getUserAnswer());

							stat.bindString(6, hasSync + "");
							n += 1;
							stat.execute();
						}

					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.logStackTrace(TAG, e);
				} finally {
					db.endTransaction();
				}
				return n;
			}
		});
		LogUtils.logDebug("baseSaveAnswer", "lines:" + lines);


		return lines;

	}

	/**
	 * 获得收藏的题目列表
	 */
	public static List<TopicEntity> loadFavoriteTopics(Context context, GatherTopicSource source) {
        // Answers are joined under the ReviewCollection mode.
        String idList = getQuestionIds(context, "MyFavorite", source);

        List<TopicEntity> list = loadTopicsByIds(context, idList, TopicMode.ReviewCollection);
        return list;


    }

	/**
	 * 根据题目ID列表，载入一批题目。
	 *
	 * @param idList
	 *            以逗号分隔的题目ID
	 * @param topicMode
	 *            题目功能类型
	 */
	public static List<TopicEntity> loadTopicsByIds(Context context, String idList, TopicMode topicMode) {
		// LEFT JOINs keep every listed question even when it has no answer, note or favorite;
		// those columns then come back NULL, and the MyFavorite alias is non-null only for
		// favorited questions. IFNULL maps a NULL SubQuestionId to 0 so plain questions still meet
		// their answer rows. TopicMode sits in the ON clause, so an answer saved under another
		// mode leaves the answer empty instead of dropping the question. idList is spliced raw and
		// must be comma-separated numbers, and rows come back in SORT_ORDER, not list order.
		String sql = " SELECT DataBaseTest.* ,TopicAnswer.UserAnswer , MyNote.MyNote , MyFavorite.QuestionId AS MyFavorite"
				+ " FROM DataBaseTest LEFT JOIN TopicAnswer ON DataBaseTest.QuestionId=TopicAnswer.QuestionId"
				+ " AND  IFNULL (DataBaseTest.SubQuestionId,0)=TopicAnswer.SubQuestionId"// 增加关联子问题。
				+ " AND TopicMode = " + topicMode.getId()
				+ " LEFT JOIN MyFavorite ON DataBaseTest.QuestionId=MyFavorite.QuestionId"
				+ " LEFT JOIN MyNote ON DataBaseTest.QuestionId=MyNote.QuestionId"
				+ " WHERE DataBaseTest.QuestionId IN  ( " + idList + " ) ORDER BY " + SORT_ORDER;

		return loadTopicsBySql(context, sql);
	}

	/**
	 * Runs the raw SQL with no bind arguments and maps each row through TopicEntityMapper.
	 */
	private static List<TopicEntity> loadTopicsBySql(Context context, String sql) {
		List<TopicEntity> list;

		SQLiteTemplate template = new SQLiteTemplate(context);
		list = template.rawQueryList(new TopicEntityMapper(), sql, null);
		return list;
	}

	public static long markAllAnswersSynced(Context context){
		long lines = new SQLiteTemplate(context).execute(new SQLiteTemplate.WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {

				StringBuilder sb = new StringBuilder();
				// The UPDATE has no WHERE clause, so it touches every TopicAnswer row in every
				// zone and mode.
				sb.append("UPDATE ").append("TopicAnswer")
				.append(" SET ").append("HasSync")
				.append(" = ").append("\'ture\'");
				db.execSQL(sb.toString());
                return 0;
            }
        });
        return lines;
	}
}
