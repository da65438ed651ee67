package ru.telvotra.simpletextwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

/**
 * The launcher screen: lists the stored widgets, each with its lock, and opens the settings.
 */
public class ControlActivity extends Activity
{
	private ListView mWidgetsList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control);
		mWidgetsList = (ListView)findViewById(R.id.widgets_list);
		// Shown in the list's place while it has no rows.
		mWidgetsList.setEmptyView(findViewById(R.id.no_widgets));
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloaded on each return, so edits and new widgets show.
		mWidgetsList.setAdapter(new WidgetsListAdapter(this, WidgetDataSource.instance(this).getAllWidgetsData()));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.control_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menuitem_settings)
			startActivity(new Intent(this, GlobalSettingsActivity.class));
		return super.onOptionsItemSelected(item);
	}
}
