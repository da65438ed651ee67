/*
 * Checks that each setting reaches the code that reads it. The default text must show on a widget
 * saved with empty text, and save-on-back must make the editor store on a single Back. The about
 * entries must start their intents or, when no app can take them, show a toast. Each test starts
 * from a fresh data source singleton and a newly set-up settings activity.
 */
package ru.telvotra.simpletextwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GlobalSettingsActivityTest
{
	private Application mContext;
	private GlobalSettingsActivity mSettings;
	
	@Before
	public void setUp()
	{
		// Resets the singleton so rows from other tests don't carry over.
		ReflectionHelpers.setStaticField(WidgetDataSource.class, "mInstance", null);
		mContext = RuntimeEnvironment.getApplication();
		mSettings = Robolectric.buildActivity(GlobalSettingsActivity.class).setup().get();
	}
	
	@SuppressWarnings("deprecation")
	private Preference preference(int keyId)
	{
		// findPreference on PreferenceActivity is deprecated, hence the suppression. Keys come
		// from the same string resources the activity compares against.
		return mSettings.findPreference(mContext.getString(keyId));
	}
	
	/** Taps the preference's row in the settings list. */
	private void click(int keyId)
	{
		// Clicks the list row rather than the Preference object, so the click goes through the
		// same item-click path as a tap. If the key is not in the list, nothing is clicked.
		ListView list = mSettings.getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) == preference(keyId))
				list.performItemClick(null, i, i);
	}
	
	@Test
	public void theDefaultTextShowsOnAWidgetWithNoText()
	{
		((EditTextPreference)preference(R.string.key_default_text)).setText("Set in the settings");
		
		AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
		ShadowAppWidgetManager host = shadowOf(manager);
		int id = host.createWidget(SimpleTextWidget.class, R.layout.widget_layout);
		WidgetDataSource.WidgetData data = new WidgetDataSource.WidgetData();
		WidgetDataSource.instance(mContext).getWidgetData(data);
		data.id = id;
		// Empty text is the case that makes the widget fall back to the default text.
		data.text = "";
		WidgetDataSource.instance(mContext).setWidgetData(data);
		// onUpdate is called by hand to draw the stored row into the host's view.
		new SimpleTextWidget().onUpdate(mContext, manager, new int[] { id });
		
		TextView shown = (TextView)host.getViewFor(id).findViewById(R.id.centercenter);
		assertEquals("Set in the settings", shown.getText().toString());
	}
	
	@Test
	public void saveOnBackMakesBackSave()
	{
		((CheckBoxPreference)preference(R.string.key_save_on_back)).setChecked(true);
		
		Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
		// Widget 5 has no stored row before the editor opens.
		WidgetActivity editor = Robolectric.buildActivity(WidgetActivity.class, configure).setup().get();
		((EditText)editor.findViewById(R.id.edit_text)).setText("kept");
		// With the checkbox set, one Back press must both finish the editor and store the typed
		// text.
		editor.onBackPressed();
		
		assertTrue(editor.isFinishing());
		assertEquals("kept", WidgetDataSource.instance(mContext).getAllWidgetsData().get(0).text);
	}
	
	@Test
	public void aboutEntriesStartTheirAppsOrShowAToast()
	{
		click(R.string.key_email_author);
		Intent email = shadowOf(mSettings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:" + mContext.getString(R.string.author_email), email.getDataString());
		click(R.string.key_rate_app);
		// The market URI ends with the app's package name.
		assertEquals("market://details?id=ru.telvotra.simpletextwidget", shadowOf(mSettings).getNextStartedActivity().getDataString());
		
		// checkActivities(true) makes Robolectric's startActivity throw ActivityNotFoundException
		// for intents that nothing resolves, which reaches the toast branch.
		shadowOf(mContext).checkActivities(true);
		click(R.string.key_email_author);
		assertEquals(mContext.getString(R.string.toast_email_not_found), ShadowToast.getTextOfLatestToast());
	}
}
