/*
 * Lets the user set a color one channel at a time and returns it to the caller. onCreate splits
 * the incoming int extra into alpha, red, green and blue, sets each value on its bar, and
 * registers this activity as the listener for every bar. Each bar change calls showColor, which
 * relabels all four bars and repaints the preview from getPickedColor. OK returns the recombined
 * color under "color" with RESULT_OK. Cancel returns RESULT_CANCELED with no intent.
 */
package ru.telvotra.simpletextwidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Picks a color with one bar for each of alpha, red, green and blue. It starts from the int extra
 * "color" and returns the picked color in the same extra.
 */
public class ColorActivity extends Activity implements SeekBar.OnSeekBarChangeListener
{
	/**
	 * The three arrays are parallel: index 0 is alpha, then red, green and blue. This matches the
	 * order of the channels array in onCreate and the argument order of Color.argb.
	 */
	private static final int[] SEEK_IDS = { R.id.seek_alpha, R.id.seek_red, R.id.seek_green, R.id.seek_blue };
	private static final int[] LABEL_IDS = { R.id.label_alpha, R.id.label_red, R.id.label_green, R.id.label_blue };
	private static final int[] NAME_IDS = { R.string.label_alpha, R.string.label_red, R.string.label_green, R.string.label_blue };
	
	private SeekBar[] mSeeks = new SeekBar[4];
	private TextView[] mLabels = new TextView[4];
	private View mPreview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color);
		
		// The font tag's color picker passes no color, so it starts from opaque white.
		int color = getIntent().getIntExtra("color", Color.WHITE);
		// Example: 0x80FF0000 gives the channels 128, 255, 0, 0.
		int[] channels = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < 4; i++)
		{
			mLabels[i] = (TextView)findViewById(LABEL_IDS[i]);
			mSeeks[i] = (SeekBar)findViewById(SEEK_IDS[i]);
			// Progress is set before the listener is attached, so no showColor runs while the
			// later labels and mPreview are still null. A single explicit showColor follows once
			// every view is found.
			mSeeks[i].setProgress(channels[i]);
			mSeeks[i].setOnSeekBarChangeListener(this);
		}
		mPreview = findViewById(R.id.layout_seek);
		showColor();
		
		findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent result = new Intent();
				result.putExtra("color", getPickedColor());
				setResult(RESULT_OK, result);
				finish();
			}
		});
		
		findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
	
	private int getPickedColor()
	{
		// Reads the bars back in alpha, red, green, blue order. For example, 128, 255, 16, 0 gives
		// 0x80FF1000.
		return Color.argb(mSeeks[0].getProgress(), mSeeks[1].getProgress(), mSeeks[2].getProgress(), mSeeks[3].getProgress());
	}
	
	private void showColor()
	{
		for (int i = 0; i < 4; i++)
			mLabels[i].setText(getString(NAME_IDS[i]) + ": " + mSeeks[i].getProgress());
		mPreview.setBackgroundColor(getPickedColor());
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Every change refreshes all four labels and the preview, whether it comes from the user
		// or from setProgress.
		showColor();
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
