/*
 * Drives ColorActivity under Robolectric, starting from a half-transparent red. Checks that the
 * bars, a label, the preview and both result paths agree.
 */
package ru.telvotra.simpletextwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest
{
	private ColorActivity open()
	{
		// 0x80FF0000 splits into alpha 128, red 255, green 0 and blue 0, the values the first four
		// asserts expect.
		Intent intent = new Intent().putExtra("color", 0x80FF0000);
		return Robolectric.buildActivity(ColorActivity.class, intent).setup().get();
	}
	
	private int progress(Activity picker, int seekId)
	{
		return ((SeekBar)picker.findViewById(seekId)).getProgress();
	}
	
	@Test
	public void barsStartFromTheColorAndOkReturnsThePickedOne()
	{
		ColorActivity picker = open();
		assertEquals(128, progress(picker, R.id.seek_alpha));
		assertEquals(255, progress(picker, R.id.seek_red));
		assertEquals(0, progress(picker, R.id.seek_green));
		assertEquals(0, progress(picker, R.id.seek_blue));
		
		((SeekBar)picker.findViewById(R.id.seek_green)).setProgress(16);
		// The expected text assumes the English string for the green label.
		assertEquals("Green: 16", ((TextView)picker.findViewById(R.id.label_green)).getText().toString());
		assertEquals(0x80FF1000, ((ColorDrawable)picker.findViewById(R.id.layout_seek).getBackground()).getColor());
		picker.findViewById(R.id.button_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(0x80FF1000, shadowOf(picker).getResultIntent().getIntExtra("color", 0));
		
		ColorActivity cancelled = open();
		cancelled.findViewById(R.id.button_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		// Cancel sets only a result code, so there is no result intent.
		assertNull(shadowOf(cancelled).getResultIntent());
	}
}
