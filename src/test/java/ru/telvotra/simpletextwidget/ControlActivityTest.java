/*
 * Checks the launcher list screen against rows written straight into WidgetDataSource. It covers
 * each row's title and lock icon, the title tap that opens the editor for that widget, the lock
 * tap that rewrites the stored row, and the settings menu entry. It also checks that the empty
 * view shows when nothing is stored.
 */
package ru.telvotra.simpletextwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest
{
	private Application mContext;
	
	@Before
	public void setUp()
	{
		// The data source is a static singleton. Clearing mInstance makes instance() build a new
		// one for this test's application instead of reusing an earlier test's.
		ReflectionHelpers.setStaticField(WidgetDataSource.class, "mInstance", null);
		mContext = RuntimeEnvironment.getApplication();
	}
	
	private void store(int id, String text, boolean locked)
	{
		WidgetDataSource.WidgetData data = new WidgetDataSource.WidgetData();
		data.id = id;
		// The row is fetched before text and locked are overwritten, so the other fields keep what
		// getWidgetData put in them when setWidgetData writes the row.
		WidgetDataSource.instance(mContext).getWidgetData(data);
		data.text = text;
		data.locked = locked;
		WidgetDataSource.instance(mContext).setWidgetData(data);
	}
	
	private int lockImage(View row)
	{
		// Returns the resource id the lock button's drawable was created from, which tells the
		// lock image from the unlock image.
		return shadowOf(((ImageButton)row.findViewById(R.id.button_lock)).getDrawable()).getCreatedFromResId();
	}
	
	@Test
	public void listsTheWidgetsWithTheirLocks()
	{
		store(3, "first", false);
		store(4, "second", true);
		ControlActivity control = Robolectric.buildActivity(ControlActivity.class).setup().get();
		// Runs the queued main-thread work so the rows exist before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView)control.findViewById(R.id.widgets_list);
		assertEquals(View.GONE, control.findViewById(R.id.no_widgets).getVisibility());
		assertEquals("first", ((TextView)list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("second", ((TextView)list.getChildAt(1).findViewById(R.id.title)).getText().toString());
		assertEquals(R.drawable.unlock, lockImage(list.getChildAt(0)));
		assertEquals(R.drawable.lock, lockImage(list.getChildAt(1)));
		
		// Tapping the second row's title is expected to start WidgetActivity for that row's widget
		// id, 4.
		list.getChildAt(1).findViewById(R.id.title).performClick();
		Intent editor = shadowOf(control).getNextStartedActivity();
		assertEquals(WidgetActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(4, editor.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		
		// Tapping the first row's lock, which starts unlocked, must flip both its icon and the
		// stored flag of widget 3.
		list.getChildAt(0).findViewById(R.id.button_lock).performClick();
		// The looper is idled again so the redrawn row is in place before its icon is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.lock, lockImage(list.getChildAt(0)));
		WidgetDataSource.WidgetData first = new WidgetDataSource.WidgetData();
		first.id = 3;
		WidgetDataSource.instance(mContext).getWidgetData(first);
		assertTrue(first.locked);
		
		shadowOf(control).clickMenuItem(R.id.menuitem_settings);
		assertEquals(GlobalSettingsActivity.class.getName(), shadowOf(control).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void showsNoWidgetsWhenThereAreNone()
	{
		ControlActivity control = Robolectric.buildActivity(ControlActivity.class).setup().get();
		assertEquals(View.VISIBLE, control.findViewById(R.id.no_widgets).getVisibility());
		// No row was stored in this test, so the list is hidden and the empty view takes its
		// place.
		assertEquals(View.GONE, control.findViewById(R.id.widgets_list).getVisibility());
	}
}
