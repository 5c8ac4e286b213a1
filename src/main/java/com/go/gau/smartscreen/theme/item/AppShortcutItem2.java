/*
 * Places a tappable picture on a theme screen. The constructor loads the bean's picture and a
 * press highlight, onTouchEvent hit-tests the picture's rectangle, and draw paints the picture
 * plus, while pressed, the highlight at the touch point. A release inside the picture runs
 * dispatchAction, which switches on the bean's touch code to open an app, web page, dialer, mail
 * or camera, and for most codes reports a statistic through reportFacebookClick. A 500 ms hold
 * posts ShortcutLongPressTask, which sets longPressed and calls onLongPress; that flag makes the
 * next inside release skip dispatch. State changes are followed by empty messages 0 and, after an
 * action, 2 on the handler given by the caller.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.NewsSelectedActivity;
import com.go.gau.smartscreen.theme.item.bean.ButtonItemDetailBean;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme button drawn from the bean's picture and centred at the bean's position. A tap inside it
 * dispatches by touch code; a 500 ms hold runs onLongPress instead.
 */
public class AppShortcutItem2 extends ThemeItem {
    private Paint textPaint;
    private Paint drawPaint;

    /**
     * True from an in-bounds down until the following up or cancel; drawButton shows the highlight
     * only while it is set.
     */
    private boolean pressed = false;
    /**
     * Also defines the hit rectangle; while it is null or recycled, onTouchEvent ignores events
     * and drawButton skips it.
     */
    private Bitmap iconBitmap;
    private Bitmap pressedBitmap;

    private Context context;
    /**
     * Style read once in the constructor; reportFacebookClick uses this snapshot, so this item
     * does not see a later style change.
     */
    private int themeType;
    /**
     * Where the last in-bounds down landed; the highlight is centred here, not on the icon.
     */
    private PointF downPoint = new PointF();
    /**
     * Return value of onTouchEvent. It keeps its last value, so a move or other unhandled action
     * reports whatever the preceding down, up or cancel decided.
     */
    boolean touchActive = false;
    private ButtonItemDetailBean buttonBean;
    private View hostView;

    public AppShortcutItem2(
	    Context context, 
	    Handler handler,
	    ButtonItemDetailBean buttonBean,
	    View view) {
	super(context);
	this.context = context;
	this.handler = handler;
	this.hostView = view;
	this.buttonBean = buttonBean;
	this.themeType = ThemeSettings.getStyle(this.context);
	// The bean's position is used as given, with no screen scaling, and is compared directly with
	// raw event coordinates.
	this.centerX = buttonBean.getmEX();
	this.centerY = buttonBean.getmEY();
	iconBitmap = ThemeBitmapLoader.getInstance(this.context).loadBitmap(
		this.buttonBean.getmBPictureName());
	// The highlight bitmap is the same for every shortcut; only the icon comes from the bean.
	pressedBitmap = ThemeBitmapLoader.getInstance(this.context).loadBitmap("light_1");

	textPaint = new Paint();
	textPaint.setTypeface(LaunchUtils.getTypeface(this.context));
	textPaint.setColor(Color.WHITE);
	// Text size follows the screen scale. For example, scale 1.5 gives 60 px.
	textPaint.setTextSize(40 * ScreenMetrics.scale);
	textPaint.setAntiAlias(true);

	drawPaint = new Paint();
	drawPaint.setAntiAlias(true);
    }

