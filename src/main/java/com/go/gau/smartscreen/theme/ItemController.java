/*
 * Builds and drives the theme items drawn on one screen page, chosen by a page type number. The
 * constructor starts the weather service and registers the two broadcast receivers, then runs
 * reloadData, which reads button and widget configs and starts the sleep tip timer or shake
 * sensor, and rebuildItems, which recycles the old list and builds the new one from those configs.
 * The hosting view forwards draw, touch, pause and resume calls, which fan out to the items in
 * list order. release unregisters the receivers, stops page-specific helpers and recycles every
 * item.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.sytadex.go.launcherex.theme.weather.WeatherService;
import com.go.gau.smartscreen.theme.dao.ButtonItemDao;
import com.go.gau.smartscreen.theme.dao.WidgetDao;
import com.go.gau.smartscreen.theme.item.AppShortcutItem;
import com.go.gau.smartscreen.theme.item.AppShortcutItem2;
import com.go.gau.smartscreen.theme.item.AppsButtonItem;
import com.go.gau.smartscreen.theme.item.CalendarItem;
import com.go.gau.smartscreen.theme.item.CameraButtonItem;
import com.go.gau.smartscreen.theme.item.DiceItem;
import com.go.gau.smartscreen.theme.item.FavoriteItem;
import com.go.gau.smartscreen.theme.item.MeetingItem;
import com.go.gau.smartscreen.theme.item.MusicItem;
import com.go.gau.smartscreen.theme.item.SelectedModeEntryItem;
import com.go.gau.smartscreen.theme.item.SleepTimeItem;
import com.go.gau.smartscreen.theme.item.SmartClockItem;
import com.go.gau.smartscreen.theme.item.SleepModeItem;
import com.go.gau.smartscreen.theme.item.ThemeItem;
import com.go.gau.smartscreen.theme.item.WeatherItem;
import com.go.gau.smartscreen.theme.item.bean.ButtonItemDetailBean;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.item.PressItem;
import com.go.gau.smartscreen.theme.musicplay.MusicPlaybackService;
import com.go.gau.smartscreen.theme.sensor.SensorEvent;
import com.go.gau.smartscreen.theme.sensor.SensorHelper;
import com.go.gau.smartscreen.theme.sensor.SensorListener;
import com.go.gau.smartscreen.theme.sensor.ShakeEvent;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemController implements SensorListener {

	/**
	 * Passed to every item so that items can post click, haptic and redraw messages back to this
	 * controller's view.
	 */
	private ActionHandler handler;
	View view;
	private Context context;
	/**
	 * Selects which buttons and widgets are loaded; 2, 5 and 6 have special cases below, and every
	 * other value builds the default page.
	 */
	private int pageType = 1;
	/**
	 * Candidates checked in array order for the party music widget; only the first four installed
	 * ones get shortcuts.
	 */
	private String[] musicPackages = new String[] {
			"com.google.android.music", "com.shazam.android",
			"com.pandora.android", "com.spotify.music", "cn.kuwo.player",
			"cn.kuwo.kwmusichd", "com.sec.android.app.music",
			"mp3songs.mp3player.mp3cutter.ringtonemaker", "com.akazoo.music" };
	private String[] sharePackages = new String[] { "com.path",
			"com.instagram.android", "com.facebook.katana",
			"com.twitter.android", "com.tencent.mm", "com.kakao.talk",
			"com.snapchat.android", "com.whatsapp" };
	/**
	 * Shortcut positions for the party widgets, filled by initPartyPoints; index i is the slot for
	 * the i-th installed package.
	 */
	private ArrayList musicPoints = new ArrayList();
	private ArrayList sharePoints = new ArrayList();
	/**
	 * Null until the first rebuildItems; the draw, touch, pause and resume loops skip a null list
	 * and null entries.
	 */
	ArrayList items;

	/**
	 * Set false only on page type 2 when no sleep timer name is saved; the shortcut buttons are
	 * then left out and a sleep_time widget is shown instead.
	 */
	boolean showSleepTime = true;

	SleepTipManager sleepHelper = null;

	private ButtonItemDao buttonDao;

	private List buttonConfigs = new ArrayList();

	private WidgetDao widgetDao;

	private List itemBeans = new ArrayList();

	/**
	 * Set by UpdateViewReceiver and passed to each new MeetingItem: 2 with a time range when a
	 * next meeting exists, otherwise 0 with empty text.
	 */
	int meetingState = 0;
	String meetingText = "";

	boolean refreshPending = false;

	private ThemeItem currentItem;

	private BackgroundChangeReceiver backgroundReceiver;

	private UpdateViewReceiver updateReceiver;

	public ItemController(Context context, View view, int type) {
		this.context = context;
		WeatherService.start(context);
		handler = new ActionHandler(this);
		this.view = view;
		this.pageType = type;
		// 注册广播监听
		if (backgroundReceiver != null) {
			this.context.unregisterReceiver(backgroundReceiver);
		}
		// Both theme actions go to this one receiver instance, so a single unregisterReceiver call
		// removes both registrations.
		backgroundReceiver = new BackgroundChangeReceiver(this);
		this.context
				.registerReceiver(
						backgroundReceiver,
						new IntentFilter(
								"com.sytadex.go.launcherex.theme.supervenus.change_backgroud"));
		this.context.registerReceiver(backgroundReceiver,
				new IntentFilter("com.sytadex.go.launcherex.theme.change.temp.action"));

		if (updateReceiver != null) {
			this.context.unregisterReceiver(updateReceiver);
		}
		updateReceiver = new UpdateViewReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				"update_view_action");
		intentFilter.addAction("update_view_action_meeting");
		this.context.registerReceiver(updateReceiver, intentFilter);

		// Order matters: rebuildItems reads the configs and showSleepTime that reloadData sets.
		reloadData();
		rebuildItems();
	}

	/**
	 * Recreates both DAOs and re-reads this page's buttons and widgets; it runs again on each
	 * update broadcast, making and starting a new SleepTipManager each time on page type 2.
	 */
	final void reloadData() {
		buttonDao = new ButtonItemDao(context);
		widgetDao = new WidgetDao(context);
		buttonConfigs = buttonDao.getButtonsByScreen(pageType);
		itemBeans = widgetDao.queryWidgets(pageType);
		switch (pageType) {
		case 2:
			// A null or empty saved name turns showSleepTime off, so the default page shows the
			// sleep_time widget instead of the shortcut buttons.
			if (TextUtils.isEmpty(PreferenceHelper.getString(context,
					"sleep_time_name"))) {// No timer  set
				showSleepTime = false;
			} else {
				showSleepTime = true;
			}
			sleepHelper = new SleepTipManager(context, this);
			sleepHelper.start();
			break;
		case 6:
			registerSensor();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the item list. Old items are recycled except the shared time, task and music items.
	 * Page type 5 then gets the music panel. Any other type gets the entry, apps and favorite
	 * buttons, the optional shortcut buttons, and one item per widget config in stored order.
	 */
	final void rebuildItems() {

		if (items != null) {
			// The time, task and music items are reused by the new list, so they stay live and the
			// music keeps playing.
			for (Object item : items) {
				if (item != timeItem && item != taskItem && item != musicItem) {
					((ThemeItem) item).recycle();
				}
			}
			items.clear();
			items = null;
			// The old sleep badge's recycle stops the tip timer, which goes on for the new one.
			if (sleepHelper != null) {
				sleepHelper.start();
			}
		}

		items = new ArrayList();
		
		switch (pageType) {
		case 5:{
			MusicPlaybackService.start(context);
			addMusicPanelItems();
			break;
		}
		default: {
			MusicPlaybackService.start(context);
			currentItem = new SelectedModeEntryItem(context, handler, view);
			items.add(currentItem);
			// add into array
			currentItem = new AppsButtonItem(context, handler, showSleepTime);
			items.add(currentItem);

			currentItem = new FavoriteItem(context, handler);
			items.add(currentItem);

			if (showSleepTime) {

				// Shortcut buttons are added before the widgets, so widgets are drawn on top of
				// them.
				if (buttonConfigs != null) {
					int size = buttonConfigs.size();
					for (int i = 0; i < size; i++) {
						items.add(new AppShortcutItem2(context, handler,
								(ButtonItemDetailBean) buttonConfigs.get(i),
								view));
					}
				}
			}

			if (itemBeans != null) {
				int size = itemBeans.size();
				for (int j = 0; j < size; j++) {
					ThemeItemBean bean = (ThemeItemBean) itemBeans.get(j);
					if (bean != null) {
						// A sleep_time widget is added only when the shortcut buttons were left
						// out, so the page shows one or the other.
						if (bean.getType().equals("sleep_time")) {
							if (!showSleepTime) {
								addItem(bean);
							}
						} else {
							addItem(bean);
						}
					}
				}
			}		
		}		
		}
		// A deleted music widget lets go of the player.
		if (musicItem != null && !items.contains(musicItem)) {
			musicItem.recycle();
			musicItem = null;
		}
	}

	/**
	 * Maps a widget config's type string to items and appends them. Time, task and music reuse one
	 * cached instance across rebuilds. Meeting is recreated from the stored meeting state. Each
	 * party type adds up to four installed-app shortcuts and a back button. Unknown types add
	 * nothing.
	 */
	private void addItem(ThemeItemBean bean) {
		String type = bean.getType();
		if (type.equals("music")) {
			if (musicItem == null) {
				musicItem = new MusicItem(context, handler, view, bean);
			}
			items.add(musicItem);
		}else if(type.equals("weather")){
			
			items.add(new WeatherItem(context, handler, view, bean));
			
		} 
		else if(type.equals("time")){			
			if (timeItem == null) {
				timeItem = new SmartClockItem(context, handler,
						view, bean);
			}
			items.add(timeItem);
		}
		else if(type.equals("dice")){
			items.add(new DiceItem(context, handler, view, bean));
		}
		else if(type.equals("party_camera")){
		
			items.add(new CameraButtonItem(context, handler, view, bean));
			
		}else if(type.equals("meeting")){
			meetingItem = new MeetingItem(context, handler, view, bean, meetingState, meetingText);
			items.add(meetingItem);
			
		}else if(type.equals("task")){
			if (taskItem == null ) {
				taskItem = new CalendarItem(context, handler, view, bean);
			}
			items.add(taskItem);
			
		}else if(type.equals("sleep_time")){
			// Reached only when showSleepTime is false, which reloadData sets only on page type 2,
			// where it also creates sleepHelper.
			currentItem = new SleepTimeItem(context, handler, sleepHelper.callback, sleepHelper.fiveMinuteTip);
			items.add(currentItem);
		}
		else if (type.equals("party_music")) {
			// The count caps the shortcuts at the four prepared points; for example, with the
			// second, third and fifth candidates installed, they take points 0, 1 and 2. The back
			// button is added only if at least one shortcut was added.
			initPartyPoints();
			int count = 0;
			for (int i = 0; i < musicPackages.length; i++) {
				if (count < 4
						&& LaunchUtils.isPackageInstalled(context,
								musicPackages[i])) {
					currentItem = new AppShortcutItem(context, handler,
							(PointF) musicPoints.get(count), musicPackages[i]);
					items.add(currentItem);
					count++;
				}
			}
			if (count > 0) {
				currentItem = new PressItem(context, handler,
						new PointF(360, 330), "back_music", view, bean);
				items.add(currentItem);
			}
		}else if (type.equals("party_share")) {
			initPartyPoints();
			int count = 0;
			for (int i = 0; i < sharePackages.length; i++) {
				if (count < 4
						&& LaunchUtils.isPackageInstalled(context,
								sharePackages[i])) {
					currentItem = new AppShortcutItem(context, handler,
							(PointF) sharePoints.get(count), sharePackages[i]);
					items.add(currentItem);
					count++;
				}
			}
			if (count > 0) {
				currentItem = new PressItem(context, handler,
						new PointF(360, 490), "back_contact", view, bean);
				items.add(currentItem);
			}
		}
	}

	private void addMusicPanelItems() {
		if(items != null){
			currentItem = new SelectedModeEntryItem(context, handler, view);
			items.add(currentItem);
			currentItem = new SleepModeItem(context, handler, view);
			items.add(currentItem);
		}
	}

	/**
	 * Four slots per row, x from 250 to 595 in steps of 115, at y 330 for music and y 490 for
	 * sharing, the same rows as the back buttons.
	 */
	private void initPartyPoints() {
		musicPoints.add(new PointF(250, 330));
		musicPoints.add(new PointF(365, 330));
		musicPoints.add(new PointF(480, 330));
		musicPoints.add(new PointF(595, 330));
		sharePoints.add(new PointF(250, 490));
		sharePoints.add(new PointF(365, 490));
		sharePoints.add(new PointF(480, 490));
		sharePoints.add(new PointF(595, 490));
		
		ThemeEffectManager.init(context);
	}

	public void release() {
		unregisterAndRelease();
	}

	/**
	 * Undoes the constructor: unregisters both receivers, stops the sleep timer or sensor or ends
	 * sleep depending on the page, then recycles every item, including the shared time, task and
	 * music items.
	 */
	private void unregisterAndRelease() {
		if (updateReceiver != null) {
			context.unregisterReceiver(updateReceiver);
		}
		if (backgroundReceiver != null) {
			context.unregisterReceiver(backgroundReceiver);
		}

		switch (pageType) {
		case 2:
			sleepHelper.stop();
			break;
		case 5:
			// Leaving the sleep scene ends the sleep.
			refreshSchedule();
			break;
		case 6:
			unregisterSensor();
			break;
		
		default:
			break;
		}

		if (items != null) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				((ThemeItem) items.get(i)).recycle();
			}
		}
	}

	/**
	 * Every item gets each event, even after another item consumes it; the result is true if any
	 * item returned true, and false when there is no list.
	 */
	public boolean dispatchTouchEvent(android.view.MotionEvent event) {
		if (items != null) {
			boolean consume = false;
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ThemeItem item = (ThemeItem) iterator.next();
				if (item != null) {
					consume |= item.onTouchEvent(event);
				}
			}
			return consume;
		}

		return false;
	}

	/**
	 * Items draw in list order, so later items paint over earlier ones.
	 */
	public void drawItems(Canvas canvas) {

		if (items != null) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ThemeItem item = (ThemeItem) iterator.next();
				if (item != null) {
					item.draw(canvas);
				}
			}
		}

	}

	public void resumeItems() {
		if (items != null) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ThemeItem item = (ThemeItem) iterator.next();
				if (item != null) {
					item.resume();
				}
			}
		}
	}

	public void pauseItems() {
		if (items != null) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ThemeItem item = (ThemeItem) iterator.next();
				if (item != null) {
					item.pause();
				}
			}
		}

	}

	/**
	 * Rebuilds without reloading, so it uses the configs already read.
	 */
	public void refreshView() {
		rebuildItems();
		view.invalidate();
	}

	private SensorHelper sensorHelper;
	private ShakeEvent shakeEvent;
	/**
	 * Cached across rebuilds by addItem so that these widgets keep their state; rebuildItems drops
	 * musicItem once its widget is gone.
	 */
	private ThemeItem taskItem = null;
	private MeetingItem meetingItem = null;
	private ThemeItem timeItem = null;

	private ThemeItem musicItem = null;

	/**
	 * The null check keeps one listener across repeated reloads on page type 6; unregisterSensor
	 * clears the field so that a later call can register again.
	 */
	private void registerSensor() {
		if (sensorHelper == null) {
			sensorHelper = new SensorHelper(context);
			sensorHelper.addListener(this);
			sensorHelper.start();
		}
	}

	private void unregisterSensor() {
		if (sensorHelper != null) {
			sensorHelper.removeListener(this);
			sensorHelper.stop();
			sensorHelper = null;
		}
	}

	/**
	 * Only type 1 shake events count. Sub-type 0 goes to onShakeEvent. Any other sub-type rolls
	 * the items when the absolute acceleration is at least 160, so -170 passes and 150 is ignored.
	 * Exceptions are swallowed.
	 */
	@Override
	public void onSensorEvent(boolean register, int type, SensorEvent event) {
		try {
			switch (type) {
			case 1:
				if (event instanceof ShakeEvent) {
					shakeEvent = (ShakeEvent) event;
					float acceleration = Math.abs(shakeEvent.getAcceleration());
					if (shakeEvent.getType() == 0) {
						onShakeEvent(shakeEvent);
					} else if (acceleration >= 160) {
						notifyShake(acceleration);
					}
				}
				break;

			default:
				break;
			}

		} catch (Exception e) {
		}

	}

	@Override
	public void onSensorStart() {

	}

	@Override
	public void onSensorStop() {

	}

	private void onShakeEvent(ShakeEvent shakeEvent) {
	}

	/**
	 * Asks every non-null item in the list to autoRoll.
	 */
	private void notifyShake(float acceleration) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			ThemeItem item = (ThemeItem) items.get(i);
			if (item != null) {
				item.autoRoll();
			}
		}
	}

	/**
	 * Ends sleep on the first SleepModeItem found and stops looking; does nothing when none is
	 * present.
	 */
	public void refreshSchedule() {
		if (items != null) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ThemeItem item = (ThemeItem) iterator.next();
				if (item instanceof SleepModeItem) {
					((SleepModeItem) item).finishSleep();
					break;
				}
			}
		}
	}
}
