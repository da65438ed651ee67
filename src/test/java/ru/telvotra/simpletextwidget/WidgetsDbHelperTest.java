/*
 * Builds the widgets database as versions one and two had it, with one row each, then opens it
 * through WidgetDataSource so the helper upgrades it. The test checks that the row survives.
 * Version one had a single color column, which must come back as the font color with back color 0.
 * Version two's separate colors must both carry over, and locked must read false after either
 * upgrade.
 */
package ru.telvotra.simpletextwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetsDbHelperTest
{
	/**
	 * Index version - 1 picks each version's schema and its matching row.
	 */
	private static final String[] OLD_TABLES = {
		"create table widgets(id integer primary key, text text not null, gravity integer not null, color integer not null, size integer not null);",
		"create table widgets(id integer primary key, text text not null, gravity integer not null, font_color integer not null, back_color integer not null, size integer not null);" };
	private static final String[] OLD_ROWS = {
		"insert into widgets values (7, 'old', 48, -65536, 14);",
		"insert into widgets values (7, 'old', 48, -65536, -16776961, 14);" };
	
	@Test
	public void upgradeKeepsTheRowsOfVersionsOneAndTwo()
	{
		Context context = RuntimeEnvironment.getApplication();
		for (int version = 1; version <= 2; version++)
		{
			// Deleting the file first makes each pass start from that version's table alone.
			context.deleteDatabase("widgets.db");
			SQLiteDatabase db = context.openOrCreateDatabase("widgets.db", 0, null);
			db.execSQL(OLD_TABLES[version - 1]);
			db.execSQL(OLD_ROWS[version - 1]);
			// The stored version number is what marks the file as old for the helper.
			db.setVersion(version);
			db.close();
			
			// The singleton is cleared so instance() opens the rebuilt file instead of reusing the
			// previous pass's instance.
			ReflectionHelpers.setStaticField(WidgetDataSource.class, "mInstance", null);
			WidgetDataSource.WidgetData data = new WidgetDataSource.WidgetData();
			data.id = 7;
			WidgetDataSource.instance(context).getWidgetData(data);
			assertEquals("old", data.text);
			assertEquals(48, data.gravity);
			assertEquals(-65536, data.fontColor);
			assertEquals(version == 1 ? 0 : -16776961, data.backColor);
			assertEquals(14, data.size);
			assertFalse(data.locked);
		}
	}
}
