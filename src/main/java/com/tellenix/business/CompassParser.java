/*
 * Loads a three-level guide tree of contents, groups and children from XML. It prefers a
 * compass.xml under the app's cache path and falls back to the bundled compass XML resource. Both
 * loaders walk pull-parser events with the same state: a start tag creates a node and takes its
 * name, and the matching end tag adds it to its parent and clears it. Tags must therefore nest as
 * compass, then content, then group, then child. findContentByName searches the loaded list by
 * substring, and the nested classes are plain Serializable holders.
 */
package com.tellenix.business;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.tellenix.exam.AppConstants;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 指南的解析器，解析配置文件
 *
 * 不再维护以及使用
 */
@Deprecated
public class CompassParser {

    /**
     * Loads the data afresh on every call, then returns the first content whose name contains key,
     * matching case-sensitively. An empty list gives null.
     */
    public static CompassContent findContentByName(Context context, String key) {
        List<CompassContent> list = loadCompassData(context);
        if (list == null) {
            loadCompassData(context);
        }
        CompassContent chapter = null;
        for (int i = 0; i < list.size(); i++) {
            chapter = list.get(i);
            if (chapter.getName().contains(key)) {
                break;
            }
        }
        return chapter;
    }

    public static List<CompassContent> loadCompassData(Context context) {
        List<CompassContent> list = new ArrayList<CompassContent>();
        // The cached copy wins whenever it exists, so the bundled resource is read only when no
        // cached file is present.
        File file = new File(AppConstants.cachePath + "Resource/compass.xml");
        if (file.exists()) {
            list = parseCompassFile(file);
        } else {
            XmlResourceParser parser = context.getResources().getXml(R.xml.compass);
            try {
                int parserEvent = parser.getEventType();
                CompassContent compassContent = null;
                CompassGroup compassGroup = null;
                CompassChild compassChild = null;

                while (parserEvent != XmlResourceParser.END_DOCUMENT) {
                    switch (parserEvent) {
                        case XmlResourceParser.START_TAG:
                            if (parser.getName() == null) {
                                break;
                            }
                            // A "compass" start tag starts a fresh list and drops anything
                            // gathered before it.
                            if (parser.getName().equals("compass")) {
                                list = new ArrayList<CompassContent>();
                            } else if (parser.getName().equals("content")) {
                                compassContent = new CompassContent();
                                compassContent.groups = new ArrayList<CompassGroup>();
                                // Steps onto the event right after the start tag and uses its text
                                // as the name. That event is consumed here, so the next() at the
                                // bottom of the loop moves past it.
                                parserEvent = parser.next();
                                parser.getText();
                                compassContent.setName(parser.getText());
                            } else if (parser.getName().equals("group")) {
                                compassGroup = new CompassGroup();
                                compassGroup.children = new ArrayList<CompassChild>();
                                // The group takes its name the same way: from the text event
                                // directly after its start tag.
                                parserEvent = parser.next();
                                parser.getText();
                                compassGroup.setName(parser.getText());
                            } else if (parser.getName().equals("child")) {
                                compassChild = new CompassChild();
                                // The child's name comes from its first attribute and is assigned
                                // directly to the field. Unlike setName, this keeps any newlines.
                                compassChild.name = parser.getAttributeValue(0);
                            }
                            break;
                        case XmlResourceParser.END_TAG:
                            if (parser.getName() == null) {
                                break;
                            }
                            // End tags attach the finished node to the parent still held in the
                            // local variables and then clear it, so the next sibling starts from
                            // null.
                            if (parser.getName().equals("content")) {
                                list.add(compassContent);
                                compassContent = null;
                            } else if (parser.getName().equals("group")) {
                                compassContent.groups.add(compassGroup);
                                compassGroup = null;
                            } else if (parser.getName().equals("child")) {
                                compassGroup.children.add(compassChild);
                                compassChild = null;
                            }
                            break;
                    }
                    parserEvent = parser.next();
                }
                LogUtils.logInfo("getCompassData", "size=" + list.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Reads the same structure from an external file as UTF-8 through a new pull parser.
     */
    public static List<CompassContent> parseCompassFile(File file) {
        List<CompassContent> list = new ArrayList<CompassContent>();
        try {
            InputStream inStream = new FileInputStream(file);

            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(inStream, "utf-8"); // 设置输入流 并指明编码方式
            // The list stays null until a "compass" start tag appears, so a file without that root
            // element makes this method return null.
            list = null;

            CompassContent compassContent = null;
            CompassGroup compassGroup = null;
            CompassChild compassChild = null;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName() == null) {
                            break;
                        }
                        if (parser.getName().equals("compass")) {
                            list = new ArrayList<CompassContent>();
                        } else if (parser.getName().equals("content")) {
                            compassContent = new CompassContent();
                            compassContent.groups = new ArrayList<CompassGroup>();
                            eventType = parser.next();
                            parser.getText();
                            compassContent.setName(parser.getText());
                        } else if (parser.getName().equals("group")) {
                            compassGroup = new CompassGroup();
                            compassGroup.children = new ArrayList<CompassChild>();
                            eventType = parser.next();
                            parser.getText();
                            compassGroup.setName(parser.getText());
                        } else if (parser.getName().equals("child")) {
                            compassChild = new CompassChild();
                            compassChild.name = parser.getAttributeValue(0);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName() == null) {
                            break;
                        }
                        if (parser.getName().equals("content")) {
                            list.add(compassContent);
                            compassContent = null;
                        } else if (parser.getName().equals("group")) {
                            compassContent.groups.add(compassGroup);
                            compassGroup = null;
                        } else if (parser.getName().equals("child")) {
                            compassGroup.children.add(compassChild);
                            compassChild = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
            LogUtils.logInfo("chapterinfo", "size=" + list.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Leaf level of the guide tree; setName strips newlines, though the parsers set the field
     * directly.
     */
    public static class CompassChild implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name.replace("\n", "");
            return;
        }
    }

    /**
     * Top level of the guide tree. The parsers create its groups list and append to it directly,
     * with no setter.
     */
    public static class CompassContent implements Serializable {

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name.replace("\n", "");
            return;
        }

        public List<CompassGroup> getGroups() {
            return groups;
        }

        private String name;
        private List<CompassGroup> groups;
    }

    /**
     * Exam summary whose name and feature are newline-stripped and written back on each read. No
     * method in this class assigns any of its fields.
     */
    public static class CompassExam implements Serializable {

        public String getName() {
            name = name.replace("\n", "");
            return name;
        }


        public String getFeature() {
            feature = feature.replace("\n", "");
            return feature;
        }


        public double getHardness() {
            return hardness;
        }


        public int getScore() {
            return score;
        }


        public List<CompassItem> getTests() {
            return tests;
        }

        private String name;
        private int score;
        private double hardness;
        private String feature;
        private List<CompassItem> tests;

    }

    /**
     * Middle level between content and child. The parsers create children and append to it
     * directly.
     */
    public static class CompassGroup implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name.replace("\n", "");
        }

        public List<CompassChild> getChildren() {
            return children;
        }

        private List<CompassChild> children;

    }

    /**
     * Named entry with a count. Nothing in this class assigns count, so it reads 0 after
     * construction.
     */
    public static class CompassItem implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private int count;

        public int getCount() {
            return count;
        }


    }

    /**
     * Has the same shape as CompassItem: a name with a setter and a count that nothing here
     * assigns.
     */
    public static class CompassTopic implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private int count;

        public int getCount() {
            return count;
        }


    }

    /**
     * Unit with a newline-stripped name and a CompassTopic list that nothing in this class fills.
     */
    public static class CompassUnit implements Serializable {
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name.replace("\n", "");
        }

        private String name;

        public List<CompassTopic> getTopics() {
            return topics;
        }

        private List<CompassTopic> topics;

    }
}