    /**
     * Only drops this item's references; Bitmap.recycle is not called here. A bitmap that is
     * already recycled keeps its reference, and the isRecycled checks in onTouchEvent and
     * drawButton treat it as absent.
     */
    @Override
    public void recycle() {
	textPaint = null;
	drawPaint = null;
	if (iconBitmap != null && !iconBitmap.isRecycled()) {
	    iconBitmap = null;
	}
	if (pressedBitmap != null && !pressedBitmap.isRecycled()) {
	    pressedBitmap = null;
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

	// Every event, moves included, removes the pending long press first. Only an in-bounds
	// single-pointer down posts it again, so onLongPress runs only if no further event reaches
	// this item within 500 ms of the down.
	if (longPressTask != null) {
	    hostView.removeCallbacks(longPressTask);
	}

	// With no usable icon there is no hit area, so the event is ignored and the previous
	// touchActive is returned unchanged.
	if (iconBitmap == null || iconBitmap.isRecycled()) {
	    return touchActive;
	}

	float eventX = event.getX();
	float eventY = event.getY();
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    // The rectangle is centred on (centerX, centerY), and points on its edges count as inside.
	    // For example, centre x 100 and width 80 accept x from 60 to 140, while x 140.5 is
	    // outside.
	    if (eventX > (centerX + iconBitmap.getWidth() * 0.5f)
		    || (eventX < centerX - iconBitmap.getWidth() * 0.5f)
		    || (eventY > (centerY + iconBitmap.getHeight() * 0.5f))
		    || (eventY < centerY - iconBitmap.getHeight() * 0.5f)) {
		touchActive = false;
		break;
	    }

	    // A multi-pointer down still presses the item but starts no long press.
	    if (event.getPointerCount() == 1) {
		startLongPress(event.getX(), event.getY());
	    }

	    pressed = true;
	    touchActive = true;
	    downPoint.x = eventX;
	    downPoint.y = eventY;
	    handler.sendEmptyMessage(0);
	    break;

	case MotionEvent.ACTION_UP:
	    // An up outside the rectangle only clears the press; nothing is launched.
	    if ((eventX > (centerX + iconBitmap.getWidth() * 0.5f)
		    || (eventX < centerX - iconBitmap.getWidth() * 0.5f)
		    || (eventY > (centerY + iconBitmap.getHeight() * 0.5f)) || (eventY < centerY
		    - iconBitmap.getHeight() * 0.5f))) {
		touchActive = false;
		pressed = false;
		handler.sendEmptyMessage(0);
	    } else {

		// 判断是否已经执行过长按动作
		if (longPressed) {
		    // The long press has already run onLongPress, so this release only clears the flag
		    // and must not dispatch a second time.
		    longPressed = false;
		} else {
		    // dispatchAction catches its own exceptions, so the messages are sent even when the
		    // launch fails.
		    dispatchAction();
		    handler.sendEmptyMessage(2);
		    handler.sendEmptyMessage(0);
		}
		// An inside up keeps reporting the gesture as handled, whether it dispatched or only
		// cleared longPressed.
		touchActive = true;
		pressed = false;
	    }

	    break;
	case MotionEvent.ACTION_CANCEL:
	    // A cancel clears the press but still reports true.
	    touchActive = true;
	    pressed = false;
	    handler.sendEmptyMessage(0);
	    break;
	default:
	    break;
	}

	return touchActive;
    }

    /**
     * Set by ShortcutLongPressTask.run, which View.postDelayed runs on the UI thread, and cleared
     * by the next inside up.
     */
    boolean longPressed = false;

    private ShortcutLongPressTask longPressTask = new ShortcutLongPressTask(
	    this);

    /**
     * The same Runnable is posted each time, so removeCallbacks with it cancels any pending run.
     * The 500 ms delay is the hold time.
     */
    private void startLongPress(float x, float y) {
	longPressTask.setPoint(x, y);
	hostView.postDelayed(longPressTask, 500);
    }

    /**
     * Sends the same two messages as a tap, then hands the bean to ItemClickHandler instead of
     * calling dispatchAction.
     */
    final void onLongPress() {
	handler.sendEmptyMessage(2);
	handler.sendEmptyMessage(0);
	ItemClickHandler.handleItemClick(context, hostView, buttonBean);
    }

