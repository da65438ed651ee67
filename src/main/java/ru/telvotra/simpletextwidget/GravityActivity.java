/*
 * Offers nine buttons, one for each placement of the text, and returns the clicked button's
 * SimpleTextWidget gravity constant as the int extra "gravity" with RESULT_OK. onCreate fills one
 * table mapping button ids to constants. That same table decides which buttons get the listener
 * and, in onClick, which constant is returned, so only buttons with an entry react.
 */
package ru.telvotra.simpletextwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Hashtable;

/**
 * Picks where the text sits: each of the nine buttons returns its spot's gravity constant in the
 * int extra "gravity".
 */
public class GravityActivity extends Activity implements View.OnClickListener
{
	/**
	 * The keys are view ids. A lookup with v.getId() autoboxes the int to match these Integer
	 * keys.
	 */
	private Hashtable<Integer, Integer> mButtonGravities = new Hashtable<Integer, Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gravity);
		
		mButtonGravities.put(R.id.top_left_btn, SimpleTextWidget.GRAVITY_TOP_LEFT);
		mButtonGravities.put(R.id.top_btn, SimpleTextWidget.GRAVITY_TOP_CENTER);
		mButtonGravities.put(R.id.top_right_btn, SimpleTextWidget.GRAVITY_TOP_RIGHT);
		
		mButtonGravities.put(R.id.left_btn, SimpleTextWidget.GRAVITY_CENTER_LEFT);
		mButtonGravities.put(R.id.center_btn, SimpleTextWidget.GRAVITY_CENTER_CENTER);
		mButtonGravities.put(R.id.right_btn, SimpleTextWidget.GRAVITY_CENTER_RIGHT);
		
		mButtonGravities.put(R.id.bottom_left_btn, SimpleTextWidget.GRAVITY_BOTTOM_LEFT);
		mButtonGravities.put(R.id.bottom_btn, SimpleTextWidget.GRAVITY_BOTTOM_CENTER);
		mButtonGravities.put(R.id.bottom_right_btn, SimpleTextWidget.GRAVITY_BOTTOM_RIGHT);
		
		// Listeners are attached only to the ids in the table, so every click that reaches onClick
		// has an entry.
		for (Integer buttonId : mButtonGravities.keySet())
			findViewById(buttonId).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		Intent result = new Intent();
		result.putExtra("gravity", mButtonGravities.get(v.getId()));
		setResult(RESULT_OK, result);
		finish();
	}
}
