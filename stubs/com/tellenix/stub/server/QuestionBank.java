/*
 * Part of the stand-in for the app's backend (see StubServer): the question bank the server publishes, the same
 * one the app ships (src/main/assets/Resource.zip, read from the working directory or else from the classpath;
 * its source is src/main/bank). It holds the zip's entries, and the questions of its db's DataBaseTest table,
 * read with the SQLite of the Android runtime the server runs beside.
 */
package com.tellenix.stub.server;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class QuestionBank {

    /** A question (or sub-question) of the bank. */
    public static final class Question {
        public final int id;
        public final int subId;
        /** ChartperId: the chapter item or paper it belongs to */
        public final int chapterId;
        /** MainTestItem: 1 chapter practice, 2 mock, 3 past, 4 forecast papers */
        public final int source;
        /** a TopicType letter */
        public final String type;
        /** the right option letters ("" for analysis questions) */
        public final String answer;
        /** the question's text, decoded */
        public final String subject;

        Question(int id, int subId, int chapterId, int source, String type, String answer, String subject) {
            this.id = id;
            this.subId = subId;
            this.chapterId = chapterId;
            this.source = source;
            this.type = type;
            this.answer = answer;
            this.subject = subject;
        }
    }

    private static QuestionBank shipped;

    private final byte[] zip;
    private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
    private final List<Question> questions = new ArrayList<Question>();
    private String dbName;

    /** The bank the app ships. */
    public static synchronized QuestionBank shipped() throws IOException {
        if (shipped == null) {
            shipped = new QuestionBank(StubServer.readAll(openShipped()));
        }
        return shipped;
    }

    private static InputStream openShipped() throws IOException {
        File file = new File("src/main/assets/Resource.zip");
        if (file.exists()) {
            return new FileInputStream(file);
        }
        InputStream in = QuestionBank.class.getClassLoader().getResourceAsStream("assets/Resource.zip");
        if (in == null) {
            in = QuestionBank.class.getClassLoader().getResourceAsStream("Resource.zip");
        }
        if (in == null) {
            throw new IOException("Resource.zip not found");
        }
        return in;
    }

    public QuestionBank(byte[] zip) throws IOException {
        this.zip = zip;
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
            entries.put(e.getName(), StubServer.readAll(in));
            if (e.getName().endsWith(".db")) {
                dbName = e.getName();
            }
        }
        in.close();
        if (dbName != null) {
            readQuestions(entries.get(dbName));
        }
    }

    private void readQuestions(byte[] db) throws IOException {
        File file = File.createTempFile("bank", ".db");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(db);
            out.close();
            SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor c = sqlite.rawQuery("SELECT QuestionId, IFNULL(SubQuestionId, 0), ChartperId, MainTestItem,"
                    + " QuestionType, QuestionAnswer, TestSubject FROM DataBaseTest ORDER BY rowid", null);
            while (c.moveToNext()) {
                questions.add(new Question(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4),
                        c.getString(5) == null ? "" : c.getString(5), decode(c.getString(6))));
            }
            c.close();
            sqlite.close();
        } finally {
            file.delete();
        }
    }

    /** the bank's text columns hold the hex of their UTF-8 bytes */
    static String decode(String hex) {
        if (hex == null) {
            return "";
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /** the zip itself */
    public byte[] zip() {
        return zip;
    }

    /** an entry of the zip (e.g. "everstarversion.xml"), or null */
    public byte[] entry(String name) {
        return entries.get(name);
    }

    /** the product the bank is for: the name of its db, e.g. XIAOXUEJIAOSHIZG */
    public String product() {
        return dbName == null ? null : dbName.substring(0, dbName.length() - ".db".length());
    }

    /** every question, in the bank's order */
    public List<Question> questions() {
        return Collections.unmodifiableList(questions);
    }

    /** the questions of a chapter item or paper, in the bank's order */
    public List<Question> chapter(int chapterId) {
        List<Question> list = new ArrayList<Question>();
        for (Question q : questions) {
            if (q.chapterId == chapterId) {
                list.add(q);
            }
        }
        return list;
    }

    /** the question of that id, or null */
    public Question question(int id) {
        for (Question q : questions) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }
}
