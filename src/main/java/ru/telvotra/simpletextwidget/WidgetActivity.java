/*
 * Edits one widget's settings. onCreate reads the widget id from the launching intent, loads the
 * widget's WidgetData into mData and binds the fields and buttons. Results from the color and
 * gravity pickers update mData, and onWindowFocusChanged redraws the button icons from it. The
 * format button wraps the saved selection in HTML tags. saveWidget stores the edits and asks
 * SimpleTextWidget to redraw. Back either saves, if a preference says so, or needs a second press
 * within two seconds.
 */
package ru.telvotra.simpletextwidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.Hashtable;

public class WidgetActivity extends Activity
{
	/**
	 * A separate private preferences file holds only the reminder flag, apart from the default
	 * preferences used for global settings.
	 */
	private static final String APP_SETTINGS = "app_settings";
	private static final String SETTING_DO_NOT_REMIND = "do_not_remind";
	
	/**
	 * The time in milliseconds within which a second back press leaves without saving.
	 */
	private static final long BACK_TIMEOUT = 2000;
	
	/**
	 * Request codes that let onActivityResult tell the four pickers apart.
	 */
	private static final int REQUEST_FONT_COLOR = 1;
	private static final int REQUEST_BACK_COLOR = 2;
	private static final int REQUEST_GRAVITY = 0;
	private static final int REQUEST_TAG_COLOR = 3;
	
	private static final int DIALOG_REMINDER = 1;
	
	private EditText mText;
	private EditText mSize;
	private Button mPickFontColor;
	private Button mPickGravity;
	private Button mPickBackColor;
	private Button mFormatButton;
	
	/**
	 * Working copy of the widget's settings. Picker results change it in place, and nothing is
	 * stored until saveWidget runs.
	 */
	private WidgetDataSource.WidgetData mData = new WidgetDataSource.WidgetData();
	
	private PickedColorDrawable mFontColor = new PickedColorDrawable();
	private PickedColorDrawable mBackColor = new PickedColorDrawable();
	
	/**
	 * Selection captured when the format button is tapped, before the popup or the color picker
	 * takes focus. addFormatTag and the tag-color result insert tags at these offsets.
	 */
	private int mSelectionStart;
	private int mSelectionEnd;
	
	private Hashtable<Integer, Integer> mGravityDrawables = new Hashtable<Integer, Integer>();
	
	/**
	 * Time of the last back press that showed the warning toast; 0 means no such press is pending.
	 */
	private long mBackPressedStamp = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        
        mGravityDrawables.put(SimpleTextWidget.GRAVITY_TOP_LEFT, R.drawable.top_left);
        mGravityDrawables.put(SimpleTextWidget.GRAVITY_TOP_CENTER, R.drawable.top);
        mGravityDrawables.put(SimpleTextWidget.GRAVITY_TOP_RIGHT, R.drawable.top_right);
        
		mGravityDrawables.put(SimpleTextWidget.GRAVITY_CENTER_LEFT, R.drawable.left);
        mGravityDrawables.put(SimpleTextWidget.GRAVITY_CENTER_CENTER, R.drawable.center);
        mGravityDrawables.put(SimpleTextWidget.GRAVITY_CENTER_RIGHT, R.drawable.right);
        
        mGravityDrawables.put(SimpleTextWidget.GRAVITY_BOTTOM_LEFT, R.drawable.bottom_left);
        mGravityDrawables.put(SimpleTextWidget.GRAVITY_BOTTOM_CENTER, R.drawable.bottom);
        mGravityDrawables.put(SimpleTextWidget.GRAVITY_BOTTOM_RIGHT, R.drawable.bottom_right);
        
    	// Without extras there is no widget id to load, so setup stops here.
    	Bundle extras = getIntent().getExtras();
    	if (extras == null)
    		return;
        	        
    	// The id is set first because getWidgetData is given only mData and must read the id from
    	// it. A missing id reads as 0.
    	mData.id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
    	WidgetDataSource.instance(this).getWidgetData(mData);
    	
    	mText = (EditText)findViewById(R.id.edit_text);
    	mText.setText(mData.text);
    	
    	mSize = (EditText)findViewById(R.id.edit_size);
    	mSize.setText("" + mData.size);
    	
