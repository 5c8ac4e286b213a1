/*
 * Settings screen for sleep time, work start time, work end time and four on/off toggles, all
 * stored through PreferenceHelper under string keys. onCreate builds the views, takes the sleep
 * picker's starting hour and minute from the clock, replaces them with stored values, and writes
 * defaults for any time that is missing. Each time row stores a tag in pickerFlag and then opens
 * the shared time picker. onTimeSet formats the chosen time, and applyPickedTime reads the same
 * tag to decide which field to check and save. Each checkbox click saves its new state at once.
 */
package com.go.gau.smartscreen.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.timepicker.AmPmCirclesView;
import com.go.gau.smartscreen.theme.timepicker.RadialPickerLayout;
import com.go.gau.smartscreen.theme.timepicker.TimePickerDialog;
import com.go.gau.smartscreen.theme.timepicker.OnTimeSetListener;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ModeSettingActivity extends FragmentActivity implements View.OnClickListener, OnTimeSetListener {

	private RelativeLayout sleepTimeLayout, workStartTimeLayout, workEndTimeLayout;
	private TextView workStartTimeView, workEndTimeView, sleepTimeView, resetLayoutView;
	private ImageView backButton;
	private CheckBox wifiCheckBox, mobileDataCheckBox, silentCheckBox, brightnessCheckBox;
	private int sleepHour, sleepMinute;
	/**
	 * Serves as both the fragment tag of the open picker and the selector read by applyPickedTime.
	 * The starting value matches no branch there, so a time set before any row is clicked is
	 * ignored.
	 */
	private String pickerFlag = "time_picker_flag";
	/**
	 * Zero-padded 24-hour format, which every split(":") parse in this class depends on.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mode_setting);
		context = this;
		initViews();
		// Runs before loadProperties, so a stored sleep time replaces these clock values. When no
		// sleep time is stored, the 22:00 default is only shown and saved, and the clock values
		// stay until loadSleepTime runs again.
		setCurrentTime();
		loadProperties();
		scrollIfRequested();
	}

	private void initViews() {
		sleepTimeLayout = (RelativeLayout) findViewById(R.id.sleep_time_relative_layout);
		workStartTimeLayout = (RelativeLayout) findViewById(R.id.work_start_time_relative_layout);
		workEndTimeLayout = (RelativeLayout) findViewById(R.id.work_end_time_relative_layout);
		workStartTimeView = (TextView) findViewById(R.id.work_start_time);
		workEndTimeView = (TextView) findViewById(R.id.work_end_time);
		backButton = (ImageView) findViewById(R.id.mode_setting_back);
		sleepTimeView = (TextView) findViewById(R.id.sleep_time);
		wifiCheckBox = (CheckBox) findViewById(R.id.wifi_checkbox);
		mobileDataCheckBox = (CheckBox) findViewById(R.id.mobile_data_checkbox);
		silentCheckBox = (CheckBox) findViewById(R.id.silent_checkbox);
		brightnessCheckBox = (CheckBox) findViewById(R.id.brightness_checkbox);
		resetLayoutView = (TextView) findViewById(R.id.reset_original_layout);
		resetLayoutView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sleepTimeLayout.setOnClickListener(this);
		workStartTimeLayout.setOnClickListener(this);
		workEndTimeLayout.setOnClickListener(this);
		wifiCheckBox.setOnClickListener(this);
		mobileDataCheckBox.setOnClickListener(this);
		silentCheckBox.setOnClickListener(this);
		brightnessCheckBox.setOnClickListener(this);
	}
	
	private void setCurrentTime()
	{
		String currentTime = timeFormat.format(new Date());
		// For example, 21:47 gives sleepHour 21 and sleepMinute 47.
		sleepHour = Integer.parseInt(currentTime.split(":")[0]);
		sleepMinute = Integer.parseInt(currentTime.split(":")[1]);
	}
	
	private void scrollIfRequested() {
		boolean scrollRequested = getIntent().getBooleanExtra("scroll_to_sleep_time", false);
		if (scrollRequested) {
			scrollToSleepTime();
		}
	}
	
	private void scrollToSleepTime() {
		final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
		final TextView textView = (TextView) findViewById(R.id.sleep_time);
		// The scroll is posted to the scroll view's queue, so it runs after onCreate returns and
		// the views have been laid out.
		scrollView.post(new ScrollToViewRunnable(this, textView, scrollView));
	}

	private void loadProperties() {
		loadSleepTime();
		loadWorkTimes();
		loadToggles();
	}
	
	private void loadSleepTime() 
	{
		// The stored value is expected in HH:mm form; "07:30" parses to 7 and 30. A value with no
		// colon or with non-digits makes parseInt throw here, and nothing catches it.
		String sTime = PreferenceHelper.getString(context, "sleep_time_name");
		if (!TextUtils.isEmpty(sTime)) 
		{
			sleepTimeView.setText(sTime);
			sleepHour =Integer.parseInt(sTime.split(":")[0]);
			sleepMinute=Integer.parseInt(sTime.split(":")[1]);
		}
		else 
		{
			// The default is shown and also saved, so later reads find a value, including the next
			// click on this row.
			sleepTimeView.setText("22:00");
			PreferenceHelper.putString(context, "sleep_time_name", "22:00");
		}
	}
	
	private void loadWorkTimes() 
	{
		String wsTime = PreferenceHelper.getString(context, "work_start_time_name");
		if (!TextUtils.isEmpty(wsTime)) 
		{
			workStartTimeView.setText(wsTime);
		}
		else 
		{
			workStartTimeView.setText("09:00");
			PreferenceHelper.putString(context, "work_start_time_name", "09:00");
		}
		String weTime = PreferenceHelper.getString(context, "work_end_time_name");
		if (!TextUtils.isEmpty(weTime)) {
			workEndTimeView.setText(weTime);
		}
		else 
		{
			workEndTimeView.setText("18:00");
			PreferenceHelper.putString(context, "work_end_time_name", "18:00");
		}
	}

	
	private void loadToggles() {
		wifiCheckBox.setChecked(PreferenceHelper.getBoolean(context, "wifi_name"));
		mobileDataCheckBox.setChecked(PreferenceHelper.getBoolean(context, "mobile_data_name"));
		silentCheckBox.setChecked(PreferenceHelper.getBoolean(context, "silent_name"));
		brightnessCheckBox.setChecked(PreferenceHelper.getBoolean(context, "brightness_name"));
	}

	@Override
	public void onClick(View v) 
	{
		if (v.equals(backButton)) 
		{
			finish();
		} 
		else if (v.equals(sleepTimeLayout)) 
		{
			// The time is reloaded first, so the picker opens at the stored sleep time, including
			// a 22:00 default saved by an earlier load.
			loadSleepTime();
			showSleepPicker();
		}
		else if (v.equals(wifiCheckBox)) {
			// A checkbox has already toggled when its click listener runs, so isChecked returns
			// the new state to store.
			PreferenceHelper.putBoolean(context, "wifi_name", wifiCheckBox.isChecked());
		}
		else if (v.equals(mobileDataCheckBox)) {
			PreferenceHelper.putBoolean(context, "mobile_data_name", mobileDataCheckBox.isChecked());
		}
		else if (v.equals(silentCheckBox)) {
			PreferenceHelper.putBoolean(context, "silent_name", silentCheckBox.isChecked());
		}
		else if (v.equals(brightnessCheckBox)) {
			PreferenceHelper.putBoolean(context, "brightness_name", brightnessCheckBox.isChecked());
		}
		
		else if (v.equals(workStartTimeLayout)) 
		{
			showWorkStartPicker();
		} else if (v.equals(workEndTimeLayout)) {
			showWorkEndPicker();
		} else if (v.equals(resetLayoutView)) {
			showResetDialog();
		}
    }
	
	private void showWorkStartPicker() 
	{
		pickerFlag = "start_time_picker_flag";
		String timeStr = PreferenceHelper.getString(context, "work_start_time_name");
		// The picker starts at 00:00 when nothing is stored.
		int hour=0,minute=0;
		if (!TextUtils.isEmpty(timeStr)) 
		{
			hour =Integer.parseInt(timeStr.split(":")[0]);
			minute=Integer.parseInt(timeStr.split(":")[1]);
		}
		// This static field is set to 1 here, to 2 for work end and to 0 for sleep, each time
		// before a picker is created.
		AmPmCirclesView.selectedMode = 1;
		TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
				hour,minute,
				false, false);
		timePickerDialog.setVibrate(true);
		timePickerDialog.show(getSupportFragmentManager(), pickerFlag);
	}
	
	private void showWorkEndPicker() {
		pickerFlag = "end_time_picker_flag";
		String timeStr = PreferenceHelper.getString(context, "work_end_time_name");
		int hour = 0, minute = 0;
		if (!TextUtils.isEmpty(timeStr)) {
			hour =Integer.parseInt(timeStr.split(":")[0]);
			minute=Integer.parseInt(timeStr.split(":")[1]);
		}
		AmPmCirclesView.selectedMode = 2;
		TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
				hour,minute,
				false, false);
		timePickerDialog.setVibrate(true);
		timePickerDialog.show(getSupportFragmentManager(), pickerFlag);
	}
    
    private void showResetDialog() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("Notice");
		 builder.setMessage("Do you want to reset to default layout? This process is irreversible.");
		 // Confirming goes to ModeSettingConfirmListener and cancelling goes to
		 // DialogDismissListener, and both receive this activity.
		 builder.setPositiveButton("Confirm", new ModeSettingConfirmListener(this));
		 builder.setNegativeButton("Cancel", new DialogDismissListener(this));
		 builder.create().show();
    }
    
    private void showSleepPicker() {
		pickerFlag = "sleep_time_picker_flag";
		AmPmCirclesView.selectedMode = 0;
		TimePickerDialog timePickerDialog = TimePickerDialog
				.newInstance(this,
						sleepHour,
						sleepMinute, false,
						false);
		timePickerDialog.setVibrate(true);
		timePickerDialog.show(getSupportFragmentManager(), pickerFlag);
    }

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) 
	{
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
		// For example, 7 and 5 become "07:05", the form that applyPickedTime parses and stores.
		applyPickedTime(strHour + ":" + strMinute);
	}
	
	private void applyPickedTime(String value) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			// Both limits are included: after-and-before covers the times in between, and the two
			// equals checks cover 06:00 and 12:00 themselves. So 12:00 is saved, while 05:59 only
			// shows the toast.
			if (pickerFlag.equals("start_time_picker_flag")) {
				Date compareDate1 = format.parse("06:00");
				Date compareDate2 = format.parse("12:00");
				Date currentDate = format.parse(value);
				boolean flag1 = currentDate.after(compareDate1)&&currentDate.before(compareDate2), 
				flag2 = currentDate.equals(compareDate1), 
				flag3 = currentDate.equals(compareDate2);
				if (flag1 || flag2 || flag3) 
				{
					workStartTimeView.setText(value);
					PreferenceHelper.putString(context, "work_start_time_name", value);
				}
		    	else 
		    	{
			    	Toast.makeText(context, "Start time should be between 6:00 am-12:00 pm.", Toast.LENGTH_LONG).show();
				}
			}
			else if (pickerFlag.equals("end_time_picker_flag")) {
				// Same inclusive check with limits of 12:00 and 21:00. For example, 21:00 is saved
				// and 21:01 is rejected.
				Date compareDate1 = format.parse("12:00");
				Date compareDate2 = format.parse("21:00");
				Date currentDate = format.parse(value);
				boolean flag1 = currentDate.after(compareDate1)&&currentDate.before(compareDate2), 
				flag2 = currentDate.equals(compareDate1), flag3 = currentDate.equals(compareDate2);
				if (flag1 || flag2 || flag3) 
				{
					workEndTimeView.setText(value);
					PreferenceHelper.putString(context, "work_end_time_name", value);
				}
		    	else 
		    	{
			    	Toast.makeText(context, "End time should be between 12:00 pm-9:00 pm.", Toast.LENGTH_LONG).show();
				}
			}
			else if (pickerFlag.equals("sleep_time_picker_flag")) 
			{
				// Sleep time has no range check and is saved as picked.
				sleepTimeView.setText(value);
				PreferenceHelper.putString(context, "sleep_time_name", value);
				boolean hasConfirmed = PreferenceHelper.getBoolean(context, "sleep_time_confirm_tip_name");
				if (!hasConfirmed) {
					// The flag is written before the dialog is shown, so the tip appears only for
					// the first sleep time ever set, even if the dialog is dismissed without a
					// tap.
					PreferenceHelper.putBoolean(context, "sleep_time_confirm_tip_name", true);
					showSleepTipDialog(value);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showSleepTipDialog(String value) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("");
		 builder.setMessage("Sleep time has been set. You'll get a reminder near " + value + " on the EVENING screen.");
		 builder.setPositiveButton("Got it", new DialogDismissListener(this));
		 builder.create().show();
	}
}
