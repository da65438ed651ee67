/*
 * Handles a tap on a widget's text: it reads the widget id from the broadcast, loads that widget's
 * stored settings, and opens WidgetActivity for the id unless the widget is locked.
 */
package ru.telvotra.simpletextwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EditReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Broadcasts without extras, or without a widget id (read as -1), are ignored.
		if (intent.getExtras() == null)
			return;
			
		int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		if (appWidgetId == -1)
			return;
			
		WidgetDataSource.WidgetData info = new WidgetDataSource.WidgetData();
		info.id = appWidgetId;
		WidgetDataSource.instance(context).getWidgetData(info);
		if (!info.locked)
		{
			Intent showDetails = new Intent(context, WidgetActivity.class);
			showDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			showDetails.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			context.startActivity(showDetails);
		}
	}
}
