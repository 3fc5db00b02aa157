package com.tellenix.database.table;

/**
 * Columns of UserInfo, the user table of older versions, read once to carry the user over.
 */
public final class UserInfoColumns {

	/**
	 * Names only; this class creates no table.
	 */
	public static final String USER_ACCOUNT = "UserAccount";
	public static final String USER_TOKEN = "UserToken";
	public static final String USER_PRODUCT = "UserProduct";
}
