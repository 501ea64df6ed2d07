/*
 * Defines the SQLite schema for the favorite table: an autoincrement _id key, text columns for
 * company, owner and category fields, and a unique CD_ID. onCreate runs the create statement on
 * the database it is given. onUpgrade logs a warning, drops the table and recreates it empty.
 */
package com.velbetor.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FavoriteTable {

	public static final String TABLE_FAVORITE = "favorite";

	public static final String COLUMN_EXTRA = "extra";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TIME = "time";

	public static final String COLUMN_ORDER_ITEM_ID = "order_id";

	public static final String COLUMN_PLACES = "places";

	public static final String COLUMN_LATITUDE = "latitude";
	public static final String COLUMN_LONGITUDE = "longitude";

	public static final String COLUMN_VENUES = "venues";

	/**
	 * Every column except _id is text. Because CD_ID is unique, a second row with the same CD_ID
	 * hits a constraint conflict rather than creating a duplicate.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_FAVORITE
			+ " (" + COLUMN_ID + " integer primary key autoincrement, " +

				"CD_ID text unique , " + "CD_name text , " + "CD_address text , "
			+ "CD_Cat_ID text , " + "CD_primaryNumber text , "
			+ "CD_secondaryNumber text, " + "CD_priority text , "
			+ "CD_isFeatured text , " + "CD_totalRating text , "
			+ "CD_totalRatingCount text , " + "CD_avgRating text , "
			+ "CD_owner_ID text , " +
			"CD_speciality text , " +

			"Owner_ID text , " + "Owner_name text , "
			+ "Owner_mobileNumber text , " + "Owner_address text, "
			+
			" categoryName text , subCategoryName text "

			+ " );";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * oldVersion and newVersion are only logged, so any version change discards every favorite
	 * row.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(FavoriteTable.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// IF EXISTS keeps the drop from failing when the table was never created.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
		onCreate(database);
	}

}
