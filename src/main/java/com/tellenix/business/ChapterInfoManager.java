/*
 * Reads a question catalogue from XML into Chapter objects, where each chapter holds sections of
 * items and exams of tests, and answers queries against that tree. The catalogue comes from a
 * downloaded chapterinfo.xml under the product's Resource folder when that file exists, otherwise
 * from the bundled R.xml.chapterinfo resource. Every query calls loadChapters again, so each call
 * re-reads and re-parses the XML. The singleton keeps the application context used for the bundled
 * resource, so getInstance must run before any loading. A separate method reads the database
 * version number from everstarversion.xml.
 */
package com.tellenix.business;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.tellenix.bean.xml.Chapter;
import com.tellenix.bean.xml.Exam;
import com.tellenix.bean.xml.ItemRelation;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.Test;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * ChapterInfoManager包含了关于章节目录的解析和查询等方法，其中包括
 * 1、得到指定的模拟考试可练几道题
 * 2、得到指定的题库目录或者说chapterinfo的解析（chapterinfo.xml）
 */
public class ChapterInfoManager {
	private static ChapterInfoManager instance;
	private static Context appContext;

	private ChapterInfoManager() {
	}

	/**
	 * 单例ChapterInfoManager
	 */
	public synchronized static ChapterInfoManager getInstance(Context context) {
		// Only the first call stores a context; later calls return the same instance and their
		// context is ignored. Storing the application context rather than the caller's keeps the
		// singleton from holding a shorter-lived context.
		if (instance == null) {
			appContext = context.getApplicationContext();
			instance = new ChapterInfoManager();
		}
		return instance;
	}

