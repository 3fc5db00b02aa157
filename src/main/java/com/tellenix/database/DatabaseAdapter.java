/*
 * Static helpers over the app's SQLite database that read the question bank table DataBaseTest,
 * maintain the user's favorites, wrong-set and note tables, and record user changes in
 * UserInfoUpload so they can be uploaded later. Methods that open the database through
 * DatabaseHelper.getInstance for writing hold the shared LOCK for the whole operation. Reads
 * through DatabaseHelper.obtain take no lock, and some writes go through SQLiteTemplate callbacks
 * instead. Question id lists are stored as comma-joined strings in TestNumber and TestNetRank, and
 * readers paste them straight into IN (...) clauses, so these strings must stay plain
 * comma-separated ids. Exceptions are logged rather than thrown, and many boolean writers return
 * true even after a logged failure.
 */
package com.tellenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.MyContentInfo;
import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.database.mapper.UploadUserInfoMapper;
import com.tellenix.database.table.MyFavoriteColumns;
import com.tellenix.database.table.MyNoteColumns;
import com.tellenix.database.table.MyWrongSetColumns;
import com.tellenix.database.table.TestNumberColumns;
import com.tellenix.database.table.UserInfoColumns;
import com.tellenix.database.table.UserInfoUploadColumns;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.exam.AppConstants;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据库操作帮助类
 */
public class DatabaseAdapter {
	public static final String TAG = "DBAdapter";
	/**
	 * One process-wide lock shared by every method below that writes through
	 * DatabaseHelper.getInstance; it is reentrant, so a method holding it may call another locking
	 * method, but each lock() must be matched by the unlock() in its finally block.
	 */
	public static final Lock LOCK = new ReentrantLock();

	/**
	 * Get ranking count
	 * 
	 * @param dbType
	 * @param context
	 * @return
	 */
	public static int countRankingRows(int dbType, Context context) {
		Cursor cursor = null;
		int cnt = 0;
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			String[] from = { "Credit" };
			String whereClause = "DataBaseType=" + dbType;
			cursor = db.query("MyRanking", from, whereClause, null, null, null, null);
			cnt = cursor.getCount();
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return cnt;
	}

	/**
	 * insert one case into db
	 * 
	 * @param type
	 *            test net rank type
	 * @param finalTests
	 *            test numbers
	 * @return
	 */
	public static long saveTestNetRank(final Context context, final TopicNetRankType type, final String finalTests) {
		// The insert runs through SQLiteTemplate rather than under LOCK, and the template's return
		// value is the insert's row id.
		final SQLiteTemplate template = new SQLiteTemplate(context);
		return template.execute(new SQLiteTemplate.WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {
				ContentValues cv = new ContentValues();
				cv.put("InfoTable", type.getId());
				cv.put("TestNumberList", finalTests);
				// CONFLICT_REPLACE makes this an upsert: when the row conflicts with a constraint
				// of TestNetRank, the old row is deleted and this one inserted.
				return db.insertWithOnConflict("TestNetRank", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
			}
		});

	}

	/**
	 * @param context
	 * @param infos
	 *            待上传的infos
	 * @return 插入结果的行号之和
	 */
	public static long insertUploadInfos(final Context context, final List<UploadUserInfo> infos) {
		if (CollectionUtils.isEmpty(infos)) {
			return 0;
		}
		SQLiteTemplate.WriteCallback writeCallback = new SQLiteTemplate.WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {
				long insertId = 0;
				try {
					db.beginTransaction();
					for (UploadUserInfo info : infos) {
						ContentValues cv = new ContentValues();
						cv.put("QuestionId", info.testid);
						cv.put("InfoTable", info.tableinfo);
						cv.put("OperFlag", info.operflag);
						cv.put("MyNote", info.mynote);
						// Each row replaces any UserInfoUpload row it conflicts with, so repeating
						// an operation on the same question does not pile up entries as far as the
						// table's constraints allow.
						insertId += db.insertWithOnConflict("UserInfoUpload", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
					}
					// Only reached when every insert succeeded; on an exception the endTransaction
					// in finally rolls all rows back, while the partial sum of ids already added
					// is still returned.
					db.setTransactionSuccessful();
				} catch (Exception e) {
					LogUtils.logStackTrace("insertOrUpdateUserInfoUpload", e);
				} finally {
					db.endTransaction();
				}
				return insertId;
			}
		};
		return new SQLiteTemplate(context).execute(writeCallback);
	}

	/**
	 * 获取当前时间字符串
	 * 
	 * @return
	 */
	public static String getCurrentTimeString() {
		String str = "";
		Calendar rightNow = Calendar.getInstance();
		str = "" + rightNow.get(Calendar.YEAR) + "";
		// Calendar.MONTH is zero-based, hence the +1.
		str += "" + (rightNow.get(Calendar.MONTH) + 1) + "";
		str += "" + rightNow.get(Calendar.DATE) + "";
		str += "" + rightNow.get(Calendar.HOUR_OF_DAY) + ":";
		int min = rightNow.get(Calendar.MINUTE);
		// Pads single-digit minutes with a leading zero so the minute part is always two
		// characters.
		if (min < 10) {
			str += "0";
			str += min;
		} else {
			str += min;
		}
		return str;
	}

