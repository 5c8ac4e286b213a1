/*
 * Shows one app shortcut as an icon, drawn only in theme style 6 at a scaled position, with a glow
 * at the touch point while pressed. A press and release inside the icon's bounds launches the
 * package and sends a click statistic. reload maps the package name to an icon bitmap, an optional
 * launch activity and a group type, and the constructor runs it after setting the center.
 * onTouchEvent and drawIcon share pressed and touchPoint. Touch handling sends message 0 to the
 * handler after press changes and message 2 after a tap inside the icon.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

public class AppShortcutItem extends ThemeItem {
	private Context context;
	private Paint shadowPaint;
	private Bitmap pressedBitmap;
	private int themeMode;
	private Paint defaultPaint;
	private String launchActivity;
	private Bitmap iconBitmap;
	private Bitmap badgeBitmap;
	private String packageName;

	private Paint drawPaint;
	private boolean pressed = false;

	private PointF touchPoint;
	/**
	 * Kept between events: DOWN, UP and CANCEL set it. MOVE, unlisted actions, and any event while
	 * the icon is missing or recycled return the value left by the last one.
	 */
	boolean handled = false;

	private int shortcutType;// 1 music, 2 social

	public AppShortcutItem(Context context, Handler handler, PointF point, String packageName) {
		super(context);
		defaultPaint = new Paint();
		touchPoint = new PointF();
		this.context = context;
		this.handler = handler;
		this.themeMode = ThemeSettings.getStyle(context);
		// Only style 6 places the item: point is in base units scaled per axis, so point (100,
		// 200) with widthScale 1.5 and heightScale 2 gives center (150, 400). Other styles leave
		// centerX and centerY untouched here.
		switch (themeMode) {
		case 6:
			this.centerX = point.x * ScreenMetrics.widthScale;
			this.centerY = point.y * ScreenMetrics.heightScale;
			break;
		default:
			break;
		}
		this.packageName = packageName;
		// reload needs context and packageName already set; it fills iconBitmap, launchActivity
		// and shortcutType, which drawing and touch handling read.
		this.reload();
		drawPaint = new Paint();
		drawPaint.setAntiAlias(true);
	}

	@Override
	public void recycle() {
		shadowPaint = null;
		drawPaint = null;
		if (this.iconBitmap != null) {
			if (!this.iconBitmap.isRecycled()) {
				this.iconBitmap = null;
			}
		}

		if (this.badgeBitmap != null) {
			if (!this.badgeBitmap.isRecycled()) {
				this.badgeBitmap = null;
			}
		}

		if (this.pressedBitmap != null) {
			if (!this.pressedBitmap.isRecycled()) {
				this.pressedBitmap = null;
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent motion) {
		float x = motion.getX();
		float y = motion.getY();
		if (iconBitmap != null && !iconBitmap.isRecycled()) {
			switch (motion.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The hit box is the icon's rectangle around the center, edges included: center
				// (300, 500) with a 100×80 icon accepts x in 250–350 and y in 460–540.
				if (x > (centerX + 0.5f * iconBitmap.getWidth()) || x < (centerX - 0.5f * iconBitmap.getWidth())
						|| y > (centerY + 0.5f * iconBitmap.getHeight())
						|| y < (centerY - 0.5f * iconBitmap.getHeight())) {
					handled = false;
				} else {
					pressed = true;
					handled = true;
					// Saved so the glow is drawn where the finger landed, not at the icon center.
					touchPoint.x = x;
					touchPoint.y = y;
					// Message 0 follows every change of pressed in this method.
					handler.sendEmptyMessage(0);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_CANCEL:
				handled = true;
				pressed = false;
				handler.sendEmptyMessage(0);
				break;
			case MotionEvent.ACTION_UP:
				// The release is tested against the same box, so sliding off the icon before
				// lifting clears the press without launching.
				if (x > (centerX + 0.5f * iconBitmap.getWidth()) || x < (centerX - 0.5f * iconBitmap.getWidth())
						|| y > (centerY + 0.5f * iconBitmap.getHeight())
						|| y < (centerY - 0.5f * iconBitmap.getHeight())) {
					handled = false;
					pressed = false;
					handler.sendEmptyMessage(0);
				} else {
					// Launch and statistic need Launcher.instance; messages 2 and 0 and clearing
					// the press happen either way, with 2 sent before 0.
					if (Launcher.instance != null) {
						// Without a known activity the app starts by its launch intent.
						if (launchActivity != null) {
							LaunchUtils.launchComponent(context, packageName, launchActivity);
						} else {
							LaunchUtils.startLaunchIntent(context, packageName);
						}
						reportClick();
					}
					handler.sendEmptyMessage(2);
					handled = true;
					pressed = false;
					handler.sendEmptyMessage(0);
				}
				break;
			default:
				break;
			}

			return handled;
		} else {
			return handled;
		}
	}

	/**
	 * Only types 1 and 2 send a click statistic, each with its own labels; type 0, left when
	 * reload matched no package, sends nothing.
	 */
	private void reportClick() {
		switch (shortcutType) {
		case 1:
			StatisticsManager2.getInstance(context).sendStat("聚会音乐", "ss_app", "", "2", "dj", "");
			break;
		case 2:
			StatisticsManager2.getInstance(context).sendStat("聚会社交", "ss_app", "", "2", "sns", "");
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		drawIcon(canvas);
	}

	private void drawIcon(Canvas canvas) {
		switch (themeMode) {
		case 6:
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				canvas.save();
				// Moving the origin to the center minus half the bitmap size centers the icon: a
				// 100×80 icon at (300, 500) is drawn from (250, 460).
				canvas.translate(centerX - 0.5f * iconBitmap.getWidth(), centerY - 0.5f * iconBitmap.getHeight());
				canvas.drawBitmap(iconBitmap, 0, 0, drawPaint);
				canvas.restore();
				if (badgeBitmap != null) {
					canvas.save();
					// The badge is centered at x = 360 scaled by widthScale whatever centerX is,
					// and its top sits 70 scaled units above the icon center.
					canvas.translate(360 * ScreenMetrics.widthScale - 0.5f * badgeBitmap.getWidth(),
							centerY - 70 * ScreenMetrics.heightScale);
					canvas.drawBitmap(badgeBitmap, 0, 0, drawPaint);
					canvas.restore();
				}
			}
			break;
		default:
			break;
		}

		// 绘制Touch效果
		if (pressed) {
			if (pressedBitmap != null) {
				canvas.save();
				canvas.translate(touchPoint.x - 0.5f * pressedBitmap.getWidth(),
						touchPoint.y - 0.5f * pressedBitmap.getHeight());
				canvas.drawBitmap(pressedBitmap, 0, 0, drawPaint);
				canvas.restore();
			}
		}
	}

	@Override
	public void reload() {
		this.themeMode = ThemeSettings.getStyle(context);
		pressedBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
		// Each known package sets an icon name, a launch activity (null: the package's launch
		// intent) and a shortcut type (1 for the music group, 2 for the social group). An unknown
		// package keeps the earlier values, which are null and 0 on the first load.
		if (packageName.equals("com.google.android.music")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music_google_play_music");
			launchActivity = "com.android.music.activitymanagement.TopLevelActivity";
			shortcutType = 1;
		} else if (packageName.equals("com.sec.android.app.music")) {
			// Shares its icon with the package above but opens its own activity.
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music_google_play_music");
			launchActivity = "com.sec.android.app.music.MusicActionTabActivity";
			shortcutType = 1;
		} else if (packageName.equals("com.shazam.android")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music_shazam");
			launchActivity = "com.shazam.android.activities.SplashActivity";
			shortcutType = 1;
		} else if (packageName.equals("com.pandora.android")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music_pandora");
			launchActivity = "com.pandora.android.Main";
			shortcutType = 1;
		} else if (packageName.equals("com.spotify.music")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music_spotify");
			launchActivity = "com.spotify.music.MainActivity";
			shortcutType = 1;
		} else if (packageName.equals("cn.kuwo.player")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music__kuwo");
			launchActivity = "cn.kuwo.player.activities.EntryActivity";
			shortcutType = 1;
		} else if (packageName.equals("cn.kuwo.kwmusichd")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music_kuwo_hd");
			launchActivity = "cn.kuwo.kwmusichd.WelcomeActivity";
			shortcutType = 1;
		} else if (packageName.equals("mp3songs.mp3player.mp3cutter.ringtonemaker")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music__mp3_player");
			launchActivity = null;
			shortcutType = 1;
		} else if (packageName.equals("com.akazoo.music")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_music_akazoo");
			launchActivity = null;
			shortcutType = 1;
		} else if (packageName.equals("com.path")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_path");
			launchActivity = "com.path.activities.EntryPointActivity";
			shortcutType = 2;
		} else if (packageName.equals("com.instagram.android")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_instgram");
			launchActivity = "com.instagram.android.activity.MainTabActivity";
			shortcutType = 2;
		} else if (packageName.equals("com.facebook.katana")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_facebook");
			launchActivity = "com.facebook.katana.LoginActivity";
			shortcutType = 2;
		} else if (packageName.equals("com.twitter.android")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_twitter");
			launchActivity = "com.twitter.android.StartActivity";
			shortcutType = 2;
		} else if (packageName.equals("com.kakao.talk")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_kakaotalk");
			launchActivity = "com.kakao.talk.activity.SplashActivity";
			shortcutType = 2;
		} else if (packageName.equals("com.snapchat.android")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_snapchat");
			launchActivity = null;
			shortcutType = 2;
		} else if (packageName.equals("com.whatsapp")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_whatsapp");
			launchActivity = "com.whatsapp.Main";
			shortcutType = 2;
		} else if (packageName.equals("com.tencent.mm")) {
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("diy_wechat");
			launchActivity = "com.tencent.mm.ui.LauncherUI";
			shortcutType = 2;
		}
	}
}
