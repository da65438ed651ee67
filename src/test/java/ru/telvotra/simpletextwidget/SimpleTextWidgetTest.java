/*
 * Exercises SimpleTextWidget against Robolectric's widget host. placeWidget creates a host widget,
 * stores a full row for it and runs onUpdate; the tests then inspect the views the host inflated.
 * They check that only the view for the stored gravity shows, with the row's text, size and
 * colors. They also check that a tap opens the editor unless the row is locked, and that a delete
 * broadcast removes the row.
 */
package ru.telvotra.simpletextwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SimpleTextWidgetTest
{
	private Application mContext;
	private AppWidgetManager mManager;
	private ShadowAppWidgetManager mHost;
	
	@Before
	public void setUp()
	{
		// Resets the singleton so each test sees only its own rows.
		ReflectionHelpers.setStaticField(WidgetDataSource.class, "mInstance", null);
		mContext = RuntimeEnvironment.getApplication();
		mManager = AppWidgetManager.getInstance(mContext);
		mHost = shadowOf(mManager);
	}
	
	private int placeWidget(String text, int gravity, boolean locked)
	{
		// The host assigns the id, and the row is stored under that id so onUpdate can find its
		// data.
		int id = mHost.createWidget(SimpleTextWidget.class, R.layout.widget_layout);
		WidgetDataSource.WidgetData data = new WidgetDataSource.WidgetData();
		data.id = id;
		data.text = text;
		data.gravity = gravity;
		data.fontColor = Color.RED;
		data.backColor = Color.BLUE;
		data.size = 31;
		data.locked = locked;
		WidgetDataSource.instance(mContext).setWidgetData(data);
		// Called by hand to push the stored row into the host's views.
		new SimpleTextWidget().onUpdate(mContext, mManager, new int[] { id });
		return id;
	}
	
	@Test
	public void drawsTheStoredTextAtItsGravityOnly()
	{
		// The text mixes a newline and a bold tag. The expected "one\ntwo" means the tag is
		// dropped and the line break kept.
		View widget = mHost.getViewFor(placeWidget("one\n<b>two</b>", SimpleTextWidget.GRAVITY_BOTTOM_RIGHT, false));
		
		TextView text = (TextView)widget.findViewById(R.id.bottomright);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("one\ntwo", text.getText().toString());
		// Size 31 is in sp, so the expected pixel size is converted with the display metrics. The
		// 0.01 delta allows for float rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 31, mContext.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertEquals(Color.BLUE, ((ColorDrawable)text.getBackground()).getColor());
		// These are the eight other gravity views, and all of them must be hidden.
		int[] others = { R.id.topleft, R.id.topcenter, R.id.topright, R.id.centerleft, R.id.centercenter, R.id.centerright, R.id.bottomleft, R.id.bottomcenter };
		for (int other : others)
			assertEquals(View.GONE, widget.findViewById(other).getVisibility());
	}
	
	@Test
	public void aTapOpensTheEditorUnlessLocked()
	{
		int id = placeWidget("text", SimpleTextWidget.GRAVITY_CENTER_CENTER, false);
		mHost.getViewFor(id).findViewById(R.id.centercenter).performClick();
		// Runs queued main-thread work so any start caused by the click is recorded before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent editor = shadowOf(mContext).getNextStartedActivity();
		assertEquals(WidgetActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(id, editor.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		
		int locked = placeWidget("text", SimpleTextWidget.GRAVITY_CENTER_CENTER, true);
		mHost.getViewFor(locked).findViewById(R.id.centercenter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A locked row's tap must start nothing, so no started activity is queued.
		assertNull(shadowOf(mContext).getNextStartedActivity());
	}
	
	@Test
	public void removingAWidgetDropsItsRow()
	{
		int id = placeWidget("text", SimpleTextWidget.GRAVITY_CENTER_CENTER, false);
		// The delete broadcast carrying the id is passed straight to onReceive.
		new SimpleTextWidget().onReceive(mContext, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		assertTrue(WidgetDataSource.instance(mContext).getAllWidgetsData().isEmpty());
	}
}
