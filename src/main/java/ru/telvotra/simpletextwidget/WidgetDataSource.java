/*
 * Keeps each widget's display settings in a SQLite table and hands them out through one shared
 * instance. The first call to instance() builds the object, which opens the database through
 * WidgetsDbHelper and caches the default text and size from resources. setWidgetData writes a
 * whole record keyed by widget id. getWidgetData fills a caller's object in place, or uses
 * defaults when no row exists. getAllWidgetsData reads every row, and both read paths map columns
 * to fields through fillStruct.
 */
package ru.telvotra.simpletextwidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

public class WidgetDataSource {

	// Singleton
	public static WidgetDataSource instance(Context context) {
		// Checked twice: the outer check skips the lock once the object exists, and the inner one
		// stops two threads that both saw null from each building one. The field is volatile, so the
		// outer check never sees a reference to an object that is still being built.
		if (mInstance == null)
			synchronized (WidgetDataSource.class) {
				if (mInstance == null)
					mInstance = new WidgetDataSource(context);
			}
		return mInstance;
	}

	private static volatile WidgetDataSource mInstance;

	private SQLiteDatabase db;
	/**
	 * Set in the constructor from resources and read only by getWidgetData when a widget has no
	 * saved row.
	 */
	private static String mDefaultText;
	private static int mDefaultSize;

	private WidgetDataSource(Context context) {
		// Opening the database runs WidgetsDbHelper's onCreate or onUpgrade if the file is new or
		// older than its version.
		db = new WidgetsDbHelper(context).getWritableDatabase();
		mDefaultText = context.getString(R.string.default_text);
		mDefaultSize = context.getResources().getInteger(R.integer.default_size);
	}

	public void setWidgetData(WidgetData data) {
		ContentValues values = new ContentValues();
		values.put(WidgetsDbHelper.COLUMN_ID, data.id);
		values.put(WidgetsDbHelper.COLUMN_GRAVITY, data.gravity);
		values.put(WidgetsDbHelper.COLUMN_FONTCOLOR, data.fontColor);
		values.put(WidgetsDbHelper.COLUMN_BACKCOLOR, data.backColor);
		values.put(WidgetsDbHelper.COLUMN_SIZE, data.size);
		values.put(WidgetsDbHelper.COLUMN_TEXT, data.text);
		values.put(WidgetsDbHelper.COLUMN_LOCKED, data.locked ? 1 : 0);
		// The id column is the primary key, so saving an existing id replaces the old row; this
		// one call serves as both insert and update.
		db.insertWithOnConflict(WidgetsDbHelper.TABLE_WIDGETS, WidgetsDbHelper.COLUMN_ID, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Fills the given object in place and uses only data.id as input, so the caller must set the
	 * id first.
	 */
	public void getWidgetData(WidgetData data) {
		String[] columns = { WidgetsDbHelper.COLUMN_ID, WidgetsDbHelper.COLUMN_TEXT, WidgetsDbHelper.COLUMN_GRAVITY,
				WidgetsDbHelper.COLUMN_FONTCOLOR, WidgetsDbHelper.COLUMN_BACKCOLOR, WidgetsDbHelper.COLUMN_SIZE,
				WidgetsDbHelper.COLUMN_LOCKED };
		Cursor cursor = db.query(WidgetsDbHelper.TABLE_WIDGETS, columns, WidgetsDbHelper.COLUMN_ID + " = " + data.id,
				null, null, null, null);
		// With no stored row, for example a widget that was never saved, the text is the default
		// text, centred, white on transparent, at the default size.
		if (cursor.getCount() == 0) {
			cursor.close();
			data.text = mDefaultText;
			data.gravity = Gravity.CENTER;
			data.fontColor = Color.WHITE;
			data.backColor = Color.TRANSPARENT;
			data.size = mDefaultSize;
			return;
		}
		// A new cursor sits before the first row, so it must be moved before reading; only that
		// first row is read.
		cursor.moveToFirst();
		fillStruct(data, cursor);
		cursor.close();
	}

	public void deleteWidget(int widgetId) {
		db.delete(WidgetsDbHelper.TABLE_WIDGETS, WidgetsDbHelper.COLUMN_ID + " = " + widgetId, null);
	}

	public List<WidgetData> getAllWidgetsData() {
		List<WidgetData> result = new ArrayList<WidgetData>();
		String[] columns = { WidgetsDbHelper.COLUMN_ID, WidgetsDbHelper.COLUMN_TEXT, WidgetsDbHelper.COLUMN_GRAVITY,
				WidgetsDbHelper.COLUMN_FONTCOLOR, WidgetsDbHelper.COLUMN_BACKCOLOR, WidgetsDbHelper.COLUMN_SIZE,
				WidgetsDbHelper.COLUMN_LOCKED };
		Cursor cursor = db.query(WidgetsDbHelper.TABLE_WIDGETS, columns, null, null, null, null, null);
		cursor.moveToFirst();
		// The loop runs once per row and advances after each read; an empty table gives count 0
		// and an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			WidgetData data = new WidgetData();
			fillStruct(data, cursor);
			result.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Columns are looked up by name, so the order of the requested columns does not matter.
	 */
	private void fillStruct(WidgetData data, Cursor cursor) {
		data.id = cursor.getInt(cursor.getColumnIndex(WidgetsDbHelper.COLUMN_ID));
		data.text = cursor.getString(cursor.getColumnIndex(WidgetsDbHelper.COLUMN_TEXT));
		data.gravity = cursor.getInt(cursor.getColumnIndex(WidgetsDbHelper.COLUMN_GRAVITY));
		data.fontColor = cursor.getInt(cursor.getColumnIndex(WidgetsDbHelper.COLUMN_FONTCOLOR));
		data.backColor = cursor.getInt(cursor.getColumnIndex(WidgetsDbHelper.COLUMN_BACKCOLOR));
		data.size = cursor.getInt(cursor.getColumnIndex(WidgetsDbHelper.COLUMN_SIZE));
		// The flag is stored as 0 or 1, so any positive value reads as locked.
		data.locked = (cursor.getInt(cursor.getColumnIndex(WidgetsDbHelper.COLUMN_LOCKED)) > 0);
	}

	/* Класс содержащий данные виджета */
	public static class WidgetData {
		public int id;
		public String text;
		/**
		 * Holds Gravity flags, such as Gravity.CENTER by default.
		 */
		public int gravity;
		/**
		 * Colours are packed ARGB ints as used by android.graphics.Color.
		 */
		public int fontColor;
		public int backColor;
		public int size;
		public boolean locked;
	}
}
