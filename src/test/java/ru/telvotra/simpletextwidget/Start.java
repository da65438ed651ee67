package ru.telvotra.simpletextwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on the device that Robolectric plays: the launcher's intent opens the launcher
 * screen, and what it shows is printed. Run with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		
		System.out.println(activity.getTitle());
		ListView list = (ListView)activity.findViewById(R.id.widgets_list);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println(((WidgetDataSource.WidgetData)list.getItemAtPosition(i)).text);
		if (list.getCount() == 0)
			System.out.println(((TextView)activity.findViewById(R.id.no_widgets)).getText());
	}
}
