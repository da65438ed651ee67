/*
 * Defines the widgets table and how its layout is created and migrated through SQLiteOpenHelper. A
 * new database gets the version 3 layout straight from onCreate. An older one is brought forward
 * in onUpgrade, which runs the steps between the old and new versions in order. The public column
 * names are the ones WidgetDataSource builds its queries from.
 */
package ru.telvotra.simpletextwidget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WidgetsDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "widgets.db";
	/**
	 * Raising this number makes the next open call onUpgrade; onCreate must then build the layout
	 * for the new number.
	 */
	private static final int DATABASE_VERSION = 3;

	public static final String TABLE_WIDGETS = "widgets";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_TEXT = "text";
	public static final String COLUMN_GRAVITY = "gravity";
	public static final String COLUMN_FONTCOLOR = "font_color";
	public static final String COLUMN_BACKCOLOR = "back_color";
	public static final String COLUMN_SIZE = "size";
	public static final String COLUMN_LOCKED = "locked";

	/**
	 * The version 2 layout is kept only so upgrade1to2 can rebuild the table before upgrade2to3
	 * adds the locked column.
	 */
	private static final String WIDGETS_TABLE_CREATE_V2 = "create table " + TABLE_WIDGETS + "(" + COLUMN_ID
			+ " integer primary key, " + COLUMN_TEXT + " text not null, " + COLUMN_GRAVITY + " integer not null, "
			+ COLUMN_FONTCOLOR + " integer not null, " + COLUMN_BACKCOLOR + " integer not null, " + COLUMN_SIZE
			+ " integer not null);";
	private static final String WIDGETS_TABLE_CREATE_V3 = "create table " + TABLE_WIDGETS + "( " + COLUMN_ID
			+ " integer primary key, " + COLUMN_TEXT + " text not null, " + COLUMN_GRAVITY + " integer not null, "
			+ COLUMN_FONTCOLOR + " integer not null, " + COLUMN_BACKCOLOR + " integer not null, " + COLUMN_SIZE
			+ " integer not null," + COLUMN_LOCKED + " integer not null);";

	public WidgetsDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(WIDGETS_TABLE_CREATE_V3);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// From 1 to 3, both steps run in turn; from 2 to 3, only the locked column is added.
		switch (oldVersion) {
		case 1:
			switch (newVersion) {
			case 2:
				upgrade1to2(db);
				break;
			case 3:
				upgrade1to2(db);
				upgrade2to3(db);
				break;
			}
			break;
		case 2:
			switch (newVersion) {
			case 3:
				upgrade2to3(db);
				break;
			}
			break;
		}
	}

	private void upgrade1to2(SQLiteDatabase db) {
		// The table is rebuilt: moved aside under a temporary name, recreated in the version 2
		// layout, filled from the old rows, then dropped.
		db.execSQL("alter table " + TABLE_WIDGETS + " rename to tmp_" + TABLE_WIDGETS + ";");
		db.execSQL(WIDGETS_TABLE_CREATE_V2);
		// Columns copy by position: the old single color goes into font_color, and 0 (transparent)
		// goes into back_color.
		db.execSQL("insert into " + TABLE_WIDGETS + " select id,text,gravity,color,0,size" + " from tmp_"
				+ TABLE_WIDGETS + ";");
		db.execSQL("drop table tmp_" + TABLE_WIDGETS + ";");
	}

	private void upgrade2to3(SQLiteDatabase db) {
		// The default 0 fills the not null column for rows that already exist, so existing widgets
		// start unlocked.
		db.execSQL("alter table " + TABLE_WIDGETS + " add column " + COLUMN_LOCKED + " integer not null default 0;");
	}
}
