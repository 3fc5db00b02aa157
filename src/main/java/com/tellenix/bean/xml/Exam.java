/*
 * Describes an exam node of the XML data: name, feature, score, hardness, a Test list and
 * extension fields. It also supplies TopicChapter's id, role and extvalue. Role and extvalue are
 * linked: role defaults to 4, and setRole rewrites extvalue for some roles, so calling setRole
 * after setExtvalue can overwrite the value just set. Name and feature are stored raw and have
 * their newlines stripped when read.
 */
package com.tellenix.bean.xml;

import java.util.List;

public class Exam extends TopicChapter {
    private String extName;

    public String getExtName() {
        return extName;
    }

    private int extvalue;

    @Override
    public int getExtvalue() {
        return extvalue;
    }

    private String feature;

    public String getFeature() {
        // Reading writes the newline-free text back into the field, so the stored feature changes
        // on the first get.
        feature = feature.replace("\n", "");
        return feature;
    }

    private double hardness;

    public double getHardness() {
        return hardness;
    }

    private int id;

    @Override
    public int getId() {
        return id;
    }

    private String name;

    public String getName() {
        // Same read-time stripping as getFeature: the stored name is replaced by its newline-free
        // form.
        name = name.replace("\n", "");
        return name;
    }

    /**
     * With the default of 4, setExtvalue on a fresh Exam stores 0 until setRole chooses another
     * role.
     */
    private int role = 4;

    @Override
    public int getRole() {
        return role;
    }

    private int score;

    public int getScore() {
        return score;
    }

    private List<Test> tests;

    public List<Test> getTests() {
        return tests;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    /**
     * The argument is kept only for role 2 or 3. Role 1 forces 100, role 4 forces 0, and any other
     * role leaves extvalue unchanged.
     */
    public void setExtvalue(int extvalue) {
        if (role == 1)
            this.extvalue = 100;
        if (role == 2)
            this.extvalue = extvalue;
        if (role == 3)
            this.extvalue = extvalue;
        if (role == 4)
            this.extvalue = 0;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setHardness(double hardness) {
        this.hardness = hardness;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        // Roles of 0 or below are ignored. For example, setRole(3) leaves extvalue at 100,
        // setRole(2) keeps the previous extvalue, and setRole(4) resets it to 0.
        if (role > 0) {
            this.role = role;
            if (this.role == 1)
                setExtvalue(100);
            else if (this.role == 3)
                setExtvalue(100);
            else if (this.role == 4)
                setExtvalue(0);
        }
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTests(List<Test> tests) {
        this.tests = tests;
    }
}
