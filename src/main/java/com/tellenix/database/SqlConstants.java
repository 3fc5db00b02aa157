package com.tellenix.database;

/**
 * Both prefixes end with a space, so a table name or definition is appended directly.
 */
public class SqlConstants {

	/**
	 * Prefix command for creating tables
	 */
	public static final String   CREATE_TABLE_PREFIX        = "CREATE TABLE IF NOT EXISTS ";    

	/**
	 * Prefix command for droping tables
	 */
	public static final String   DROP_TABLE_PREFIX        = "DROP TABLE IF EXISTS ";  

}