    /**
     * Maps the bean's touch code to one launch, and any code without a case does nothing. Cases 1,
     * 2, 3, 6 and 8 send no statistic; every other launching case calls reportFacebookClick once
     * its launch returns. The outer catch swallows failures from launches and statistics alike, so
     * a failed launch only prints a trace.
     */
    private void dispatchAction() {
	try {
	    if (context != null) {
		switch (buttonBean.getmBTouch()) {
		case 1:
		    openNewsApp();
		    break;
		case 2:
		    LaunchUtils.launchFirstAvailableApp(context);
		    break;
		case 3:
		    LaunchUtils.openSmsApp(context);
		    break;
		case 4:
		    // 打开Facebook
		    LaunchUtils.launchPackage(context, "com.facebook.katana");
		    reportFacebookClick();
		    break;
		case 6:
		    // 打开相机
		    openCamera(new Intent());
		    break;
		case 7:
		    // If starting the view intent throws, the catch launches the Chrome package instead,
		    // and that path sends no statistic.
		    try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("http://www.google.com");
			// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
			// that is not an Activity, and this item accepts any Context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(content_url);
			context.startActivity(intent);
			reportFacebookClick();
		    } catch (Exception e) {
			LaunchUtils.launchPackage(context,
				"com.android.chrome");
		    }
		    break;
		case 8:
		    LaunchUtils.launchPackage(context, "com.android.vending");
		    break;
		case 9:
		    LaunchUtils.launchComponent(context,
			    "com.google.android.apps.maps",
			    "com.google.android.maps.MapsActivity");
		    reportFacebookClick();
		    break;
		case 10:
		    if (context != null) {
			// ACTION_DIAL with no data opens the dialer empty; it places no call.
			Intent phoneStartIntent = new Intent(
				Intent.ACTION_DIAL);
			phoneStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(phoneStartIntent);
			reportFacebookClick();
		    }
		    break;
		case 11:
		    // The statistic is sent even when sendMail caught ActivityNotFoundException, because
		    // sendMail does not rethrow it.
		    sendMail();
		    reportFacebookClick();
		    break;
		case 12:
		    // twitter
		    LaunchUtils.launchComponent(context, "com.twitter.android",
			    "com.twitter.android.StartActivity");
		    reportFacebookClick();
		    break;
		case 13:
		    // wechat
		    LaunchUtils.launchComponent(context, "com.tencent.mm",
			    "com.tencent.mm.ui.LauncherUI");
		    reportFacebookClick();
		    break;
		case 14:
		    // path
		    LaunchUtils.launchComponent(context, "com.path",
			    "com.path.activities.EntryPointActivity");
		    reportFacebookClick();
		    break;
		case 15:
		    // instagram
		    LaunchUtils.launchComponent(context,
			    "com.instagram.android",
			    "com.instagram.android.activity.MainTabActivity");
		    reportFacebookClick();
		    break;
		case 16:
		    // kakao talk
		    LaunchUtils.launchComponent(context, "com.kakao.talk",
			    "com.kakao.talk.activity.SplashActivity");
		    reportFacebookClick();
		    break;
		case 17:
		    // google music
		    LaunchUtils.launchComponent(context,
			    "com.google.android.music",
			    "com.android.music.activitymanagement.TopLevelActivity");
		    reportFacebookClick();
		    break;
		case 18:
		    // pandora
		    LaunchUtils.launchComponent(context,
			    "com.pandora.android", "com.pandora.android.Main");
		    reportFacebookClick();
		    break;
		case 19:
		    // spotify
		    LaunchUtils.launchComponent(context, "com.spotify.music",
			    "com.spotify.music.MainActivity");
		    reportFacebookClick();
		    break;
		case 20:
		    // whatsapp
		    LaunchUtils.launchComponent(context, "com.whatsapp",
			    "com.whatsapp.Main");
		    reportFacebookClick();
		    break;
		case 21:
		    // line
		    LaunchUtils.launchComponent(context, "jp.naver.line.android",
			    "jp.naver.line.android.activity.SplashActivity");
		    reportFacebookClick();
		    break;
		case 22:
		    // viber
		    LaunchUtils.launchComponent(context, "com.viber.voip",
			    "com.viber.voip.WelcomeActivity");
		    reportFacebookClick();
		    break;
		case 23:
		    // kik
		    LaunchUtils.launchComponent(context, "kik.android",
			    "kik.android.chat.fragment.KikFragmentActivity");
		    reportFacebookClick();
		    break;
		case 24:
		    // bbm
		    LaunchUtils.launchComponent(context, "com.bbm",
			    "com.bbm.ui.activities.StartupActivity");
		    reportFacebookClick();
		    break;
		case 25:
		    // skype
		    LaunchUtils.launchComponent(context, "com.skype.raider",
			    "com.skype.raider.Main");
		    reportFacebookClick();
		    break;
		case 26:
		    // nike+
		    LaunchUtils.launchComponent(context, "com.nike.plusgps",
			    "com.nike.plusgps.SplashActivity");
		    reportFacebookClick();
		    break;
		case 27:
		    // i Heart Radio
		    LaunchUtils.launchComponent(context,
			    "com.clearchannel.iheartradio.controller",
			    "com.clearchannel.iheartradio.controller.activities.NavDrawerActivity");
		    reportFacebookClick();
		    break;
		case 28:
		    // Pocket
		    LaunchUtils.launchComponent(context,
			    "com.ideashower.readitlater.pro",
			    "com.ideashower.readitlater.activity.AppCacheCheckActivity");
		    reportFacebookClick();
		    break;
		case 29:
		    // Evernote
		    LaunchUtils.launchComponent(context, "com.evernote",
			    "com.evernote.ui.HomeActivity");
		    reportFacebookClick();
		    break;
		case 30:
		    // facebook messenger
		    LaunchUtils.launchComponent(context, "com.facebook.orca",
			    "com.facebook.orca.auth.StartScreenActivity");
		    reportFacebookClick();
		    break;
		default:
		    break;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI opens a blank message in a mail app. When no app
     * handles it, the trace is printed and nothing else happens.
     */
    private void sendMail() {
	Uri uri = Uri.parse("mailto:");
	try {

	    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
	    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(i);
	} catch (ActivityNotFoundException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Finds which of the listed news packages are installed and acts on the count. With none, it
     * opens a news web page if a browser exists and otherwise shows a toast. With one, it launches
     * that app. With two or more, it opens NewsSelectedActivity to pick from. For example, with
     * only com.nytimes.android and com.devhd.feedly installed, news holds both and the chooser
     * opens.
     */
    private void openNewsApp() {
	// news apps to look for
	final String[] newsApps = { "flipboard.app",
		"com.google.android.apps.currents", "com.yahoo.mobile.client.android.atom",
		"com.ng.dailynews", "bbc.mobile.news.ww", "com.ertanto.kompas.official",
		"anews.com", "com.yahoo.mobile.client.android.yahoo",
		"com.cnn.mobile.android.phone", "com.buzzfeed.android", "com.nytimes.android",
		"com.drippler.android.updates", "com.devhd.feedly", "com.zite", "com.twitter.android",
		"com.ideashower.readitlater.pro", "com.sothree.umano", "com.clearchannel.iheartradio.controller" };
	// Filled in the package manager's order, not the order of newsApps. The break stops at the
	// first matching name, so no package is added twice.
	ArrayList<String> news = new ArrayList<String>();
	List<PackageInfo> appList;
	// Flags 0 return basic PackageInfo, which is enough because only package names are read.
	appList = context.getPackageManager().getInstalledPackages(0); // get all
								       // installed
								       // packages
	for (PackageInfo appInfo : appList) {
	    for (String tag : newsApps) {
		if (appInfo.applicationInfo.packageName.equals(tag)) {
		    news.add(appInfo.applicationInfo.packageName);
		    break;
		}
	    }
	}
	
	if (news.size() == 0) {
	    // The web page is opened only when some activity can view browsable http links, so
	    // startActivity has a target.
	    if (hasBrowserApp()) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("https://www.bing.com/news");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(content_url);
		context.startActivity(intent);
	    } else {
		Toast.makeText(context, "Oops, no news apps are found.",
			Toast.LENGTH_LONG).show();
	    }

	} else if (news.size() == 1) {
	    // start the app directly
	    String packageName = news.get(0);
	    LaunchUtils.startLaunchIntent(context, packageName);
	} else {
	    Intent intent = new Intent(context, NewsSelectedActivity.class);
	    // news is an ArrayList<String>, so this call uses the Serializable overload of putExtra
	    // under the key appInfoList.
	    intent.putExtra("appInfoList", news);
	    // The explicit class set above decides the target; this action only travels with the
	    // intent.
	    intent.setAction("com.ics.theme.FileBoSelectedActivity");
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
	}

    }

    /**
     * Queries activities for a browsable http view. A null result counts as zero, so this returns
     * true only when at least one activity matches.
     */
    private boolean hasBrowserApp() {
	final PackageManager pm = context.getPackageManager();
	final Intent intent = new Intent(Intent.ACTION_VIEW);
	intent.addCategory(Intent.CATEGORY_BROWSABLE);
	intent.setData(Uri.parse("http://"));
	List<ResolveInfo> list = pm.queryIntentActivities(intent,
		PackageManager.GET_INTENT_FILTERS);
	int count = list == null ? 0 : list.size();
	return count > 0;
    }

    /**
     * Tries four camera packages in a fixed order and launches the first one installed through
     * LaunchUtils.launchComponentOrCamera. When none is installed, or any of these calls throws,
     * it starts CameraActionActivity. The intent argument is never read, because both fallbacks
     * overwrite it with a new Intent.
     */
    private void openCamera(Intent intent) {
	try {
	    if (LaunchUtils.isPackageInstalled(context, "com.android.camera")) {
		LaunchUtils.launchComponentOrCamera(context,
			"com.android.camera", "com.android.camera.CameraEntry");
	    } else if (LaunchUtils.isPackageInstalled(context,
		    "com.google.android.camera")) {
		LaunchUtils.launchComponentOrCamera(context,
			"com.google.android.camera", "com.android.camera.Camera");
	    } else if (LaunchUtils.isPackageInstalled(context,
		    "com.sec.android.app.camera")) {
		LaunchUtils.launchComponentOrCamera(context,
			"com.sec.android.app.camera",
			"com.sec.android.app.camera.Camera");
	    } else if (LaunchUtils.isPackageInstalled(context,
		    "com.google.android.GoogleCamera")) {
		LaunchUtils.launchComponentOrCamera(context,
			"com.google.android.GoogleCamera",
			"com.android.camera.CameraLauncher");
	    } else {
		intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, CameraActionActivity.class);
		if (context != null) {
		    context.startActivity(intent);
		}
	    }
	} catch (Exception e) { // 启动摄像头
	    intent = new Intent();
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setClass(context, CameraActionActivity.class);
	    if (context != null) {
		context.startActivity(intent);
	    }
	}
    }

    /**
     * Sends one statistic whose fourth value depends on the style read in the constructor. For
     * example, style 4 sends "1" and style 6 sends "2". A style outside 1 to 6 sends nothing.
     */
    private void reportFacebookClick() {
	switch (themeType) {
	case 1:
	    StatisticsManager2.getInstance(context).sendStat("facebook",
		    "ss_app", "", "3", "fb", "");
	    break;
	case 2:
	    StatisticsManager2.getInstance(context).sendStat("facebook",
		    "ss_app", "", "4", "fb", "");
	    break;
	case 3:
	    StatisticsManager2.getInstance(context).sendStat("facebook",
		    "ss_app", "", "6", "fb", "");
	    break;
	case 4:
	    StatisticsManager2.getInstance(context).sendStat("facebook",
		    "ss_app", "", "1", "fb", "");
	    break;
	case 5:
	    StatisticsManager2.getInstance(context).sendStat("facebook",
		    "ss_app", "", "5", "fb", "");
	    break;
	case 6:
	    StatisticsManager2.getInstance(context).sendStat("facebook",
		    "ss_app", "", "2", "fb", "");
	    break;
	default:
	    break;
	}

    }

    @Override
    public void draw(Canvas canvas) {
	// 主图部分
	drawButton(canvas);

    }

    // 绘制主图及按下时的图片
    private void drawButton(Canvas canvas) {

	// The icon's top-left corner is the centre minus half its size. For example, centre (200, 300)
	// and a 100 x 60 icon draw at (150, 270), which is the same rectangle onTouchEvent tests.
	if (iconBitmap != null && !iconBitmap.isRecycled()) {
	    // save and restore keep the translation from affecting later drawing on the same canvas.
	    canvas.save();
	    canvas.translate(centerX - iconBitmap.getWidth() * 0.5f, centerY
		    - iconBitmap.getHeight() * 0.5f);
	    canvas.drawBitmap(iconBitmap, 0, 0, drawPaint);
	    canvas.restore();
	}
	// Drawn after the icon so it lies on top, centred on downPoint rather than on the icon.
	if (pressed) {
	    if (pressedBitmap != null && !pressedBitmap.isRecycled()) {
		canvas.save();
		canvas.translate(
			downPoint.x - pressedBitmap.getWidth() * 0.5f,
			downPoint.y - pressedBitmap.getHeight() * 0.5f);
		canvas.drawBitmap(pressedBitmap, 0, 0, drawPaint);
		canvas.restore();
	    }
	}
    }
}
