/*
 * Renders each home-screen instance of the widget from its stored settings. The layout holds nine
 * text views, one per placement. onUpdate hides them all, then styles and shows only the one that
 * matches the widget's gravity, and makes a tap on it send a broadcast carrying the widget id to
 * EditReceiver. onDeleted drops the stored settings of removed widgets.
 */
package ru.telvotra.simpletextwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Hashtable;

public class SimpleTextWidget extends AppWidgetProvider
{
	/**
	 * Maps a gravity value to a text view id. The constructor fills in nine entries, and their
	 * keys are the only gravities onUpdate can display.
	 */
	private Hashtable<Integer, Integer> mWidgetViews = new Hashtable<Integer, Integer>();
	
	/**
	 * Each placement combines a horizontal and a vertical Gravity flag. These are the values read
	 * from WidgetData.gravity and used as map keys here and in WidgetActivity.
	 */
	public static final int GRAVITY_TOP_LEFT = Gravity.LEFT | Gravity.TOP;
	public static final int GRAVITY_TOP_CENTER = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
	public static final int GRAVITY_TOP_RIGHT = Gravity.RIGHT | Gravity.TOP;
	public static final int GRAVITY_CENTER_LEFT = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	public static final int GRAVITY_CENTER_CENTER = Gravity.CENTER;
	public static final int GRAVITY_CENTER_RIGHT = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	public static final int GRAVITY_BOTTOM_LEFT = Gravity.LEFT | Gravity.BOTTOM;
	public static final int GRAVITY_BOTTOM_CENTER = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
	public static final int GRAVITY_BOTTOM_RIGHT = Gravity.RIGHT | Gravity.BOTTOM;
	
	public static final String TEXT_KEY = "DisplayedText";
	public static final String COLOR_KEY = "TextColor";
	public static final String FONT_KEY = "FontSize";
	public static final String GRAVITY_KEY = "TextGravity";
	
	public SimpleTextWidget()
	{
		mWidgetViews.put(GRAVITY_TOP_LEFT, R.id.topleft);
		mWidgetViews.put(GRAVITY_TOP_CENTER, R.id.topcenter);
		mWidgetViews.put(GRAVITY_TOP_RIGHT, R.id.topright);
		
		mWidgetViews.put(GRAVITY_CENTER_LEFT, R.id.centerleft);
		mWidgetViews.put(GRAVITY_CENTER_CENTER, R.id.centercenter);
		mWidgetViews.put(GRAVITY_CENTER_RIGHT, R.id.centerright);
		
		mWidgetViews.put(GRAVITY_BOTTOM_LEFT, R.id.bottomleft);
		mWidgetViews.put(GRAVITY_BOTTOM_CENTER, R.id.bottomcenter);
		mWidgetViews.put(GRAVITY_BOTTOM_RIGHT, R.id.bottomright);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		for (int i = 0; i < appWidgetIds.length; i++)
		{
			Intent configIntent = new Intent(context, EditReceiver.class);
			configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
			// PendingIntent matching ignores extras, so the per-position action and the request
			// code (the widget id) keep widgets from sharing one intent that carries a stale id.
			configIntent.setAction(i + "");
			
			WidgetDataSource.WidgetData info = new WidgetDataSource.WidgetData();
			info.id = appWidgetIds[i];
			WidgetDataSource.instance(context).getWidgetData(info);
			
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetIds[i], configIntent, 0);
			
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			// only the text view matching the chosen gravity is shown
			for (Integer textId : mWidgetViews.values())
				views.setViewVisibility(textId, View.GONE);
			
			// Unboxing here requires info.gravity to be one of the nine map keys.
			int viewId = mWidgetViews.get(info.gravity);
			views.setViewVisibility(viewId, View.VISIBLE);
			views.setOnClickPendingIntent(viewId, pendingIntent);
			// Calls TextView.setTextSize(float) on the widget's view, so the stored size is read
			// in sp.
			views.setFloat(viewId, "setTextSize", info.size);
			views.setInt(viewId, "setTextColor", info.fontColor);
			views.setInt(viewId, "setBackgroundColor", info.backColor);
			// Html.fromHtml treats line breaks as whitespace, so each newline becomes <br>; for
			// example, "a", newline, "b" becomes "a<br>b".
			info.text = info.text.replace("\n", "<br>");
			if (TextUtils.isEmpty(info.text))
				info.text = getDefaultText(context);
			views.setTextViewText(viewId, Html.fromHtml(info.text));
			
			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		for (int i = 0; i < appWidgetIds.length; i++)
		{
			WidgetDataSource.instance(context).deleteWidget(appWidgetIds[i]);
		}
	}
	
	/**
	 * Reads the global preference stored under the key_default_text key, and falls back to the
	 * default_text string resource.
	 */
	private String getDefaultText(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(context.getString(R.string.key_default_text), context.getString(R.string.default_text));
	}
}
