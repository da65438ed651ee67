/*
 * Tests the widget editor opened with a configure intent for a host widget created in setUp. It
 * covers saving text and size with a redraw, the color and gravity pickers feeding the saved row,
 * and the Format popup wrapping the selection in tags. It also covers Back asking for a second
 * press before discarding, the reminder dialog that stops after its positive button, and the rate
 * entry's market intent or toast. pick answers the picker the editor started last, so each call
 * must come right after the click that started that picker.
 */
package ru.telvotra.simpletextwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest
{
	private Application mContext;
	private ShadowAppWidgetManager mHost;
	private int mWidgetId;
	
	@Before
	public void setUp()
	{
		// Resets the singleton so the stored rows start empty in every test.
		ReflectionHelpers.setStaticField(WidgetDataSource.class, "mInstance", null);
		mContext = RuntimeEnvironment.getApplication();
		mHost = shadowOf(AppWidgetManager.getInstance(mContext));
		// A real host widget lets a save redraw it and lets the test read the redrawn view.
		mWidgetId = mHost.createWidget(SimpleTextWidget.class, R.layout.widget_layout);
	}
	
	private WidgetActivity openEditor()
	{
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
		return Robolectric.buildActivity(WidgetActivity.class, configure).setup().get();
	}
	
	private WidgetDataSource.WidgetData storedRow()
	{
		// Assumes this widget's row is the only one stored, and checks its id.
		WidgetDataSource.WidgetData data = WidgetDataSource.instance(mContext).getAllWidgetsData().get(0);
		assertEquals(mWidgetId, data.id);
		return data;
	}
	
	/** Answers the picker that the editor started last. */
	private void pick(WidgetActivity editor, Class<?> picker, String extra, int value)
	{
		// getNextStartedActivityForResult removes the request it returns, so each pick pairs with
		// exactly one started picker.
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(picker.getName(), request.getComponent().getClassName());
		// Delivers the answer as if the picker had finished with RESULT_OK and the extra.
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(extra, value));
	}
	
	@Test
	public void saveStoresTheWidgetAndRedrawsIt()
	{
		WidgetActivity editor = openEditor();
		((EditText)editor.findViewById(R.id.edit_text)).setText("Hello");
		((EditText)editor.findViewById(R.id.edit_size)).setText("25");
		shadowOf(editor).clickMenuItem(R.id.menuitem_save);
		
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals(mWidgetId, shadowOf(editor).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(editor.isFinishing());
		assertEquals("Hello", storedRow().text);
		assertEquals(25, storedRow().size);
		// Runs queued main-thread work, after which the host's view must show the saved text.
		shadowOf(Looper.getMainLooper()).idle();
		TextView shown = (TextView)mHost.getViewFor(mWidgetId).findViewById(R.id.centercenter);
		assertEquals("Hello", shown.getText().toString());
	}
	
	@Test
	public void picksLandInTheSavedRow()
	{
		WidgetActivity editor = openEditor();
		editor.findViewById(R.id.button_fontColor).performClick();
		// The two color picks go to the font color and the back color in the order the buttons
		// were clicked. The stored values must match exactly, alpha included.
		pick(editor, ColorActivity.class, "color", 0xFF123456);
		editor.findViewById(R.id.button_backColor).performClick();
		pick(editor, ColorActivity.class, "color", 0x80654321);
		editor.findViewById(R.id.button_gravity).performClick();
		pick(editor, GravityActivity.class, "gravity", SimpleTextWidget.GRAVITY_TOP_RIGHT);
		shadowOf(editor).clickMenuItem(R.id.menuitem_save);
		
		assertEquals(0xFF123456, storedRow().fontColor);
		assertEquals(0x80654321, storedRow().backColor);
		assertEquals(SimpleTextWidget.GRAVITY_TOP_RIGHT, storedRow().gravity);
	}
	
	/** Selects start to end, opens Format and picks the list's item. */
	private void format(WidgetActivity editor, int start, int end, int item)
	{
		EditText text = (EditText)editor.findViewById(R.id.edit_text);
		text.setSelection(start, end);
		editor.findViewById(R.id.button_format).performClick();
		// The format list appears as a popup window whose content is a ListView with one row per
		// entry in the formats array.
		ListView formats = (ListView)shadowOf(mContext).getLatestPopupWindow().getContentView();
		assertEquals(mContext.getResources().getStringArray(R.array.formats).length, formats.getCount());
		formats.performItemClick(null, item, item);
	}
	
	@Test
	public void formatWrapsTheSelectionInTags()
	{
		WidgetActivity editor = openEditor();
		EditText text = (EditText)editor.findViewById(R.id.edit_text);
		text.setText("say hello");
		// Selecting 4 to 9 ("hello") with item 0 gives "say <b>hello</b>". The cursor is expected
		// at 7, just after "<b>".
		format(editor, 4, 9, 0);
		assertEquals("say <b>hello</b>", text.getText().toString());
		assertEquals(7, text.getSelectionStart());
		
		// Now 7 to 12 is "hello" inside the bold tags. Item 7 needs a color, so the text changes
		// only once the color pick answers.
		format(editor, 7, 12, 7);
		pick(editor, ColorActivity.class, "color", 0x80FF0000);
		// The color 0x80FF0000 is written as #FF0000, without its alpha byte. The cursor lands at
		// 29: 7 plus the 22 characters of the opening font tag.
		assertEquals("say <b><font color=\"#FF0000\">hello</font></b>", text.getText().toString());
		assertEquals(29, text.getSelectionStart());
	}
	
	@Test
	public void backAsksForASecondPressThenDiscards()
	{
		WidgetActivity editor = openEditor();
		((EditText)editor.findViewById(R.id.edit_text)).setText("changed");
		// The first Back after a change only shows a toast and keeps the editor open.
		editor.onBackPressed();
		assertEquals(mContext.getString(R.string.toast_discard_changes), ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		// Discarding stores no row for the widget.
		assertTrue(WidgetDataSource.instance(mContext).getAllWidgetsData().isEmpty());
	}
	
	@Test
	public void reminderShowsUntilDoNotRemind()
	{
		openEditor();
		// Opening the editor shows the reminder dialog.
		AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(reminder.isShowing());
		assertEquals(mContext.getString(R.string.dialog_new_version_message), shadowOf(reminder).getMessage().toString());
		// The positive button stops the reminder. Afterwards the count of shown dialogs must not
		// grow when the editor is opened again.
		reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		
		int shown = ShadowDialog.getShownDialogs().size();
		openEditor();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
	
	@Test
	public void rateAppOpensTheMarketOrShowsAToast()
	{
		WidgetActivity editor = openEditor();
		shadowOf(editor).clickMenuItem(R.id.menuitem_rate_app);
		Intent market = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=ru.telvotra.simpletextwidget", market.getDataString());
		
		// From here on, starts that nothing resolves throw, so the rate entry falls back to its
		// toast.
		shadowOf(mContext).checkActivities(true);
		shadowOf(editor).clickMenuItem(R.id.menuitem_rate_app);
		assertEquals(mContext.getString(R.string.play_notfound), ShadowToast.getTextOfLatestToast());
	}
}