	/**
	 * Walks the pull events once, keeping the element currently open at each level in a local
	 * variable. A START_TAG creates and fills that element, and the matching END_TAG attaches it
	 * to its parent. This relies on sections and exams sitting inside a chapter, items inside a
	 * section, and tests inside an exam. Any exception, such as a non-numeric attribute, is
	 * logged, and the chapters completed so far are returned.
	 */
	private List<Chapter> parseChapters(XmlPullParser parser) {
		Chapter chapter = null;
		UnitTopicBean unit = null;
		TKItem item = null;
		Exam exam = null;
		com.tellenix.bean.xml.Test mTest = null;
		List<Chapter> chapters = new ArrayList<Chapter>();
		try {
			int eventCode = parser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {

				case XmlPullParser.START_TAG:
					// Events whose tag name is empty are skipped, so the equals checks below never
					// run on them.
					if (TextUtils.isEmpty(parser.getName())) {
						break;
					}
					// A "chapters" tag starts a new list, so any chapters added before it are not
					// returned.
					if (parser.getName().equals("chapters")) {
						chapters = new ArrayList<Chapter>();
					} else if (parser.getName().equals("chapter")) {
						chapter = new Chapter();
						chapter.setSections(new ArrayList<UnitTopicBean>());
						chapter.setExams(new ArrayList<Exam>());
						// Advances to the event right after the opening tag and uses its text,
						// trimmed, as the chapter name. The loop's own next() then moves past that
						// text event.
						eventCode = parser.next();
						parser.getText();
						chapter.setName(parser.getText().trim());
					} else if (parser.getName().equals("section")) {// 节
						unit = new UnitTopicBean();
						unit.setItems(new ArrayList<TKItem>());
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							switch (parser.getAttributeName(i)) {
							case "id":
								// Integer.valueOf throws on a non-numeric value, which ends
								// parsing through the catch below.
								unit.setId(Integer.valueOf(parser
										.getAttributeValue(i)));
								break;
							case "role":
								unit.setRole(Integer.valueOf(parser
										.getAttributeValue(i)));
								break;
							case "extname":
								unit.setExtname(parser.getAttributeValue(i));
								break;
							case "extvalue":
								unit.setExtvalue(Integer.valueOf(parser
										.getAttributeValue(i)));
								break;
							case "extsurl":
								unit.setExtsurl(String.valueOf(parser
										.getAttributeValue(i)));
								break;
							case "extsdesc":
								unit.setExtsdesc(String.valueOf(parser
										.getAttributeValue(i)));
								break;
							case "extsforce":
								// Boolean.valueOf gives true only for "true" in any letter case;
								// any other value, such as "1", gives false.
								unit.setExtsforce(Boolean.valueOf(parser
										.getAttributeValue(i)));
								break;

							default:
								break;
							}
						}

						// As with chapters, the section name is the text that directly follows its
						// opening tag.
						eventCode = parser.next();
						parser.getText();
						unit.setName(parser.getText().trim());
					} else if (parser.getName().equals("item")) {
						item = new TKItem();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							switch (parser.getAttributeName(i)) {
							case "id":
								item.setId(Integer.parseInt(parser
										.getAttributeValue(i)));
								break;
							case "name":
								item.setName(parser.getAttributeValue(
										i).trim());
								break;
							default:
								break;
							}
						}

						ItemRelation relation = new ItemRelation();

						relation.setMainname(chapter.getName());
						relation.setFirstname(unit.getName());
						relation.setLastname(item.getName());
						relation.setId(item.getId());
					} else if (parser.getName().equals("exam")) {// exam
						exam = new Exam();
						exam.setTests(new ArrayList<com.tellenix.bean.xml.Test>());

						for (int i = 0; i < parser.getAttributeCount(); i++) {

							switch (parser.getAttributeName(i)) {
							case "id":
								exam.setId(Integer.parseInt(parser
										.getAttributeValue(i)));
								break;
							case "name":
								exam.setName(parser.getAttributeValue(
										i).trim());
								break;
							case "feature":
								exam.setFeature(parser.getAttributeValue(i));
								break;
							case "hardness":
								// hardness is parsed as a double, while the other numeric exam
								// attributes must be integers.
								exam.setHardness(Double.parseDouble(parser
										.getAttributeValue(i)));
								break;
							case "score":
								exam.setScore(Integer.parseInt(parser
										.getAttributeValue(i)));
								break;
							case "role":
								exam.setRole(Integer.parseInt(parser
										.getAttributeValue(i)));
								break;
							case "extname":
								exam.setExtName(parser
										.getAttributeValue(i));
								break;
							case "extvalue":
								exam.setExtvalue(Integer.parseInt(parser
										.getAttributeValue(i)));
								break;
							case "extsurl":
								exam.setExtsurl(String.valueOf(parser
										.getAttributeValue(i)));
								break;
							case "extsdesc":
								exam.setExtsdesc(String.valueOf(parser
										.getAttributeValue(i)));
								break;
							case "extsforce":
								exam.setExtsforce(Boolean.valueOf(parser
										.getAttributeValue(i)));
								break;
							default:
								break;
							}
						}
					} else if (parser.getName().equals("test")) {
						mTest = new Test();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							switch (parser.getAttributeName(i)) {
							case "name":
								mTest.setName(parser.getAttributeValue(i));
								break;
							case "id":
								mTest.setId(Integer.parseInt(parser
										.getAttributeValue(i)));
								break;
							default:
								break;
							}
						}

						ItemRelation relation = new ItemRelation();
						relation.setMainname(chapter.getName());
						relation.setFirstname(exam.getName());
						relation.setLastname(mTest.getName());
						relation.setId(mTest.getId());
					}
					break;
				case XmlPullParser.END_TAG:
					if (TextUtils.isEmpty(parser.getName())) {
						break;
					}
					// Each closing tag hands the finished element to its parent and clears the
					// variable, so the next sibling starts from a fresh object.
					if (parser.getName().equals("chapter")) {// chapter
						chapters.add(chapter);
						chapter = null;
					} else if (parser.getName().equals("section")) {// section
						chapter.getSections().add(unit);
						unit = null;
					} else if (parser.getName().equals("item")) {// item
						unit.getItems().add(item);
						item = null;
					} else if (parser.getName().equals("exam")) {// exam
						chapter.getExams().add(exam);
						exam = null;
					} else if (parser.getName().equals("test")) {
						exam.getTests().add(mTest);
						mTest = null;
					}
					break;
				}
				eventCode = parser.next();

			}
			LogUtils.logInfo("chapterinfo", "size=" + chapters.size());
		} catch (Exception e) {
			try {
				e.printStackTrace();
				System.out.println(Log.getStackTraceString(e));
				LogUtils.exceptionFor(ChapterInfoManager.class, e);
			} catch (Exception e2) {
			}
		}
		return chapters;
	}

	/**
	 * 获取模拟考试题目的数量
	 * @param testid 模拟考试的id
	 * @param size 题目总数
	 * @param isNew 是否新接口，为true时不限制
	 * @param isvip 未使用
	 * @return 可练习的题目数量，不限制时为Integer.MAX_VALUE
     */
	public int getPracticeQuota(int testid, int size, boolean isNew,
			boolean isvip) {
		// VIP users and users who are not logged in get their limit before any catalogue lookup
		// happens.
		if (EverStarApplication.userInfo.isVip()) {// vip不限制题目数量
			return Integer.MAX_VALUE;
		}
		if (!EverStarApplication.userInfo.hasLogin()) {// 未登录 用户直接是1/3
			// A user who is not logged in gets a third of the questions, rounded. For example,
			// size 10 gives 3.3, so 3, and size 20 gives 6.6, so 7.
			return Math.round(size * 0.33f);
		}
		List<Chapter> lis = loadChapters();

		// Although the catalogue has already been loaded at this point, isNew still makes the
		// method return without searching it.
		if (isNew) {
			return Integer.MAX_VALUE;
		}

		for (int i = 0; i < lis.size(); i++) {
			Chapter book = lis.get(i);
			List<Exam> examlist = book.getExams();
			for (int j = 0; j < examlist.size(); j++) {
				Exam exam = examlist.get(j);
				List<Test> test = exam.getTests();
				for (int k = 0; k < test.size(); k++) {
					com.tellenix.bean.xml.Test mTest = test.get(k);
					// The limit is taken from the exam that contains the first test with this id.
					// extvalue 0 counts as 100, and other values are clamped to 0..100. For
					// example, extvalue 40 with size 25 gives 0.4 × 25 = 10.
					if (mTest.getId() == testid) {
						// extvalue为百分比，0表示100%
						int rate = Math.round(Math
								.min(100,
										Math.max(0, exam.getExtvalue() == 0 ? 100
												: exam.getExtvalue())) / 100f
								* size);
						return rate;
					}
				}
			}
		}
		// A test id that appears in no exam gets no limit.
		return Integer.MAX_VALUE;
	}

	/**
	 * 获取题目所在的位置
	 * @param itemId 指定的题目的id
	 * @param isCapter true时在章节题目中查找，false时在模拟考试中查找
	 * @return x为所在节或考试的序号，y为题目在其中的序号
     */
	public Point findItemPosition(int itemId, boolean isCapter) {
		// When the id is not found, the Point stays at (0,0), which looks the same as the first
		// entry of the first section or exam.
		Point o = new Point();
		List<Chapter> lis = loadChapters();
		if (!CollectionUtils.isEmpty(lis)) {
			boolean isFind = false;
			if (isCapter) {
				for (int i = 0; i < lis.size(); i++) {
					Chapter book = lis.get(i);
					List<UnitTopicBean> list = book.getSections();
					for (int j = 0; j < list.size(); j++) {
						UnitTopicBean unittopics = list.get(j);
						List<TKItem> items = unittopics.getItems();
						for (int k = 0; k < items.size(); k++) {
							TKItem item = items.get(k);

							if (item.getId() == itemId) {
								// x is the section's index within its own chapter, not across all
								// chapters, and the chapter index is not returned. The search
								// stops at the first matching item id.
								o.x = j;
								o.y = k;
								isFind = true;
								break;
							}
						}
						if (isFind) {
							break;
						}
					}
					if (isFind) {
						break;
					}
				}
			} else {
				// The labelled break leaves all three loops at once when a test matches.
				lp: for (int i = 0; i < lis.size(); i++) {
					Chapter book = lis.get(i);
					List<Exam> list = book.getExams();
					for (int j = 0; j < list.size(); j++) {
						Exam exam = list.get(j);
						List<Test> items = exam.getTests();
						for (int k = 0; k < items.size(); k++) {
							Test test = items.get(k);

							if (test.getId() == itemId) {
								o.x = j;
								o.y = k;
								isFind = true;
								break lp;
							}
						}
						if (isFind) {
							break;
						}
					}
					if (isFind) {
						break;
					}
				}
			}
		}

		return o;
	}

	private static final String FILENAME_QUESTION_INFO = "chapterinfo.xml";

	/**
	 * 加载本地题目目录信息
	 * 1、优先读取Resource目录下的chapterinfo.xml
	 * 2、文件不存在时解析内置的R.xml.chapterinfo
     */
	public List<Chapter> loadChapters() {
		List<Chapter> chapters = null;
		// The directory is productPath with "Resource" appended directly.
		File file = new File(EverStarApplication.productPath + "Resource", FILENAME_QUESTION_INFO);
		if (file.exists()) {
			try {
				// 文件流输入流
				FileInputStream is = new FileInputStream(file);
				XmlPullParser parser = Xml.newPullParser(); // 调用xml的方法解析
				// The file is always decoded as UTF-8, whatever its XML declaration says.
				parser.setInput(is, "utf-8"); // 设置编码

				// Returns null when opening the file or setting up the parser throws one of the
				// two caught exceptions.
				chapters = parseChapters(parser); // 自定义解析方法，使用XmlPullParser解析XML文件，解析方法在上
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		} else {
			// Fallback path, used when no downloaded catalogue exists. It needs appContext, which
			// is set by getInstance.
			chapters = parseChapters(appContext.getResources().getXml(
					R.xml.chapterinfo));
		}
		return chapters;
	}

	/**
	 * 得到数据库版本
	 * @return everstarversion.xml中DBVersion的版本号，读取失败时为0
     */
	public float getDbVersion() {
		//解析更新的数据库版本号
		float version = 0;
		File file = new File(EverStarApplication.productPath
				+ File.separator + "Resource", "everstarversion.xml");
		if (file.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				// Namespace awareness does not affect the tag check below, which compares only the
				// element's local name.
				factory.setNamespaceAware(true);
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						// Only the first DBVersion tag counts, matched in any letter case. Its
						// first attribute is parsed as the version, whatever that attribute's name
						// is.
						if (tag.equalsIgnoreCase("DBVersion")) {
							version = Float.parseFloat(parser
									.getAttributeValue(0));
							// Returning here still runs the finally block, so the stream is closed
							// on every path.
							return version;
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}
					eventType = parser.next();

				}

			} catch (Exception e) {
				// A failure here, such as a missing attribute or a malformed number, leaves
				// version at 0.
				LogUtils.exceptionFor(ChapterInfoManager.class, e);
			} finally {
				try {
					// 关闭输入流
					if (is != null)
						is.close();
				} catch (IOException e) {
					LogUtils.exceptionFor(ChapterInfoManager.class,e);
				}
			}

		}

		// Reached when the file is absent, has no DBVersion tag, or reading it failed; in each
		// case the result is 0.
		return version;
	}
}
