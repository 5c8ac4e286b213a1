/*
 * Draws and drives an on-screen music control whose layout depends on a theme style read from
 * settings. Styles 3 and 4 draw play/pause, previous and next buttons plus track text; styles 1
 * and 2 draw nothing. The constructor loads bitmaps, derives button positions, binds the playback
 * service, scans audio files into playList and registers a MusicBroadcastReceiver that mutates the
 * same package-private fields. Touches are hit-tested on release and turned into broadcasts
 * carrying a track's data path, after which messages 0 and 2 go to the shared handler. recycle
 * must be called to unregister the receiver and unbind the service.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.launch.ScreenScale;
import com.go.gau.smartscreen.theme.launch.ThemeImages;
import com.go.gau.smartscreen.theme.launch.ThemeSettings;
import com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService;
import com.go.gau.smartscreen.theme.musicplay.MusicScanner;
import com.go.gau.smartscreen.theme.musicplay.MusicTrack;
import com.go.gau.smartscreen.theme.musicplay.MusicUtils;

import java.util.ArrayList;

public class MusicControlItem2 extends ThemeItem {

	/**
	 * Selects placement, bitmaps and drawing branch; a value other than 1 to 4 loads only the
	 * light bitmap and draws nothing.
	 */
	private int themeStyle;

	private Bitmap backgroundBitmap;
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private Bitmap startBitmap;
	private Bitmap stopBitmap;
	/**
	 * Set while drawing to whichever play/pause bitmap matches playing; style 4's hit test reads
	 * it, so it stays null and unhittable until the first draw.
	 */
	private Bitmap currentBitmap;
	/**
	 * Artwork of the current track, refreshed on every style 3 frame; when non-null it is drawn in
	 * place of backgroundBitmap.
	 */
	private Bitmap coverBitmap;
	private Bitmap ambientBitmap;
	private Bitmap lightBitmap;
	private Bitmap weekendStartBitmap;
	private Bitmap weekendStopBitmap;

	private Paint bitmapPaint;
	private Paint textPaint;

	/**
	 * Raw list of MusicTrack shared with MusicBroadcastReceiver, which may replace it; every read
	 * casts the element to MusicTrack.
	 */
	ArrayList playList = new ArrayList();

	private ServiceConnection serviceConnection = null;
	/**
	 * Read only once, in the constructor, to seed playing.
	 */
	IMusicPlaybackService musicService = null;

	/** true if service is bound, false otherwise */
	boolean serviceBound = false;

	/** true if music is playing, false otherwise */
	boolean playing = false;

	/** The current position of list */
	int currentIndex = 0;

	private PointF leftPos = new PointF();
	private PointF bgPos = new PointF();
	private PointF rightPos = new PointF();
	/**
	 * Set only for style 4, where it anchors the play/pause hit box and the centred title and
	 * artist lines.
	 */
	private PointF startPos = new PointF();

	/**
	 * True from a DOWN on a control until UP or CANCEL; while true the light bitmap is drawn
	 * centred on touchPoint.
	 */
	private boolean touching = false;
	private PointF touchPoint = new PointF();

	private String titleText; // Music name

	/**
	 * Returned from onTouchEvent, so a DOWN that misses every control is not consumed.
	 */
	boolean pressed = false;

	private MusicBroadcastReceiver receiver;

	/**
	 * Package-private because MusicBroadcastReceiver sends broadcasts and rescans through it.
	 */
	Context context;

	public MusicControlItem2(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;

		// The style picks the anchor (x, y), scaled by ScreenScale; styles 1 and 2 anchor at the
		// origin.
		themeStyle = ThemeSettings.getThemeStyle(this.context);
		switch (themeStyle) {
		case 1:
			x = ScreenScale.scaleX * 0;
			y = ScreenScale.scaleY * 0;
			break;

		case 2:

			x = ScreenScale.scaleX * 0;
			y = ScreenScale.scaleY * 0;
			break;

		case 3:
			x = ScreenScale.scaleX * 360;
			y = ScreenScale.scaleY * 580;
			break;
		case 4:
			x = ScreenScale.scaleX * 360;
			y = ScreenScale.scaleY * 850;
			break;

		default:
			break;
		}
		// Must run before the position block below, which reads the loaded bitmap sizes; if any of
		// the three bitmaps is missing, every position stays at (0, 0).
		loadResources();

		if (backgroundBitmap != null && leftBitmap != null && rightBitmap != null) {

			if (themeStyle == 4) {

				// In style 4, bgPos.x comes from the background width alone, not from x; a 200 px
				// wide background gives 60.
				bgPos.set(backgroundBitmap.getWidth() * 0.3f, y
						- (backgroundBitmap.getHeight() * 0.5f));

				// Arrows sit at 27% and 68% of the screen width: a 1000 px screen gives left 270,
				// right 680, and startPos.x = (680 - 270) / 2 + 270 + 30 = 505.
				int leftX = (int) (ScreenScale.screenWidth * 0.27);
				int rightX = (int) (ScreenScale.screenWidth * 0.68);
				leftPos.set(leftX, y + 35 * ScreenScale.pixelScale);
				rightPos.set(rightX, leftPos.y);
				startPos.set(((rightPos.x - leftPos.x) / 2) + leftPos.x + 30,
						leftPos.y);

			} else {

				// Centres the background on (x, y), then places each arrow outside its edge with a
				// 90 * uniformScale gap; for example x = 360, a 200 wide background, a 40 wide
				// left arrow and uniformScale 1 give bgPos.x = 260 and leftPos.x = 360 - 20 - 100
				// - 90 = 150.
				bgPos.set(x - (backgroundBitmap.getWidth() * 0.5f), y
						- (backgroundBitmap.getHeight() * 0.5f));
				leftPos.set(x - (leftBitmap.getWidth() * 0.5f)
						- (backgroundBitmap.getWidth() * 0.5f)
						- 90 * ScreenScale.uniformScale, y
						- (leftBitmap.getHeight() * 0.5f));
				rightPos.set(x - (rightBitmap.getWidth() * 0.5f)
						+ (backgroundBitmap.getWidth() * 0.5f)
						+ 90 * ScreenScale.uniformScale, y
						- (rightBitmap.getHeight() * 0.5f));
			}

		}

		// Shown until a track is available; style 4 falls back to it whenever playList is empty.
		titleText = "Music Source"; // Default state

		if (serviceConnection == null) {
			serviceConnection = new MusicServiceConnection(this);
		}

		// The connection object is kept in a field so recycle can later unbind with the same
		// instance.
		bindMusicService();

		// Get play list
		playList = new MusicScanner(this.context).queryAudioFiles();

		// If musicService is still null here, playing keeps its false default; from then on it
		// follows togglePlay and the receiver's update_now_is_playing_flag broadcasts.
		if (musicService != null) {
			/** Query play status */
			try {
				playing = musicService.isPlaying();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (receiver != null) {
			this.context.unregisterReceiver(receiver);
		}
		receiver = new MusicBroadcastReceiver(this);

		// These three actions are the only ones MusicBroadcastReceiver handles.
		IntentFilter filter = new IntentFilter();
		filter.addAction("request_next_music");
		filter.addAction("update_now_is_playing_flag");
		filter.addAction("notify_refresh_playlist");
		this.context.registerReceiver(receiver, filter);

		// Prepare the bitmap paint
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
	}

	// Binds this item to the music playback service
	private void bindMusicService() {
		MusicUtils.bindToService(context, serviceConnection);
	}

	@Override
	public void recycle() {
		// Each resource is released once and its field nulled, so a second recycle call does
		// nothing.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		if (serviceConnection != null) {
			context.unbindService(serviceConnection);
			serviceConnection = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float px = event.getX();
		float py = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A DOWN counts only when it lands on a control; its point is stored so the light is
			// drawn there until release.
			if (hitTestBg(px, py) || hitTestLeft(px, py) || hitTestRight(px, py)) {
				touching = true;
				pressed = true;
				touchPoint.x = px;
				touchPoint.y = py;
				handler.sendEmptyMessage(0);
			} else {
				pressed = false;
			}

			break;

		case MotionEvent.ACTION_UP:
			// The action is chosen by where the finger lifts, not where it went down, so sliding
			// onto another control triggers that one; lifting outside all three only clears
			// touching.
			if (pressed) {
				pressed = true;
				touching = false;

				if (hitTestBg(px, py)) {
					// Start/stop music play
					togglePlay(null);
				}
				if (hitTestLeft(px, py)) {
					// Previous music
					playPrevious();
				}
				if (hitTestRight(px, py)) {
					// Next music
					playNext();
				}

			} else { // Not pressed or pressed no response
				// Reached when the DOWN missed every control: state is cleared and a redraw
				// requested.
				pressed = false;
				touching = false;
				handler.sendEmptyMessage(0);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			pressed = true; // On action cancel state, we set pressed true to
			// response the touch action
			touching = false;

			handler.sendEmptyMessage(0);
			break;

		default:
			break;
		}

		// true tells the caller the event was consumed; it stays true after a handled UP until the
		// next DOWN.
		return pressed;
	}

	/**
	 * Flips playing and broadcasts the matching command. With an empty play list it instead asks
	 * the media scanner to scan the external storage root and leaves playing false.
	 */
	private void togglePlay(Intent mIntent) {
		// Start playing music
		if (!playing) { // Start playing
			// If there is no music, ask the media scanner to refresh the music
			// list
			if (playList == null || playList.size() <= 0) {
				/** Scan Music */
				context.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://"
										+ Environment
												.getExternalStorageDirectory()
												.getAbsolutePath())));
			} else {
				/** Start playing music */
				playing = true;
				// Unlike the receiver's auto-advance broadcast, this one also carries
				// flag_status_play set to true.
				Intent intent = new Intent("status_play");
				intent.putExtra("status_play",
						((MusicTrack) playList.get(currentIndex)).dataPath);
				intent.putExtra("flag_status_play", true);
				context.sendBroadcast(intent);
			}
		} else {
			/** Pause playing music */
			Intent intent = new Intent("status_pause");
			context.sendBroadcast(intent);
			playing = false;
		}
		// Messages 0 and 2 are posted in every branch, including the rescan one.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Steps back with wrap-around: index 0 of three tracks becomes 2. Previous and next both
	 * broadcast status_next, so only the path extra tells the listener which track; an empty list
	 * still posts the handler messages.
	 */
	private void playPrevious() {
		// Perform Previous action
		if (playList != null && playList.size() > 0) {
			currentIndex = currentIndex - 1;
			if (currentIndex < 0) {
				currentIndex = playList.size() - 1;
			}

			Intent intent = new Intent("status_next");
			/** The data path of the track is sent, not its title. */
			intent.putExtra("status_next",
					((MusicTrack) playList.get(currentIndex)).dataPath);
			context.sendBroadcast(intent);
		}
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Steps forward with wrap-around: index 2 of three tracks becomes 0.
	 */
	private void playNext() {
		// Perform Next action
		if (playList != null && playList.size() > 0) {
			currentIndex = currentIndex + 1;
			if (currentIndex > playList.size() - 1) {
				currentIndex = 0;
			}

			Intent intent = new Intent("status_next");

			intent.putExtra("status_next",
					((MusicTrack) playList.get(currentIndex)).dataPath);
			context.sendBroadcast(intent);
		}
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Style 4 tests the play/pause bitmap at startPos, widened by 12 px sideways and 5 px
	 * vertically, both times pixelScale; other styles test the background's bounds at bgPos. Edges
	 * count as inside because the rejections use strict comparisons.
	 */
	private boolean hitTestBg(float px, float py) {
		boolean bIsIn = false;
		if (themeStyle == 4) {
			if (currentBitmap != null && px > startPos.x - 12 * ScreenScale.pixelScale
					&& px < (startPos.x + currentBitmap.getWidth() + 12 * ScreenScale.pixelScale)
					&& py > (startPos.y - 5 * ScreenScale.pixelScale)
					&& py < (startPos.y + currentBitmap.getHeight() + 5 * ScreenScale.pixelScale)) {
				bIsIn = true;
			}
		} else {
			if ((px > bgPos.x + backgroundBitmap.getWidth())
					|| (px < bgPos.x) || (py > bgPos.y
					+ backgroundBitmap.getHeight()) || (py < bgPos.y)) {
			} else {
				bIsIn = true;
			}
		}

		return bIsIn;
	}

	/**
	 * The accepted box is twice the arrow's size, reaching half a width or height past each side
	 * of the bitmap drawn at leftPos; leftPos.x = 100 with width 40 accepts x from 80 to 160,
	 * edges included.
	 */
	private boolean hitTestLeft(float px, float py) {
		boolean bIsIn = false;
		if ((px > leftPos.x + leftBitmap.getWidth() * 1.5f)
				|| (px < leftPos.x - leftBitmap.getWidth() * 0.5f)
				|| (py > leftPos.y + leftBitmap.getHeight() * 1.5f)
				|| (py < leftPos.y - leftBitmap.getHeight() * 0.5f)) {
		} else {
			bIsIn = true;
		}
		return bIsIn;
	}

	/**
	 * Same enlarged box as hitTestLeft, built around rightPos.
	 */
	private boolean hitTestRight(float px, float py) {
		boolean bIsIn = false;
		if ((px > rightPos.x + rightBitmap.getWidth() * 1.5f)
				|| (px < rightPos.x - rightBitmap.getWidth() * 0.5f)
				|| (py > rightPos.y + rightBitmap.getHeight() * 1.5f)
				|| (py < rightPos.y - rightBitmap.getHeight() * 0.5f)) {
		} else {
			bIsIn = true;
		}
		return bIsIn;
	}

	@Override
	public void draw(Canvas canvas) {
		drawItems(canvas);
	}

	/**
	 * Each drawn style paints back to front in a fixed order and ends with the touch light, so the
	 * glow stays on top.
	 */
	private void drawItems(Canvas canvas) {

		switch (themeStyle) {
		case 1:

			break;

		case 2:

			break;

		case 3:

			// Title, artist and artwork are rebuilt from the current track on every frame, so an
			// index change from a touch or from the receiver shows on the next redraw.
			if (playList != null && playList.size() > 0) {
				titleText = ((MusicTrack) playList.get(currentIndex)).displayTitle
						+ "-"
						+ ((MusicTrack) playList.get(currentIndex)).artist;
				Bitmap albumCover = MusicUtils.getArtwork(context,
						((MusicTrack) playList.get(currentIndex)).id,
						((MusicTrack) playList.get(currentIndex)).albumId);
				// ThemeImages receives the artwork under a key made from the track id plus
				// "_music".
				coverBitmap = ThemeImages.getInstance(context).getBitmap(
						((MusicTrack) playList.get(currentIndex)).id
								+ "_music", albumCover);
			}

			if (backgroundBitmap != null) {
				// The plain background is drawn only when there is no cover, and the ambient
				// overlay only over a cover.
				if (coverBitmap == null) {
					canvas.save();
					canvas.translate(bgPos.x, bgPos.y);
					canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}

			if (coverBitmap != null) {
				canvas.save();
				canvas.translate(bgPos.x, bgPos.y);
				canvas.drawBitmap(coverBitmap, 0, 0, bitmapPaint);
				canvas.restore();
				if (ambientBitmap != null) {
					canvas.save();
					canvas.translate(bgPos.x, bgPos.y);
					canvas.drawBitmap(ambientBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}

			if (backgroundBitmap != null) {
				// Play state picks which weekend bitmap is centred on (x, y); this assignment is
				// also what sets currentBitmap.
				if (playing) {
					currentBitmap = weekendStartBitmap;
				} else {
					currentBitmap = weekendStopBitmap;
				}

				canvas.save();
				canvas.translate(x - (currentBitmap.getWidth() * 0.5f), y
						- (currentBitmap.getHeight() * 0.5f));
				canvas.drawBitmap(currentBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}

			if (leftBitmap != null) {
				canvas.save();
				canvas.translate(leftPos.x, leftPos.y);
				canvas.drawBitmap(leftBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}

			if (rightBitmap != null) {
				canvas.save();
				canvas.translate(rightPos.x, rightPos.y);
				canvas.drawBitmap(rightBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}

			// Truncates to 480 * uniformScale by character proportion: a 40-character title
			// measuring 600 against a 480 limit keeps 40 * 480 / 600 = 32 characters plus an
			// ellipsis, and the shortened text is stored back in titleText.
			float textW = textPaint.measureText(titleText);
			float wantedwidth = 480 * ScreenScale.uniformScale;
			if (textW > wantedwidth) {
				int count = (int) (titleText.length() * wantedwidth / textW);
				titleText = titleText.substring(0, count) + "\u2026";
			}

			if (titleText != null && backgroundBitmap != null) {
				canvas.save();
				// Centres the text on x just below the background with a 25 * uniformScale gap;
				// the getTextHeight offset moves the baseline down so the glyphs start at that
				// line.
				canvas.translate(x, y + (backgroundBitmap.getHeight() * 0.5f)
						+ 25 * ScreenScale.uniformScale);
				canvas.drawText(titleText,
						-(textPaint.measureText(titleText) * 0.5f),
						getTextHeight(textPaint), textPaint);
				canvas.restore();
			}

			if (touching) {
				if (lightBitmap != null) {
					canvas.save();
					canvas.translate(touchPoint.x
							- (lightBitmap.getWidth() * 0.5f), touchPoint.y
							- (lightBitmap.getHeight() * 0.5f));
					canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}

			break;
		case 4:

			// The play/pause bitmap is drawn only when a background loaded, although style 4 never
			// draws the background itself.
			if (backgroundBitmap != null) {
				if (playing) {
					currentBitmap = startBitmap;
				} else {
					currentBitmap = stopBitmap;
				}
				if (currentBitmap != null) {
					canvas.save();
					// x is the midpoint between the arrows plus half the bitmap width: arrows at
					// 270 and 680 with a 40 px bitmap give 205 + 270 + 20 = 495.
					canvas.translate(
							((rightPos.x - leftPos.x) / 2) + leftPos.x
									+ (currentBitmap.getWidth() * 0.5f),
							leftPos.y);
					canvas.drawBitmap(currentBitmap, 0, 0, bitmapPaint);
					canvas.restore();

				}
			}

			if (leftBitmap != null) {
				canvas.save();
				canvas.translate(leftPos.x, leftPos.y);
				canvas.drawBitmap(leftBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}

			if (rightBitmap != null) {
				canvas.save();
				canvas.translate(rightPos.x, rightPos.y);
				canvas.drawBitmap(rightBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}

			// With an empty list, the placeholder title is shown and the artist line is empty.
			String artist = "";
			String title = titleText;
			if (playList != null && playList.size() > 0) {
				title = ((MusicTrack) playList.get(currentIndex)).displayTitle;
				artist = ((MusicTrack) playList.get(currentIndex)).artist;

			}
			if (!TextUtils.isEmpty(title)) {
				if (backgroundBitmap != null) {
					canvas.save();

					// Same proportional truncation and 480 * uniformScale limit as style 3; the
					// artist line is never shortened.
					float titleWidth = textPaint.measureText(title);
					float maxWidth = 480 * ScreenScale.uniformScale;
					if (titleWidth > maxWidth) {
						int tcount = (int) (title.length() * maxWidth / titleWidth);
						title = title.substring(0, tcount) + "\u2026";
					}

					if (title != null && backgroundBitmap != null) {
						canvas.save();
						// Both lines are centred on startPos.x, the title 30 and the artist 10
						// pixelScale units from y, above and below respectively.
						canvas.drawText(title, startPos.x
								- (textPaint.measureText(title) * 0.5f), y - 30
								* ScreenScale.pixelScale, textPaint);
						canvas.drawText(artist, startPos.x
								- (textPaint.measureText(artist) * 0.5f), y + 10
								* ScreenScale.pixelScale, textPaint);
						canvas.restore();
					}

					canvas.restore();
				}
			}

			if (touching) {
				if (lightBitmap != null) {
					canvas.save();
					canvas.translate(touchPoint.x
							- (lightBitmap.getWidth() * 0.5f), touchPoint.y
							- (lightBitmap.getHeight() * 0.5f));
					canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Returns the height of the bounds of "00" in this paint, used as a fixed baseline offset so
	 * every line drops by about the digit height whatever its content.
	 */
	private int getTextHeight(Paint paint) {
		Rect bounds = new Rect();
		String test = "00";
		paint.getTextBounds(test, 0, test.length(), bounds);
		return bounds.height();
	}

	@Override
	public void loadResources() {

		// Reads the style afresh rather than using the field, so a later call picks up the current
		// setting.
		themeStyle = ThemeSettings.getThemeStyle(context);

		// The touch light is loaded for every style.
		lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");

		switch (themeStyle) {
		case 1:
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_bg");
			leftBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_left");
			rightBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_right");

			startBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_start");
			stopBitmap = ThemeImages.getInstance(context).getBitmap("music_stop");

			// Font
			textPaint = new Paint();
			// Each style builds its own text paint at 40 * uniformScale; only style 2 uses black
			// text.
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40 * ScreenScale.uniformScale);
			textPaint.setAntiAlias(true);
			break;

		case 2:
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_bg");
			leftBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_left");
			rightBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_right");

			startBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_start");
			stopBitmap = ThemeImages.getInstance(context).getBitmap("music_stop");

			// Font
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(40 * ScreenScale.uniformScale);
			textPaint.setAntiAlias(true);
			break;

		case 3:
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_bg");
			if (themeStyle == 4) {
				backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,
						(int) (backgroundBitmap.getWidth() * 0.9f),
						(int) (backgroundBitmap.getHeight() * 0.9f), false);
			}
			leftBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_left");
			rightBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_right");

			// Style 3 loads the weekend start/stop bitmaps instead of startBitmap and stopBitmap,
			// plus the ambient overlay drawn over a cover.
			ambientBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_bg_amblu");
			weekendStartBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_weekend_start");
			weekendStopBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_weekend_stop");

			// Font
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40 * ScreenScale.uniformScale);
			textPaint.setAntiAlias(true);
			break;

		case 4:
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_bg");
			// Always true in this branch: shrinks the background to 90% with truncation, so 201 ×
			// 100 becomes 180 × 90.
			if (themeStyle == 4) {
				backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,
						(int) (backgroundBitmap.getWidth() * 0.9f),
						(int) (backgroundBitmap.getHeight() * 0.9f), false);
			}
			leftBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_left");
			rightBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_right");

			startBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_start");
			stopBitmap = ThemeImages.getInstance(context).getBitmap(
					"music_stop");

			// Font
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40 * ScreenScale.uniformScale);
			textPaint.setAntiAlias(true);
			break;

		// Any other style leaves textPaint and the control bitmaps untouched by this call.
		default:
			break;
		}
	}
}
