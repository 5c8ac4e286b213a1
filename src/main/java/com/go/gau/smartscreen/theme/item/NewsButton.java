/*
 * Draws a news button at a fixed scaled position and, when a touch is released inside its bitmap,
 * opens a news source chosen from what is installed. Touch handling follows the same down, up and
 * cancel sequence as the dial button. It shares pressed and touchPoint with drawButton and posts
 * handler messages after each change. openNewsApp matches installed packages against a fixed list
 * of names. With no match it falls back to a web page or a toast, with one it launches that
 * package directly, and with several it hands them to NewsSelectedActivity to choose from.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import android.widget.Toast;

import com.go.gau.smartscreen.theme.NewsSelectedActivity;
import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.launch.ScreenScale;
import com.go.gau.smartscreen.theme.launch.ThemeImages;

import java.util.ArrayList;
import java.util.List;

public class NewsButton extends ThemeItem {
	
	private Bitmap backgroundBitmap;
	private Bitmap pressedBitmap;
	private Paint paint;

	private Paint textPaint;
	private Context context;
	private boolean pressed = false;
	private PointF touchPoint = new PointF();
	/**
	 * Returned from onTouchEvent. A move event returns whatever the last down, up or cancel set.
	 */
	boolean active = false;

	public NewsButton(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		// The position is the same for every theme, in unscaled units multiplied by the screen
		// scale.
		x =  100 * ScreenScale.widthScale;
		y =  615 * ScreenScale.heightScale;
		loadResources();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hit box is the news bitmap centred on (x, y), with edges included, so the bitmap
			// must be loaded before the first touch.
			if (touchX > x + backgroundBitmap.getWidth() * 0.5f 
					|| touchX < x - backgroundBitmap.getWidth()* 0.5f
					|| touchY > y + backgroundBitmap.getHeight() * 0.5f 
					|| touchY < y - backgroundBitmap.getHeight()* 0.5f) {
				active = false;
				break;
			}
			pressed = true;
			active = true;
			touchPoint.x = touchX;
			touchPoint.y = touchY;
			handler.sendEmptyMessage(0);			
			break;
			
		case MotionEvent.ACTION_UP:
			if (touchX > x + backgroundBitmap.getWidth() * 0.5f
					|| touchX < x - backgroundBitmap.getWidth() * 0.5f
					|| touchY > y + backgroundBitmap.getHeight() * 0.5f
					|| touchY < y - backgroundBitmap.getHeight() * 0.5f) {
				active = false;
				pressed = false;
				handler.sendEmptyMessage(0);
				break;
			}
			// openNewsApp runs only when there is a context, but message 2 is sent either way.
			if (context != null) {
				openNewsApp();
			}
			handler.sendEmptyMessage(2);
			active = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel clears the highlight but keeps active true, unlike an out-of-bounds up.
			active = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		}
		return active;
	}

	@Override
	public void draw(Canvas canvas) {
		drawButton(canvas);
	}
	
	private void drawButton(Canvas canvas) {
		if (backgroundBitmap != null) {
			canvas.save();
			canvas.translate(x- backgroundBitmap.getWidth() * 0.5f, y- backgroundBitmap.getHeight() * 0.5f);
			canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
			canvas.restore();
		}
		if (pressed && pressedBitmap != null) {
			canvas.save();
			canvas.translate(touchPoint.x - pressedBitmap.getWidth() * 0.5f, touchPoint.y - pressedBitmap.getHeight() * 0.5f);
			canvas.drawBitmap(pressedBitmap, 0, 0, paint);
			canvas.restore();
		}	
	}

	@Override
	public void loadResources() {
		// Unlike the dial button, these bitmaps and the white text colour do not depend on the
		// theme type.
		pressedBitmap =ThemeImages.getInstance(context).getBitmap("light_1");
		backgroundBitmap = ThemeImages.getInstance(context).getBitmap("news_1");
		
		textPaint = new Paint();
		textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(40 * ScreenScale.textScale);
		textPaint.setAntiAlias(true);
	}
	private void openNewsApp() {
		String[] packageNames = new String[] {"flipboard.app", "com.google.android.apps.currents", "com.yahoo.mobile.client.android.atom", "com.ng.dailynews", "bbc.mobile.news.ww", 
				"com.ertanto.kompas.official", "anews.com", "com.yahoo.mobile.client.android.yahoo", "com.cnn.mobile.android.phone", "com.buzzfeed.android", 
				"com.nytimes.android", "com.drippler.android.updates", "com.devhd.feedly", "com.zite", "com.twitter.android",
				"com.ideashower.readitlater.pro", "com.sothree.umano", "com.clearchannel.iheartradio.controller"};
		// Flag 0 asks only for basic package info. The outer loop keeps the installed-list order,
		// and the inner break adds each installed package at most once.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		ArrayList<String> appInfoList = new ArrayList<String>();
		for (PackageInfo pInfo : packages) {
			ApplicationInfo app = pInfo.applicationInfo;
			for (String packageName : packageNames) {
				if (app.packageName.equals(packageName)) {
					appInfoList.add(pInfo.applicationInfo.packageName);
					break;
				}
			}
		}
		// With no listed package installed and a browser present, a news web page opens in a new
		// task. With neither, only a toast appears.
		if (appInfoList.size() == 0) {
			if (hasBrowserApp()) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");    
				Uri uri = Uri.parse("https://www.bing.com/news");   
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(uri);  
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "Oops, no news apps are found.", Toast.LENGTH_LONG).show();
			}			
		} else if (appInfoList.size() == 1) {
			// A single match is launched directly, without showing the chooser.
			String packageName = appInfoList.get(0);
			ThemeUtils.launchPackage(context, packageName);
		} else {
			//打开选择界面
			Intent intent = new Intent(context, NewsSelectedActivity.class);
			// Two or more matches go to NewsSelectedActivity under the key appInfoList. The
			// explicit class picks the target, and the action string only travels along with the
			// intent.
			intent.putExtra("appInfoList", appInfoList);
			intent.setAction("com.ics.theme.FileBoSelectedActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	/**
	 * 手机上是否安装有浏览器应用
	 */
	private boolean hasBrowserApp() {
		final PackageManager packageManager = context.getPackageManager();
		// Resolves an http VIEW intent in the BROWSABLE category. Any activity that handles it
		// counts as a browser, and a null list counts as none.
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse("http://"));
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
		return (resolveInfoList != null) ? (resolveInfoList.size() > 0) : false;
	}
}
