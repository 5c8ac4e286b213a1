/*
 * Window that asks a yes/no question. Yes opens a time picker starting at the current time, and
 * the chosen time is saved as the sleep time in HH:mm form before the activity closes. No closes
 * the activity, and so does any key press. The existing stored sleep time is never read here.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.timepicker.AmPmCirclesView;
import com.go.gau.smartscreen.theme.timepicker.RadialPickerLayout;
import com.go.gau.smartscreen.theme.timepicker.TimePickerDialog;
import com.go.gau.smartscreen.theme.timepicker.OnTimeSetListener;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleActivity extends FragmentActivity implements View.OnClickListener, OnTimeSetListener{

	private Context context;
	private Button yesButton;
	private Button noButton;
	private int hour,minute;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Applied as the window alpha in applyWindowAttributes, where 0.85 draws the whole window at
	 * 85% opacity.
	 */
	private float dimAlpha = 0.85f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because a window feature must be set before content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule);
		context = this;
		applyWindowAttributes();
		findViews();
		setCurrentTime();
	}
	

	private void applyWindowAttributes() {
    	Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // This is an assignment, not a bitwise OR, so any flags already in the attributes are
        // replaced by keep-screen-on alone.
        lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.alpha = dimAlpha;
        dialogWindow.setAttributes(lp);
	}


	private void findViews() {
		yesButton = (Button) findViewById(R.id.schedule_yes);
		noButton = (Button) findViewById(R.id.schedule_no);
		noButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);
	}
	
	/**
	 * Reads the clock as HH:mm and splits it to give the picker's starting time; for example,
	 * 08:05 gives hour 8 and minute 5.
	 */
	private void setCurrentTime()
	{
		String currentTime = timeFormat.format(new Date());
		hour = Integer.parseInt(currentTime.split(":")[0]);
		minute = Integer.parseInt(currentTime.split(":")[1]);
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.equals(yesButton)) {
			showTimePicker();
		} else if (v.equals(noButton)) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Any key, not only back, closes the activity before the default key handling runs.
		finish();
		return super.onKeyDown(keyCode, event);
	}
	
	private void showTimePicker() {
		// Set to 0 before the picker is created, the same value the settings screen uses for its
		// sleep picker.
		AmPmCirclesView.selectedMode = 0;
		TimePickerDialog timePickerDialog = TimePickerDialog
				.newInstance(this, hour, minute,
						false, false);
		timePickerDialog.setVibrate(true);
		timePickerDialog.show(getSupportFragmentManager(),
				"SHOW_TIME_DIALOG_PICKER_FLAG");
	}


	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		String strHour = "";
		String strMinute = "";
		if (hourOfDay < 10) {
			strHour = "0" + hourOfDay;
		}
		else {
			strHour = String.valueOf(hourOfDay);
		}
		if (minute < 10) {
			strMinute = "0" + minute;
		}
		else {
			strMinute = String.valueOf(minute);
		}
		// For example, 23 and 0 become "23:00", the form the settings screen splits when it reads
		// this key.
		String value = strHour + ":" + strMinute;
		PreferenceHelper.putString(context, "sleep_time_name", value);
		finish();
	}
	
}
