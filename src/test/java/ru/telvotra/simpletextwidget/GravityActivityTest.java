/*
 * Opens a fresh GravityActivity for each of the nine buttons and clicks it. Checks the result code
 * and that the "gravity" extra equals the constant paired with that button.
 */
package ru.telvotra.simpletextwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GravityActivityTest
{
	@Test
	public void eachButtonReturnsItsGravity()
	{
		// Each pair is a button id and the gravity constant it must return, listed from top left
		// to bottom right.
		int[][] buttons = {
			{ R.id.top_left_btn, SimpleTextWidget.GRAVITY_TOP_LEFT }, { R.id.top_btn, SimpleTextWidget.GRAVITY_TOP_CENTER },
			{ R.id.top_right_btn, SimpleTextWidget.GRAVITY_TOP_RIGHT }, { R.id.left_btn, SimpleTextWidget.GRAVITY_CENTER_LEFT },
			{ R.id.center_btn, SimpleTextWidget.GRAVITY_CENTER_CENTER }, { R.id.right_btn, SimpleTextWidget.GRAVITY_CENTER_RIGHT },
			{ R.id.bottom_left_btn, SimpleTextWidget.GRAVITY_BOTTOM_LEFT }, { R.id.bottom_btn, SimpleTextWidget.GRAVITY_BOTTOM_CENTER },
			{ R.id.bottom_right_btn, SimpleTextWidget.GRAVITY_BOTTOM_RIGHT } };
		for (int[] button : buttons)
		{
			// A new picker is built for each button because a click finishes the picker.
			GravityActivity picker = Robolectric.buildActivity(GravityActivity.class).setup().get();
			picker.findViewById(button[0]).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
			// The extra is read with -1 as its default.
			assertEquals(button[1], shadowOf(picker).getResultIntent().getIntExtra("gravity", -1));
		}
	}
}
