/*
 * Defines the SQLite schema for the my_cart table and the create and upgrade steps for it.
 * onUpgrade drops and recreates the table, so every cart row is lost whatever the two version
 * numbers are.
 */
package com.velbetor.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MyCartTable {

	public static final String TABLE_MY_CART = "my_cart";

	public static final String COLUMN_ID = "_id";

	/**
	 * PD_ID is unique, so each product has at most one row, and count is an integer column beside
	 * the text fields.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_MY_CART
			+ " (" + COLUMN_ID + " integer primary key autoincrement, " +

				"PD_ID integer unique, " + "PD_name text , "
			+ "PD_category_name text , " + "PD_price text , "
			+ "PD_packaging text , " + "PD_CD_ID text, "
			+ "PD_PT_ID text , " + "PD_specifications text , " + "isRegular text , "
			+ "count integer" + ");";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(FavoriteTable.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// After the drop, onCreate rebuilds the same schema empty.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_CART);
		onCreate(database);
	}

}
