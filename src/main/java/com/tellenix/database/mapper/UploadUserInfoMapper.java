/*
 * Turns one row of the pending-upload table into an UploadUserInfo; the row number passed in is
 * not used.
 */
package com.tellenix.database.mapper;

import android.database.Cursor;

import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.database.SQLiteTemplate;

/**
 * Maps a row of UserInfoUpload to the change it records.
 */
public class UploadUserInfoMapper implements SQLiteTemplate.RowMapper<UploadUserInfo> {

	@Override
	public UploadUserInfo mapRow(Cursor cursor, int row) {
		UploadUserInfo info = new UploadUserInfo();
		// The QuestionId column is stored in the bean's testid field.
		info.testid = cursor.getInt(cursor.getColumnIndex("QuestionId"));
		info.tableinfo = cursor.getInt(cursor.getColumnIndex("InfoTable"));
		info.operflag = cursor.getInt(cursor.getColumnIndex("OperFlag"));
		info.mynote = cursor.getString(cursor.getColumnIndex("MyNote"));
		return info;
	}
}