	/**
	 * 字符串(十六进制)变编码文本
	 * 
	 * @param token
	 * @return
	 */
	public static String hexToString(String token) {
		String text = "";
		if (token != null) {
			// Integer division sizes the buffer to whole pairs, so for an odd-length token such as
			// 5 characters the buffer holds 2 bytes and the last character is ignored.
			byte[] baKeyword = new byte[token.length() / 2];
			// The second bound stops before a trailing unpaired character so charAt(i + 1) never
			// runs past the end.
			for (int i = 0; i < token.length() && i < token.length() - 1; i += 2) {
				baKeyword[i / 2] = (byte) AppConstants.parseHexPair(AppConstants.mapHexDigit(token.charAt(i)),
						AppConstants.mapHexDigit(token.charAt(i + 1)));
			}
			try {
				// UTF-8 is always available on the platform, so the catch below is not expected to
				// run; if it did, the empty string is returned.
				return new String(baKeyword, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * 组合答案
	 * 
	 * @param type
	 * @param answer
	 * @param answerA
	 * @param answerB
	 * @param answerC
	 * @param answerD
	 * @param answerE
	 * @param analysis
	 * @return
	 */
	public static String buildAnswerText(String type, String answer, String answerA, String answerB, String answerC,
			String answerD, String answerE, String analysis) {
		String testanswer = "";
		if (type.compareTo("") == 0) {
			// In this branch the options come from answerA split on "@", and letter 'A' maps to
			// array index 1, 'B' to 2 and so on, so element 0 of the split is never used.
			String[] sArray = answerA.split("@");
			for (int k = 0; k < answer.length(); k++) {
				testanswer += sArray[answer.charAt(k) - 'A' + 1];
				testanswer += ";";
			}
		} else if (type.compareTo("") == 0) {
			testanswer = analysis;
		} else if (type.compareTo("") == 0) {
			if (answer.compareTo("") == 0) {
				testanswer = "";
			} else if (answer.compareTo("") == 0) {
				testanswer = "";
			}
		} else {
			// Each letter picks its option text: 'A' to 'D' pick answerA to answerD and any other
			// character picks answerE; for example answer "AC" gives answerA;answerC; with a
			// trailing semicolon.
			for (int k = 0; k < answer.length(); k++) {
				testanswer += (answer.charAt(k) == 'A' ? answerA
						: (answer.charAt(k) == 'B' ? answerB : (answer.charAt(k) == 'C' ? answerC
								: (answer.charAt(k) == 'D' ? answerD : answerE))));
				testanswer += ";";
			}
		}
		return testanswer;
	}

	/**
	 * 读取收藏、错题、笔记列表
	 * 
	 * @param testitem
	 * @param type
	 * @param context
	 * @return
	 */
	public static List<FavoriteTopicInfo> queryTopicList(Context context, int testitem, int type) {
		Cursor cursor = null;
		String QuestionAnswer = null;
		List<FavoriteTopicInfo> topics = new ArrayList<FavoriteTopicInfo>();
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			String SQLString = "";
			if (type == 1)// 收藏
			{
				// A testitem of 0 means all main items; any other value adds a MainTestItem filter
				// to the join condition.
				if (testitem == 0) {
					SQLString = "SELECT * FROM DataBaseTest INNER JOIN MyFavorite ON DataBaseTest.QuestionId=MyFavorite.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
				} else {
					SQLString = "SELECT * FROM DataBaseTest INNER JOIN MyFavorite ON DataBaseTest.MainTestItem = "
							+ testitem
							+ " and DataBaseTest.QuestionId=MyFavorite.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
				}
			} else if (type == 2) // 错题
			{
				if (testitem == 0) {
					SQLString = "SELECT * FROM DataBaseTest INNER JOIN MyWrongSet ON DataBaseTest.QuestionId=MyWrongSet.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
				} else {
					SQLString = "SELECT * FROM DataBaseTest INNER JOIN MyWrongSet ON DataBaseTest.MainTestItem = "
							+ testitem
							+ " and DataBaseTest.QuestionId=MyWrongSet.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
				}
			} else if (type == 3) // 一级题库
			{
				// getNetRankNumberList returns the stored comma-joined id list, or an empty string
				// when none is saved for that level, which makes the clause IN ().
				String QuestionIds = "(" + getNetRankNumberList(context, 1) + ")";
				SQLString = "SELECT * FROM DataBaseTest WHERE QuestionId IN " + QuestionIds;
				SQLString += " ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
			} else if (type == 4) // 二级题库
			{
				String QuestionIds = "(" + getNetRankNumberList(context, 2) + ")";
				SQLString = "SELECT * FROM DataBaseTest WHERE QuestionId IN " + QuestionIds;
				SQLString += " ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
			} else if (type == 5) // 笔记列表
			{
				if (testitem == 0) {
					SQLString = "SELECT * FROM DataBaseTest INNER JOIN MyNote ON DataBaseTest.QuestionId=MyNote.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
				} else {
					SQLString = "SELECT * FROM DataBaseTest INNER JOIN MyNote ON DataBaseTest.MainTestItem = "
							+ testitem
							+ " and DataBaseTest.QuestionId=MyNote.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
				}
			}
			cursor = db.rawQuery(SQLString, null);
			
			// The moveToFirst/isAfterLast loop also handles an empty result, because moveToFirst
			// on no rows leaves the cursor after the last row.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				QuestionAnswer = cursor.getString(cursor.getColumnIndex("QuestionAnswer"));
				String questionType = cursor.getString(cursor.getColumnIndex("QuestionType"));
				// Answer, analysis and subject columns are stored in hex form and are decoded with
				// hexToString before use; QuestionAnswer and QuestionType are read as they are.
				String Analysis = hexToString(cursor.getString(cursor.getColumnIndex("Analysis")));
				String Answer_A = hexToString(cursor.getString(cursor.getColumnIndex("AnswerA")));
				String Answer_B = hexToString(cursor.getString(cursor.getColumnIndex("AnswerB")));
				String Answer_C = hexToString(cursor.getString(cursor.getColumnIndex("AnswerC")));
				String Answer_D = hexToString(cursor.getString(cursor.getColumnIndex("AnswerD")));
				String Answer_E = hexToString(cursor.getString(cursor.getColumnIndex("AnswerE")));
				// Combines the decoded option texts with the answer letters into a single display
				// string, as described on buildAnswerText.
				String testanswer = buildAnswerText(questionType, QuestionAnswer, Answer_A, Answer_B, Answer_C,
						Answer_D, Answer_E, Analysis);
				int questionId = cursor.getInt(cursor.getColumnIndex("QuestionId"));
				FavoriteTopicInfo topic = new FavoriteTopicInfo();
				topic.setTestID(questionId);
				String commonTest_Subject = hexToString(cursor.getString(cursor
						.getColumnIndex("CommonTestSubject")));
				topic.setCommonSubject(commonTest_Subject);
				String Test_Subject = hexToString(cursor.getString(cursor.getColumnIndex("TestSubject")));
				topic.setTestSubject(Test_Subject);
				topic.setTestAnswer(testanswer);
				topics.add(topic);
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return topics;
	}

	/**
	 * 题号与序号对应表
	 * 
	 * @param context
	 * @param chapterId
	 * @return
	 */
	public static Map<Integer, Integer> getQuestionIndexMap(Context context, int chapterId) {
		Cursor cursor = null;
		Map<Integer, Integer> itemMap;
		int i = 0;

		// Reads the chapter's comma-joined list from TestNumber; an unknown chapter yields an
		// empty string and therefore an IN () clause.
		String QuestionIds = getTestNumberList(context, chapterId);
		String whereClause = "(" + QuestionIds + ")";
		itemMap = new LinkedHashMap<Integer, Integer>();
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			String SQLString = "";

			SQLString = "SELECT QuestionId FROM DataBaseTest WHERE QuestionId in " + whereClause + " ORDER BY QuestionType  ASC, QuestionId  ASC";
			cursor = db.rawQuery(SQLString, null);
			cursor.moveToFirst();
			//记录一个从表头到目前记录的位置索引值
			while (!cursor.isAfterLast()) {
				int i_QuestionId = cursor.getInt(cursor.getColumnIndex("QuestionId"));
				// Post-increment numbers the rows 0, 1, 2 in cursor order; for ids 7 and 3 of the
				// same type the map becomes {3=0, 7=1}.
				itemMap.put(i_QuestionId, i++);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return itemMap;
	}

	/**
	 * 【废弃】更新排名数据库
	 * 
	 * @param cv
	 */
	@Deprecated
	public static void insertRanking(ContentValues cv, Context context) {
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.insert("MyRanking", null, cv);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}
	}

	/**
	 * 重建用户数据库中的题库表
	 * 
	 * @param context
	 */
	public static void rebuildDataBaseTest(Context context) {
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			// The table is dropped first because CREATE TABLE ... AS SELECT fails when the table
			// already exists; if a later step throws, the exception is only logged, so the table
			// may be left missing.
			db.execSQL("DROP TABLE IF EXISTS " + "DataBaseTest");
			// The source file is attached under the alias mydb so the copy below can address its
			// table as mydb.DataBaseTest; the detach then releases it.
			db.execSQL("attach database '" + EverStarApplication.dataPath + "' as mydb");
			db.execSQL("create table DataBaseTest as select * from mydb.DataBaseTest");
			db.execSQL("detach database mydb");
			// Index on QuestionId and SubQuestionId; CREATE TABLE ... AS SELECT copies no indexes,
			// so it must be rebuilt after every copy.
			db.execSQL("create index QuestionSubIndex on DataBaseTest(QuestionId,SubQuestionId)");
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		} finally {
			LOCK.unlock();
		}
	}

	/**
	 * save all favorite question to database
	 * 
	 * @param favorites
	 */
	public static void saveFavorites(Context context, String[] favorites) {
		if (favorites != null) {
			SQLiteDatabase db = null;
			try {
				LOCK.lock();
				db = DatabaseHelper.getInstance(context).getWritableDatabase();
				db.beginTransaction();
				String sql = "INSERT OR REPLACE INTO MyFavorite (QuestionId) VALUES(?)";
				SQLiteStatement stmt = db.compileStatement(sql);
				for (int i = 0; i < favorites.length; i++) {
					// Long.parseLong throws on a non-numeric entry, and the catch then skips
					// setTransactionSuccessful, so the whole batch is rolled back.
					stmt.bindLong(1, Long.parseLong(favorites[i]));
					stmt.executeInsert();
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtils.logStackTrace(TAG, e);
			} finally {
				db.endTransaction();
				LOCK.unlock();
			}
		}
	}

	/**
	 * 更新用户排名和积分
	 * 
	 * @param dbType
	 * @param credit
	 * @param context
	 */
	@Deprecated
	public static boolean updateRankingCredit(int dbType, int credit, Context context) {
		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("Credit", credit);
		cv.put("DoTestTime", getCurrentTimeString());
		String whereClause = "DataBaseType=" + dbType;
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.update("MyRanking", cv, whereClause, null);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 保存章节对应的题目Id列表
	 * 
	 * @param chapterId
	 * @param testNumberList
	 * @return
	 */
	public static boolean saveTestNumberList(Context context, int chapterId, String testNumberList) {
		Cursor cursor = null;
		// Strips at most one trailing and one leading comma so the list stays valid inside an IN
		// (...) clause; for example ",12,15,20," becomes "12,15,20" with a count of 3.
		if (testNumberList.endsWith(",")) {
			testNumberList = testNumberList.substring(0, testNumberList.length() - 1);
		}
		if (testNumberList.startsWith(",")) {
			testNumberList = testNumberList.substring(1);
		}

		ContentValues cv = new ContentValues();
		String[] questionArray = testNumberList.split(",");
		// Splitting an empty string gives one element, so an empty list is stored with AllTestNum
		// 1.
		int numberCount = questionArray.length;
		cv.clear();
		cv.put("TestNumberList", testNumberList);
		cv.put("AllTestNum", numberCount);

		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			String[] from = { "TestNumberList" };
			String whereClause = TestNumberColumns.CHARTPER_ID + "=" + chapterId;
			cursor = db.query("TestNumber", from, whereClause, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			// The existing-row check and the write both run while LOCK is held, so two writers
			// using LOCK cannot both see no row and insert twice.
			if (cursor.getCount() != 0)// 表中已经存在，更新
			{
				db.update("TestNumber", cv, whereClause, null);
			} else {
				// 没有数据，插入
				cv.clear();
				cv.put(TestNumberColumns.CHARTPER_ID, chapterId);
				cv.put("TestNumberList", testNumberList);
				cv.put("AllTestNum", numberCount);
				db.insert("TestNumber", null, cv);
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 删除笔记
	 * 
	 * @param questionId
	 * @param syncDelete
	 * @return
	 */
	public static boolean deleteNote(Context context, int questionId, boolean syncDelete) {
		String whereClause = "QuestionId=" + questionId;
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.delete("MyNote", whereClause, null);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}

		// The upload record is queued after LOCK is released and is queued even if the delete
		// above failed.
		if (syncDelete) {// 额外工作,等待同步删除
			UploadUserInfo uploadInfo = new UploadUserInfo();
			uploadInfo.testid = questionId;
			uploadInfo.tableinfo = UploadUserInfo.Table_Note;// 笔记
			uploadInfo.operflag = UploadUserInfo.DELETE;// 删除
			uploadInfo.mynote = "";// 不需要写笔记了
			insertUploadInfo(context, uploadInfo);
		}
		return true;
	}

	/**
	 * 保存笔记
	 * 
	 * @param topic
	 * @return
	 */
	public static boolean saveNote(Context context, FavoriteTopicInfo topic) {
		Cursor cursor = null;
		if (topic == null) {
			return false;
		}

		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("MyNote", topic.testnote);// 笔记
		String whereClause = "QuestionId=" + topic.testid;
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			String[] from = { "MyNote" };
			cursor = db.query("MyNote", from, whereClause, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			if (cursor.getCount() != 0)// 表中已经存在，更新
			{
				db.update("MyNote", cv, whereClause, null);
			} else {
				cv.clear();
				cv.put("QuestionId", topic.testid);// 题号
				cv.put("MyNote", topic.testnote);// 笔记
				cv.put("MainTestItem", topic.mainitem);// 主题号
				cv.put("TimeDate", 0);// 时间
				cv.put("Favorite", 0);// 点赞数
				db.insert("MyNote", null, cv);
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			LOCK.unlock();
		}

		// 额外工作,等待同步上传
		UploadUserInfo uploadInfo = new UploadUserInfo();
		uploadInfo.testid = topic.testid;
		uploadInfo.tableinfo = UploadUserInfo.Table_Note;// 笔记
		uploadInfo.operflag = UploadUserInfo.ADD;// 添加
		uploadInfo.mynote = topic.testnote;// 笔记
		insertUploadInfo(context, uploadInfo);

		return true;
	}

	/**
	 * 添加收藏
	 * @param context
	 * @param topic
	 * @param syncSave
	 * @return
	 */
	public static boolean addFavorite(Context context, FavoriteTopicInfo topic, boolean syncSave) {
		Cursor cursor = null;
		if (topic == null) {
			return false;
		}

		ContentValues cv = new ContentValues(); // 实例化一个ContentValues用来装载待插入的数据

		// 检查题目是否存在，存在就不保存
		int flagAdd = 0; // 证明是否添加了数据库
		cv.clear();
		cv.put("QuestionId", topic.testid);
		cv.put("MainTestItem", topic.mainitem);
		try {
			LOCK.lock();
			String[] from = { "QuestionId" };
			String whereClause = "QuestionId=" + topic.testid;
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			cursor = db.query("MyFavorite", from, whereClause, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			if (cursor.getCount() == 0) {
				db.insert("MyFavorite", null, cv);
				// flagAdd is set right after insert returns, so it stays 1 even if that insert
				// returned -1 without throwing.
				flagAdd = 1;
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			LOCK.unlock();
		}

		if ((flagAdd == 1) && syncSave) // 实现同步保存到服务器
		{
			// 额外工作,等待同步上传
			UploadUserInfo uploadInfo = new UploadUserInfo();
			uploadInfo.testid = topic.testid;
			uploadInfo.tableinfo = UploadUserInfo.Table_Collection; // 收藏
			uploadInfo.operflag = UploadUserInfo.ADD; // 添加
			uploadInfo.mynote = ""; // 不需要写笔记
			insertUploadInfo(context, uploadInfo);
		}
		return true;
	}

	/**
	 * 保存我的记录
	 * 
	 * @param topic
	 * @return
	 */
	public static boolean saveMyNote(Context context, MyContentInfo topic) {
		Cursor cursor = null;
		if (topic == null) {
			return false;
		}

		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("MyNote", topic.content);// 笔记
		cv.put("Favorite", topic.favoritenum);// 点赞数
		cv.put("TimeDate", topic.timedate);// 时间
		String whereClause = "QuestionId=" + topic.testid;
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			String[] from = { "MyNote" };
			cursor = db.query("MyNote", from, whereClause, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			if (cursor.getCount() != 0)// 表中已经存在，更新
			{
				db.update("MyNote", cv, whereClause, null);
			} else {
				cv.clear();
				cv.put("QuestionId", topic.testid);// 题号
				cv.put("MyNote", topic.content);// 笔记
				cv.put("TimeDate", topic.timedate);// 时间
				cv.put("Favorite", topic.favoritenum);// 点赞数
				cv.put("MainTestItem", 0);// 主题号
				db.insert("MyNote", null, cv);
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 将一些用户操作的记录插入到本地表中，之后再上传
	 * 
	 * @param context
	 * @param uploadUserInfo
	 */
	public static boolean insertUploadInfo(final Context context, final UploadUserInfo uploadUserInfo) {
		boolean isSucceed = false;
		if (uploadUserInfo != null) {
			final ContentValues cv = new ContentValues();
			cv.put("QuestionId", uploadUserInfo.testid);
			cv.put("InfoTable", uploadUserInfo.tableinfo);
			cv.put("OperFlag", uploadUserInfo.operflag);
			cv.put("MyNote", uploadUserInfo.mynote);
			SQLiteTemplate.WriteCallback writeCallback = new SQLiteTemplate.WriteCallback() {
				@Override
				public long execute(SQLiteDatabase db) {
					return db.insertWithOnConflict("UserInfoUpload", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				}
			};
			long id = new SQLiteTemplate(context).execute(writeCallback);
			if (id != 0) {
				isSucceed = true;
			}
		}
		return isSucceed;
	}

	/**
	 * 判断某个表是否存在
	 * 
	 * @param context
	 * @param table_name
	 * @return
	 */
	public static boolean tableExists(Context context, String table_name) {
		Cursor cursor = null;
		String strQuery = "select count(*) as c from sqlite_master where type='table' and name=?";
		boolean istable = false;
		int count = 0;
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			cursor = db.rawQuery(strQuery, new String[] { table_name });
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				if (count > 0) {
					istable = true;
				}
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return istable;
	}

	/**
	 * 更新笔记修改时间
	 * 
	 * @param rowid_list
	 * @param noteTime
	 * @return
	 */
	public static boolean updateNoteTime(Context context, String rowid_list, Long noteTime) {
		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("TimeDate", noteTime);
		List<String> idArgs = new ArrayList<String>();
		StringBuilder placeholders = new StringBuilder();
		if (rowid_list != null) {
			// Blank entries are skipped and each kept id adds one placeholder; for example " 4,
			// ,9" gives "?,?" with arguments ["4", "9"].
			for (String id : rowid_list.split(",")) {
				String trimmed = id.trim();
				if (trimmed.length() == 0) {
					continue;
				}
				if (placeholders.length() > 0) {
					placeholders.append(',');
				}
				placeholders.append('?');
				idArgs.add(trimmed);
			}
		}
		// A null or all-blank list leaves the placeholders empty, producing an IN () clause.
		String whereClause = " QuestionID in (" + placeholders + ")";
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.update("MyNote", cv, whereClause, idArgs.toArray(new String[idArgs.size()]));
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 判断表的创建语句中是否包含特定语句
	 * 
	 * @param context
	 * @param table_name
	 * @param strCheck
	 * @return
	 */
	public static boolean tableDefinitionContains(Context context, String table_name, String strCheck) {
		Cursor cursor = null;
		String strQuery = "select sql from sqlite_master where type='table' and name=?";
		boolean containstr = false;
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			cursor = db.rawQuery(strQuery, new String[] { table_name });
			String strDefinition = "";
			while (cursor.moveToNext()) {
				strDefinition = cursor.getString(0);
				if (strDefinition.contains(strCheck)) {
					containstr = true;
				}
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return containstr;
	}

	/***
	 * 删除收藏、笔记或错题
	 * 
	 * @param QuestionId
	 * @param listtype
	 * @param context
	 */
	public static void removeTopicByType(Context context, int QuestionId, int listtype) {
		if (listtype == 1) // 删除错题
		{
			deleteWrongSet(context, QuestionId);
		} else if (listtype == 2) // 删除笔记
		{
			// Notes are always removed with syncDelete true here; the other two delete methods
			// queue their upload records on their own.
			deleteNote(context, QuestionId, true);
		} else {
			deleteFavorite(context, QuestionId);
		}
	}

	/**
	 * save wrong set
	 * 
	 * @param Wrongset
	 */
	public static void saveWrongSet(Context context, String[] Wrongset) {
		if (Wrongset != null) {
			SQLiteDatabase db = null;
			try {
				LOCK.lock();
				db = DatabaseHelper.getInstance(context).getWritableDatabase();
				db.beginTransaction();
				String sql = "";
				sql = "INSERT OR REPLACE INTO MyWrongSet (QuestionId) VALUES(?)";
				SQLiteStatement stmt = db.compileStatement(sql);
				for (int i = 0; i < Wrongset.length; i++) {
					// TextUtils.isDigitsOnly is true for an empty string, so an empty entry passes
					// here and then fails in Long.parseLong, which the catch handles by rolling
					// back.
					if (TextUtils.isDigitsOnly(Wrongset[i])) {
						stmt.bindLong(1, Long.parseLong(Wrongset[i]));
					} else {
						// Returning here still runs the finally block; because
						// setTransactionSuccessful was not reached, endTransaction rolls back the
						// inserts already made in this call.
						return;
					}
					stmt.executeInsert();
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtils.logStackTrace(TAG, e);
			} finally {
				db.endTransaction();
				LOCK.unlock();
			}
		}
	}

	/**
	 * 删除收藏
	 * 
	 * @param ID
	 * @return
	 */
	public static boolean deleteFavorite(Context context, int ID) {
		String whereClause = "QuestionId=" + ID;
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.delete("MyFavorite", whereClause, null);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}

		// 额外工作,等待同步删除
		UploadUserInfo uploadInfo = new UploadUserInfo();
		uploadInfo.testid = ID;
		uploadInfo.tableinfo = UploadUserInfo.Table_Collection;// 收藏
		uploadInfo.operflag = UploadUserInfo.DELETE;// 删除
		uploadInfo.mynote = "";// 不需要写笔记了
		insertUploadInfo(context, uploadInfo);

		return true;
	}

	/**
	 * 记录一级和二级题库列表
	 * 
	 * @param infoTable
	 * @param testNumberList
	 * @return
	 */
	public static boolean saveNetRankList(Context context, int infoTable, String testNumberList) {
		Cursor cursor = null;
		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("TestNumberList", testNumberList);
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			String[] from = { "TestNumberList" };
			String whereClause = "InfoTable=" + infoTable;
			cursor = db.query("TestNetRank", from, whereClause, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			if (cursor.getCount() != 0)// 表中已经存在，更新
			{
				db.update("TestNetRank", cv, whereClause, null);
			} else {
				cv.clear();
				cv.put("InfoTable", infoTable);
				cv.put("TestNumberList", testNumberList);
				db.insert("TestNetRank", null, cv);
			}
		} catch (Exception e) {
			LogUtils.logStackTrace("UpdateTestNetRank", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 * @return
	 */
	public static String[] getUserInfoArray(Context context) {
		Cursor cursor = null;
		String[] userArray = new String[3];
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			String[] from = { UserInfoColumns.USER_ACCOUNT, UserInfoColumns.USER_TOKEN, UserInfoColumns.USER_PRODUCT };
			cursor = db.query("UserInfo", from, null, null, null, null, null);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				userArray[0] = cursor.getString(cursor.getColumnIndex(UserInfoColumns.USER_ACCOUNT));
				userArray[1] = cursor.getString(cursor.getColumnIndex(UserInfoColumns.USER_TOKEN));
				userArray[2] = cursor.getString(cursor.getColumnIndex(UserInfoColumns.USER_PRODUCT));
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return userArray;
	}

	/**
	 * query upload data list
	 * 
	 * @return
	 */
	public static List<UploadUserInfo> getUploadList(Context context) {
		List<UploadUserInfo> uploadlist = null;
		SQLiteTemplate template = new SQLiteTemplate(context);
		uploadlist = template.queryList(new UploadUserInfoMapper(), "UserInfoUpload", null, null, null, null, null,
				null, null);
		return uploadlist;
	}

	/**
	 * 删除错题表里的数据
	 * 
	 * @param iD
	 * @return
	 */
	public static boolean deleteWrongSet(Context context, int iD) {
		String whereClause = "QuestionId=" + iD;
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.delete("MyWrongSet", whereClause, null);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}

		// 额外工作,等待同步删除
		UploadUserInfo uploadInfo = new UploadUserInfo();
		uploadInfo.testid = iD;
		uploadInfo.tableinfo = UploadUserInfo.Table_WrongSet;// 错题
		uploadInfo.operflag = UploadUserInfo.DELETE;// 删除
		uploadInfo.mynote = "";// 不需要写笔记了
		insertUploadInfo(context, uploadInfo);

		return true;
	}

	/**
	 * 清空收藏、错题或笔记表
	 * 
	 * @param testitem
	 * @param listType
	 * @return
	 */
	public static boolean clearTopicTableByType(Context context, int testitem, int listType) {
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			String whereClause = "MainTestItem=" + testitem;
			// 错题
			if (listType == 1) {
				if (testitem == 0) {
					db.delete("MyWrongSet", null, null);
				} else {
					db.delete("MyWrongSet", whereClause, null);
				}
			}
			// 笔记
			else if (listType == 2) {
				if (testitem == 0) {
					db.delete("MyNote", null, null);
				} else {
					db.delete("MyNote", whereClause, null);
				}
			}
			// 收藏
			else if (listType == 3) {
				if (testitem == 0) {
					db.delete("MyFavorite", null, null);
				} else {
					db.delete("MyFavorite", whereClause, null);
				}
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 获取题号列表
	 * 
	 * @param chapterId
	 * @return
	 */
	public static String getTestNumberList(Context context, int chapterId) {
		Cursor cursor = null;
		String testnumlist = "";
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			String[] from = { "TestNumberList" };
			String whereClause = TestNumberColumns.CHARTPER_ID + "=" + chapterId;
			cursor = db.query("TestNumber", from, whereClause, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() != 0) {
					testnumlist = cursor.getString(cursor.getColumnIndex("TestNumberList"));
				}
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return testnumlist;
	}

	/**
	 * delete all favorite from database
	 * 
	 * @param context
	 * @return
	 */
	public static boolean clearFavorites(Context context) {
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.delete("MyFavorite", null, null);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 删除已上传的记录
	 * 
	 * @param tableinfo
	 * @param operflag
	 * @return
	 */
	public static boolean deleteUploadInfo(Context context, int tableinfo, int operflag) {
		String whereClause = "InfoTable=" + tableinfo + " and OperFlag=" + operflag;
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.delete("UserInfoUpload", whereClause, null);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 获取章节数量
	 * 
	 * @param chapterId
	 * @return
	 */
	public static int getQuestionCount(Context context, int chapterId) {
		return countQuestionsInList(context, chapterId);
	}

	/**
	 * 删除错题
	 * 
	 * @param context
	 * @return
	 */
	public static boolean clearWrongSet(Context context) {
		try {
			LOCK.lock();
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			db.delete("MyWrongSet", null, null);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			LOCK.unlock();
		}
		return true;
	}

	/**
	 * 获取记录数
	 * 
	 * @return
	 */
	public static int getUploadCount(Context context) {
		Cursor cursor = null;
		int count = 0;
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			String[] from = { "QuestionId" };
			cursor = db.query("UserInfoUpload", from, null, null, null, null, null);
			if (cursor == null) {
				count = 0;
			} else {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * Get current net rank test list
	 * 
	 * @param level
	 * @param context
	 * @return
	 */
	public static String getNetRankNumberList(Context context, int level) {
		Cursor cursor = null;
		String[] from = { "TestNumberList" };
		String whereClause = "InfoTable=" + level;
		String list = "";
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			cursor = db.query("TestNetRank", from, whereClause, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			if (cursor.getCount() != 0) {
				list = cursor.getString(cursor.getColumnIndex("TestNumberList"));
			}
		} catch (Exception e) {
			LogUtils.logStackTrace("GetTestListNumFromNetRank", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return list;
	}

	/**
	 * 返回最后一次修改的记事时间
	 * 
	 * @return
	 */
	public static long getLatestNoteTime(Context context) {
		Cursor cursor = null;
		long lastNoteTime = 0;
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			String strSQL = "select Max(TimeDate) from MyNote";
			cursor = db.rawQuery(strSQL, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				// The column is looked up by the exact text of the select expression, so the query
				// text and this name must change together.
				lastNoteTime = cursor.getLong(cursor.getColumnIndex("Max(TimeDate)"));
			}
		} catch (Exception ex) {
			LogUtils.logStackTrace(TAG, ex);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return lastNoteTime;
	}

	/**
	 * 按类型获取题号数量
	 * 
	 * @param mainTestItem
	 * @return
	 */
	public static long getCountByMainItem(Context context, int mainTestItem) {
		Cursor cursor = null;
		String strSQL = "";
		long count = 0;
		try {
			SQLiteDatabase db = DatabaseHelper.obtain(context).getReadableDatabase();
			strSQL = "select count(QuestionId) from DataBaseTest Where MainTestItem = "
					+ mainTestItem;
			cursor = db.rawQuery(strSQL, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				count = cursor.getLong(cursor.getColumnIndex("count(QuestionId)"));
			}
		} catch (Exception ex) {
			LogUtils.logStackTrace("GetTestNumByMainTestItem", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * @param context
	 * @param chapterId
	 * @return
	 */
	private static int countQuestionsInList(Context context, int chapterId) {
		String ids = getTestNumberList(context, chapterId);
		return TopicDataOperater.countQuestionsByIds(context, ids);
	}

	/**
	 * @param context
	 * @return true:题库有数据, false:题库没有数据
	 */
	public static boolean hasQuestionData(Context context) {
		// Uses the application context so the template does not hold on to an activity.
		SQLiteTemplate queryTemplate = new SQLiteTemplate(context.getApplicationContext());
		boolean hasData = false;
		try {
			long questionCount = queryTemplate.queryOne(new SQLiteTemplate.RowMapper<Long>() {
				@Override
				public Long mapRow(Cursor cursor, int rowNum) {
					return readCount(cursor, rowNum);
				}

				public Long readCount(Cursor cursor, @SuppressWarnings("unused") int rowNum) {
					return cursor.getLong(0);
				}
			}, "DataBaseTest", new String[] { "count(*)" }, null, null, null, null, null, null);
			hasData = questionCount != 0;
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		}
		return hasData;
	}

	/**
	 * 删除用户信息数据库中的部分数据
	 * 
	 * @param context
	 */
	public static void resetUserTables(Context context) {
		// Unlike the other writers, the lock and the database are taken before the try, so an
		// exception from getWritableDatabase leaves this method with LOCK still held.
		LOCK.lock();
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		try {
			db.beginTransaction();
			String DBMyFavorite = "DROP TABLE IF EXISTS " + "MyFavorite";
			String DBWrongset = "DROP TABLE IF EXISTS " + "MyWrongSet";
			String DBNote = "DROP TABLE IF EXISTS " + "MyNote";
			String DBUserInfoUpload = "DROP TABLE IF EXISTS " + "UserInfoUpload";
			db.execSQL(DBMyFavorite);
			db.execSQL(DBWrongset);
			db.execSQL(DBNote);
			db.execSQL(DBUserInfoUpload);

			// The table definitions come from the column classes, so the recreated tables match
			// what those classes declare.
			db.execSQL(MyFavoriteColumns.createTableSql());
			db.execSQL(MyWrongSetColumns.createTableSql());
			db.execSQL(MyNoteColumns.createTableSql());
			db.execSQL(UserInfoUploadColumns.createTableSql());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtils.logStackTrace("DelUserInfoData", e);
		} finally {
			db.endTransaction();
			LOCK.unlock();
		}
	}

	/**
	 * 更新题目数量对应表
	 * 
	 * @param context
	 */
	public static void rebuildTestNumber(Context context) {
		try {
			LOCK.lock();
			String dropSql = "DROP TABLE IF EXISTS " + "TestNumber";
			SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
			// CREATE TABLE ... AS SELECT cannot replace an existing table, so the old one is
			// dropped first; rows added by saveTestNumberList are lost here.
			db.execSQL(dropSql);

			// 创建新表
			String creatSql = "create table " + "TestNumber" + " as select "
					+ "ChartperId" + " as " + TestNumberColumns.CHARTPER_ID
					+ ",group_concat( QuestionId ) as TestNumberList , count(*) as AllTestNum from " + "DataBaseTest"
					+ " where ChartperId is not null group by " + "ChartperId";
			// group_concat joins with commas by default, which is the format getTestNumberList
			// readers paste into IN (...); SQLite does not guarantee the order of ids inside each
			// list.
			db.execSQL(creatSql);
		} catch (Exception e) {
			LogUtils.logStackTrace("UpdateTestNumCount", e);
		} finally {
			LOCK.unlock();
		}
	}

}
