package ru.telvotra.simpletextwidget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

/**
 * The app's settings, kept in the default shared preferences: the default text of widgets with no
 * text, and whether Back saves the editor. The about entries write to the author and rate the app.
 */
public class GlobalSettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.global_settings);
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
	{
		if (getString(R.string.key_email_author).equals(preference.getKey()))
			startOrToast(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.author_email))), R.string.toast_email_not_found);
		else if (getString(R.string.key_rate_app).equals(preference.getKey()))
			startOrToast(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())), R.string.play_notfound);
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
	/**
	 * Shows the toast when no app handles the intent.
	 */
	private void startOrToast(Intent intent, int notFoundText)
	{
		try
		{
			startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(this, getString(notFoundText), Toast.LENGTH_LONG).show();
		}
	}
}