    	mPickFontColor = (Button)findViewById(R.id.button_fontColor);
    	mPickFontColor.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(WidgetActivity.this, ColorActivity.class);
				intent.putExtra("color", mData.fontColor);
				startActivityForResult(intent, REQUEST_FONT_COLOR);
			}
		});
    	
    	mPickBackColor = (Button)findViewById(R.id.button_backColor);
    	mPickBackColor.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(WidgetActivity.this, ColorActivity.class);
				intent.putExtra("color", mData.backColor);
				startActivityForResult(intent, REQUEST_BACK_COLOR);
			}
		});
    	
    	mPickGravity = (Button)findViewById(R.id.button_gravity);
    	mPickGravity.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(WidgetActivity.this, GravityActivity.class);
				startActivityForResult(intent, REQUEST_GRAVITY);
			}
		});
    	
    	mFormatButton = (Button)findViewById(R.id.button_format);
    	mFormatButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				mSelectionStart = mText.getSelectionStart();
				mSelectionEnd = mText.getSelectionEnd();
				
				ListView list = new ListView(WidgetActivity.this);
				list.setAdapter(ArrayAdapter.createFromResource(WidgetActivity.this, R.array.formats, android.R.layout.simple_list_item_1));
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				final PopupWindow pw = new PopupWindow(list, metrics.widthPixels / 2, metrics.heightPixels / 2, true);
				pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.shadow));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						addFormatTag(position);
						pw.dismiss();
					}
				});
				pw.showAsDropDown(mFormatButton);
			}
		});
    	
    	// The reminder dialog appears on each open until its do-not-remind button stores the flag.
    	if (!getDoNotRemind())
    		showDialog(DIALOG_REMINDER);
    }
	
	/**
	 * Button heights are known only after layout, so the icons are sized here. This also runs on
	 * return from a picker, which redraws the icons from the updated mData. The icon side is the
	 * button's content height; for example, 48 px minus 8 + 8 px of padding gives 32 px.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		int size = mPickFontColor.getHeight() - mPickFontColor.getPaddingTop() - mPickFontColor.getPaddingBottom();
				
		mFontColor.setBounds(0, 0, size, size);
		mBackColor.setBounds(0, 0, size, size);

		mFontColor.setColor(mData.fontColor);
		mBackColor.setColor(mData.backColor);
		
		mPickFontColor.setCompoundDrawables(null, null, mFontColor, null);
		mPickBackColor.setCompoundDrawables(null, null, mBackColor, null);
		
		// mData.gravity must be one of the nine map keys to have an icon.
		Drawable gravity = getResources().getDrawable(mGravityDrawables.get(mData.gravity));
		gravity.setBounds(0, 0, size, size);
		mPickGravity.setCompoundDrawables(null, null, gravity, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_FONT_COLOR:
			{
				// A result without the extra falls back to white here; the back color falls back
				// to transparent and the gravity to center.
				if (resultCode == RESULT_OK)
					mData.fontColor = data.getExtras().getInt("color", Color.WHITE);
				break;
			}
			case REQUEST_BACK_COLOR:
			{
				if (resultCode == RESULT_OK)
					mData.backColor = data.getExtras().getInt("color", Color.TRANSPARENT);
				break;
			}
			case REQUEST_GRAVITY:
			{
				if (resultCode == RESULT_OK)
					mData.gravity = data.getExtras().getInt("gravity", Gravity.CENTER);
				break;
			}
			case REQUEST_TAG_COLOR:
			{
				if (resultCode == RESULT_OK)
				{
					// The mask drops the alpha byte; for example, 0x80FF0000 is written as
					// #FF0000.
					int color = data.getExtras().getInt("color", 0);
					mText.getText().insert(mSelectionEnd, "</font>");
					mText.getText().insert(mSelectionStart, "<font color=\"" + String.format("#%06X", (0xFFFFFF & color)) + "\">");
					// 22 is the length of <font color="#RRGGBB">, so the cursor lands just after
					// the opening tag.
					mText.setSelection(mSelectionStart + 22);
				}
				break;
			}
		}
	}

	/**
	 * Wraps the saved selection in the tag pair for the chosen entry of the formats array and puts
	 * the cursor after the opening tag. offset is that tag's length, and its initial 5 covers
	 * <big>, <sub> and <sup>. Position 7 starts the color picker and then falls into default,
	 * which inserts two empty strings with offset 0, so only the cursor moves; the font tags are
	 * added in onActivityResult.
	 */
	private void addFormatTag(int formatId)
	{
		String openTag = "";
		String closeTag = "";
		int offset = 5;
		switch (formatId)
		{
			case 0:
				openTag = "<b>";
				closeTag = "</b>";
				offset = 3;
				break;
				
			case 1:
				openTag = "<i>";
				closeTag = "</i>";
				offset = 3;
				break;
				
			case 2:
				openTag = "<u>";
				closeTag = "</u>";
				offset = 3;
				break;
				
			case 3:
				openTag = "<small>";
				closeTag = "</small>";
				offset = 7;
				break;
				
			case 4:
				openTag = "<big>";
				closeTag = "</big>";
				break;
				
			case 5:
				openTag = "<sub>";
				closeTag = "</sub>";
				break;
				
			case 6:
				openTag = "<sup>";
				closeTag = "</sup>";
				break;
				
			case 7:
				// the font tag is inserted once a color has been picked
				startActivityForResult(new Intent(this, ColorActivity.class), REQUEST_TAG_COLOR);
			default:
				offset = 0;
				break;
		}
		
		// End before start, so mSelectionStart stays valid.
		mText.getText().insert(mSelectionEnd, closeTag);
		mText.getText().insert(mSelectionStart, openTag);
		// For example, selecting "hi" at 4–6 and choosing bold gives <b>hi</b> and puts the cursor
		// at 7, just before the h.
		mText.setSelection(mSelectionStart + offset);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menuitem_rate_app:
				try
				{
					// Opens this app's store page. If no app handles market: links, a toast is
					// shown instead.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
					startActivity(intent);
				} 
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(this, getString(R.string.play_notfound), Toast.LENGTH_LONG).show();
				}
				break;
				
			case R.id.menuitem_save:
				saveWidget();
				finish();
				break;
				
			case R.id.menuitem_cancel:
				finish();
						
				break;
				
			case R.id.menuitem_settings:
				startActivity(new Intent(this, GlobalSettingsActivity.class));
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Copies the edited text and size into mData, stores them, and sends ACTION_APPWIDGET_UPDATE
	 * for this one id straight to SimpleTextWidget, whose onUpdate redraws it. The activity result
	 * returns the widget id with RESULT_OK.
	 */
	private void saveWidget()
	{
		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mData.id);
		setResult(RESULT_OK, result);
	
		mData.text = mText.getText().toString();
		
		// An empty size is skipped. One that fails to parse, such as "abc" or 99999999999 (beyond
		// the int range), is caught. Both keep the previous size.
		if (mSize.getText().length() != 0)
		{
			try
			{
				mData.size = Integer.valueOf(mSize.getText().toString());
			}
			catch (NumberFormatException e)
			{
			}
		}
		
		WidgetDataSource.instance(this).setWidgetData(mData);
		
		Intent intent = new Intent(this, SimpleTextWidget.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { mData.id });
		sendBroadcast(intent);
	}
	
	@Override
	public void onBackPressed()
	{
		// With the save-on-back preference on (it defaults to off), back saves and closes at once.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_save_on_back), false))
		{
			saveWidget();
			finish();
			return;
		}
		// a second press within the timeout discards the changes
		if (mBackPressedStamp == 0 || System.currentTimeMillis() - mBackPressedStamp > BACK_TIMEOUT)
		{
			// For example, a press at 10000 ms starts the window. A press at 11500 ms then leaves,
			// while one at 12500 ms only shows the toast again and starts a new window.
			mBackPressedStamp = System.currentTimeMillis();
			String text = getString(R.string.toast_discard_changes);
			Spannable center = new SpannableString(text);
			center.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			Toast.makeText(this, center, Toast.LENGTH_SHORT).show();
		}
		else
		{
			mBackPressedStamp = 0;
			super.onBackPressed();
		}
	}
	
	/**
	 * Builds the reminder dialog. Its positive button stores the do-not-remind flag; the negative
	 * one only closes it.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case DIALOG_REMINDER:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.dialod_new_version_title);
				builder.setMessage(R.string.dialog_new_version_message);
				builder.setPositiveButton(R.string.dialog_new_version_donotremind, new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						setDoNotRemind();
					}
				});
				builder.setNegativeButton(R.string.button_ok, null);
				return builder.create();
		}
		return super.onCreateDialog(id);
	}
	
	private void setDoNotRemind()
	{
		SharedPreferences.Editor editor = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE).edit();
		editor.putBoolean(SETTING_DO_NOT_REMIND, true);
		editor.commit();
	}
	
	private boolean getDoNotRemind()
	{
		return getSharedPreferences(APP_SETTINGS, MODE_PRIVATE).getBoolean(SETTING_DO_NOT_REMIND, false);
	}
}
