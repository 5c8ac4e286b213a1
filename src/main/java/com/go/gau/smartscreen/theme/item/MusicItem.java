/*
 * Draws a music controller, a play/pause button between previous and next arrows, on a shared
 * canvas, and turns taps on it into intents for a separate player. The constructor loads the
 * style's bitmaps through reload, derives the button positions from their sizes, binds the
 * playback service, scans audio files into mMusicList and registers MusicStatusReceiver. Touches
 * are hit-tested against those positions. A release then toggles playback or steps mCurrentIndex
 * through the list, and each of these actions ends with messages 0 and 2 on the shared handler.
 * mPlaying, mCurrentIndex and mMusicList are package-private so helpers such as
 * MusicServiceConnection can update them, and recycle has to be the last call on an item.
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
import android.view.View;

import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.musicplay.IMusicPlaybackService;
import com.go.gau.smartscreen.theme.musicplay.MusicScanner;
import com.go.gau.smartscreen.theme.musicplay.MusicTrack;
import com.go.gau.smartscreen.theme.musicplay.MusicUtils;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.util.ArrayList;

/**
 * Music control item: a play/pause button with previous and next buttons, laid out by the
 * ThemeSettings style. Playback is driven only by broadcast intents; the bound
 * IMusicPlaybackService is used just to read the initial playing state.
 */
public class MusicItem extends ThemeItem {
	private Bitmap mLightBitmap;
	private Bitmap mBgBitmap;
	private Bitmap mLeftBitmap;
	private Bitmap mRightBitmap;
	private Bitmap mStartBitmap;
	private Bitmap mStopBitmap;
	private Bitmap mWeekendStartBitmap;
	private Bitmap mWeekendStopBitmap;
	/**
	 * Picked on every frame in drawContent from the start/stop pair that matches mPlaying. Only
	 * styles 3 and 4 set it, and onTouchEvent skips gesture handling while it is null, so touches
	 * do nothing before the first frame.
	 */
	private Bitmap mCurrentButtonBitmap;
	private Bitmap mAlbumBitmap;
	private Bitmap mBgAmbluBitmap;
	private Bitmap mLineBitmap;
	private int mStyle;
	private Paint mTextPaint;
	private String mTitle;

	private View mView;
	private ThemeItemBean mItemBean;
	Context mContext;
	/**
	 * Raw list of MusicTrack, filled by MusicScanner in the constructor and nulled by recycle.
	 * Every reader in this class checks for null and for an empty list before indexing.
	 */
	ArrayList mMusicList = new ArrayList();

	private ServiceConnection mServiceConnection = null;
	IMusicPlaybackService mMusicService = null;
	private MusicStatusReceiver mReceiver;
	boolean mServiceBound = false;

	private Paint mBitmapPaint;
	private PointF mLeftPos = new PointF();
	private PointF mBgPos = new PointF();
	private PointF mRightPos = new PointF();
	private PointF mTextPos = new PointF();

	/**
	 * True from a DOWN on a button until UP or CANCEL. While it is set, drawContent paints
	 * mLightBitmap centered on mTouchPoint.
	 */
	private boolean mTouching = false;
	private PointF mTouchPoint = new PointF();

	/**
	 * mPressed records whether the gesture began on a button and is what onTouchEvent returns.
	 * mSkipNextClick, when set, makes the next qualifying UP do nothing and is cleared there.
	 * mCurrentIndex selects the track in mMusicList and wraps within 0..size-1 in playPrevious and
	 * playNext.
	 */
	boolean mPressed = false;
	boolean mPlaying = false;
	boolean mSkipNextClick = false;
	int mCurrentIndex = 0;

	/**
	 * Posted 500 ms after a DOWN. onTouchEvent removes it at the start of every event, so any
	 * move, release or cancel within that time prevents the long press.
	 */
	private LongPressRunnable2 mLongPressRunnable = new LongPressRunnable2(this);

	public MusicItem(Context context, Handler handler, View view, ThemeItemBean itemBean) {
		super(context);
		mContext = context;
		this.handler = handler;
		this.mView = view;
		this.mItemBean = itemBean;
		// Styles 1 and 2 anchor at the origin, and styles 3 and 4 at a design point scaled per
		// axis. Any other style leaves centerX and centerY unchanged.
		mStyle = ThemeSettings.getStyle(mContext);
		switch (mStyle) {
		case 1: {
			centerX = 0 * ScreenMetrics.widthScale;
			centerY = 0 * ScreenMetrics.heightScale;
		}
			break;
		case 2: {
			centerX = 0 * ScreenMetrics.widthScale;
			centerY = 0 * ScreenMetrics.heightScale;
		}
			break;
		case 3: {
			centerX = 360 * ScreenMetrics.widthScale;
			centerY = 580 * ScreenMetrics.heightScale;
		}
			break;
		case 4: {
			centerX = 360 * ScreenMetrics.widthScale;
			centerY = 850 * ScreenMetrics.heightScale;
		}
			break;
		}
		// Must come before the layout below, which reads the loaded bitmap sizes.
		reload();
		
		// If any of these three bitmaps failed to load, every position stays at (0, 0).
		if (mBgBitmap != null && mLeftBitmap != null && mRightBitmap != null) {
			if (mStyle == 4) {
				mBgPos.set(mBgBitmap.getWidth() * 0.3f, centerY - mBgBitmap.getHeight() * 0.5f);
				// Style 4 puts the arrows at fixed fractions of the screen width and the text 30
				// px right of their midpoint. Example: screenWidth 720 gives x1 = 194 and x2 =
				// 489, so text x = 147.5 + 194 + 30 = 371.5.
				int x1 = (int) (ScreenMetrics.screenWidth * 0.27);
				int x2 = (int) (ScreenMetrics.screenWidth * 0.68);
				mLeftPos.set(x1, centerY + 35 * ScreenMetrics.density);
				mRightPos.set(x2, mLeftPos.y);
				mTextPos.set((mRightPos.x - mLeftPos.x) / 2 + mLeftPos.x + 30, mLeftPos.y);
			} else {
				// The background is centered on (centerX, centerY), with each arrow 90 * scale
				// outside its edge. Example: centerX 360, bg width 200, arrow width 60, scale
				// 1 gives left x = 140 and right x = 520.
				mBgPos.set(centerX - mBgBitmap.getWidth() * 0.5f, centerY - mBgBitmap.getHeight() * 0.5f);
				mLeftPos.set(centerX - mLeftBitmap.getWidth() * 0.5f - mBgBitmap.getWidth() * 0.5f
							- 90 * ScreenMetrics.scale, centerY - mLeftBitmap.getHeight() * 0.5f);
				mRightPos.set(centerX - mRightBitmap.getWidth() * 0.5f + mBgBitmap.getWidth() * 0.5f
							+ 90 * ScreenMetrics.scale, centerY - mRightBitmap.getHeight() * 0.5f);
			}
			
		}

		// Placeholder title. It is the first line in style 4 when the list is empty, and the
		// style-3 title until a song is known.
		mTitle = "Music Source";
		// Created once per item; recycle unbinds it and nulls it.
		if (mServiceConnection == null) {
			mServiceConnection = new MusicServiceConnection(this);
		}
		bindMusicService();

		// The query returns its list directly, so the scan runs on the constructor's thread before
		// the receiver is registered.
		mMusicList = new MusicScanner(mContext).queryAudioFiles();

		// onServiceConnected arrives asynchronously after binding, so mMusicService can still be
		// null here. In that case MusicServiceConnection reads the state when the service connects.
		if (mMusicService != null) {
			try {
				mPlaying = mMusicService.isPlaying();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
		}
		mReceiver = new MusicStatusReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("request_next_music");
		intentFilter.addAction("update_now_is_playing_flag");
		intentFilter.addAction("notify_refresh_playlist");
		// Stays registered until recycle, so every item must be recycled to release the receiver.
		mContext.registerReceiver(mReceiver, intentFilter);

		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);

	}

	private void bindMusicService() {
		MusicUtils.bindService(mContext, mServiceConnection);
	}

	/**
	 * Stops listening to the service and drops references; it never calls Bitmap.recycle(). draw
	 * must not run afterwards, because mTextPaint and mBitmapPaint are null.
	 */
	@Override
	public void recycle() {
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		// Because both fields are nulled, a second recycle skips the unregister and unbind calls.
		if (mServiceConnection != null) {
			mContext.unbindService(mServiceConnection);
			mServiceConnection = null;
		}
		mMusicList = null;
		mTextPaint = null;
		mBitmapPaint = null;
		if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
	        mBgBitmap = null;
	     }
		if (mLeftBitmap != null && !mLeftBitmap.isRecycled()) {
			mLeftBitmap = null;
	     }
		if (mRightBitmap != null && !mRightBitmap.isRecycled()) {
			mRightBitmap = null;
	     }
		if (mStartBitmap != null && !mStartBitmap.isRecycled()) {
			mStartBitmap = null;
	     }
		if (mStopBitmap != null && !mStopBitmap.isRecycled()) {
			mStopBitmap = null;
	     }
		if (mWeekendStartBitmap != null && !mWeekendStartBitmap.isRecycled()) {
			mWeekendStartBitmap = null;
	     }
		if (mWeekendStopBitmap != null && !mWeekendStopBitmap.isRecycled()) {
			mWeekendStopBitmap = null;
	     }
		if (mCurrentButtonBitmap != null && !mCurrentButtonBitmap.isRecycled()) {
			mCurrentButtonBitmap = null;
	     }
		if (mAlbumBitmap != null && !mAlbumBitmap.isRecycled()) {
			mAlbumBitmap = null;
	     }
		if (mBgAmbluBitmap != null && !mBgAmbluBitmap.isRecycled()) {
			mBgAmbluBitmap = null;
	     }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		// Cancels any pending long press first, on every event type.
		if (mLongPressRunnable != null) {
			mView.removeCallbacks(mLongPressRunnable);
		}

		boolean handled;
		// The switch only runs once drawContent has chosen a button bitmap; otherwise the previous
		// mPressed is returned unchanged.
		if (mCurrentButtonBitmap != null && !mCurrentButtonBitmap.isRecycled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (isInPlayArea(touchX, touchY) || isInLeftArea(touchX, touchY) || isInRightArea(touchX, touchY)) {
					mTouching = true;
					mPressed = true;
					mTouchPoint.x = touchX;
					mTouchPoint.y = touchY;
					handler.sendEmptyMessage(0);
					// A long press is armed only for a single-pointer DOWN.
					if (event.getPointerCount() == 1) {
						startLongPress(event.getX(), event.getY());
					}
				} else {
					mPressed = false;
				}
			}
				break;
			// Actions follow where the finger is lifted, not where it went down. Example: pressing
			// the left arrow and lifting over the background toggles playback instead of going
			// back. The three checks are not exclusive, so a release inside overlapping areas
			// triggers each matching action.
			case MotionEvent.ACTION_UP: {
				if (mPressed) {
					mPressed = true;
					mTouching = false;
					// A gesture flagged by mSkipNextClick is consumed without any action.
					if (mSkipNextClick) {
						mSkipNextClick = false;
						break;
					}

					if (isInPlayArea(touchX, touchY)) {
						togglePlayback(null);
						reportStatistic();
					}
					if (isInLeftArea(touchX, touchY)) {
						playPrevious();
					}
					if (isInRightArea(touchX, touchY)) {
						playNext();
					}
				} else {
					mPressed = false;
					mTouching = false;
					handler.sendEmptyMessage(0);
				}
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				mPressed = true;
				mTouching = false;
				handler.sendEmptyMessage(0);
			}
				break;
			}
			// After an UP that began on a button, or after any CANCEL, mPressed is true, so the
			// event is reported as handled.
			handled = mPressed;
		} else {
			handled = mPressed;
		}
		return handled;
	}

	/**
	 * Stores the press point in the runnable and posts it on mView after 500 ms; the next touch
	 * event removes it.
	 */
	private void startLongPress(float x, float y) {
		mLongPressRunnable.setPoint(x, y);
		mView.postDelayed(mLongPressRunnable, 500);
	}

	/**
	 * Passes the view, the bean and the press point to ItemClickHandler, then sends messages 2 and
	 * 0, in the reverse order of the playback methods.
	 */
	void onLongPress(int x, int y) {
		ItemClickHandler.handleItemClick(mContext, mView, mItemBean, x, y);
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(0);
	}

	private void reportStatistic() {
		// Styles 1 to 6 each send the same stat with their own code in the fourth argument, and
		// any other style sends nothing. Only taps on the play area report, never the arrows or
		// long presses.
		switch (mStyle) {
		case 1: {
			StatisticsManager2.getInstance(mContext).sendStat("音乐", "ss_app", "", "3", "msc", "");
		}
			break;
		case 2: {
			StatisticsManager2.getInstance(mContext).sendStat("音乐", "ss_app", "", "4", "msc", "");
		}
			break;
		case 3: {
			StatisticsManager2.getInstance(mContext).sendStat("音乐", "ss_app", "", "6", "msc", "");
		}
			break;
		case 4: {
			StatisticsManager2.getInstance(mContext).sendStat("音乐", "ss_app", "", "1", "msc", "");
		}
			break;
		case 5: {
			StatisticsManager2.getInstance(mContext).sendStat("音乐", "ss_app", "", "5", "msc", "");
		}
			break;
		case 6: {
			StatisticsManager2.getInstance(mContext).sendStat("音乐", "ss_app", "", "2", "msc", "");
		}
			break;
		}
	}

	/**
	 * With an empty list only a rescan is requested; nothing is played and mPlaying stays false.
	 */
	private void togglePlayback(Intent intent) {
		if (!mPlaying) {
			if (mMusicList != null && mMusicList.size() > 0) {
				mPlaying = true;
				Intent playIntent = new Intent("status_play");
				// The track at mCurrentIndex is named by its path. mPlaying flips as soon as the
				// broadcast is sent, and nothing here waits for a reply.
				playIntent.putExtra("status_play", ((MusicTrack) mMusicList.get(mCurrentIndex)).path);
				playIntent.putExtra("flag_status_play", true);
				mContext.sendBroadcast(playIntent);
			} else {
				// No songs known yet: ask the media scanner to rescan external storage
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
						Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
				mContext.sendBroadcast(scanIntent);
			}

		} else {
			// Pausing needs no track, so it works even with an empty or null list.
			mContext.sendBroadcast(new Intent("status_pause"));
			mPlaying = false;
		}

		// Sent on every path, including the rescan branch where mPlaying did not change.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Steps back with wraparound: with 5 tracks, index 0 becomes 4. It sends the same
	 * "status_next" action as playNext, carrying the chosen path, so the direction is decided
	 * here. mPlaying is left as it is.
	 */
	private void playPrevious() {
		if (mMusicList != null && mMusicList.size() > 0) {
			--mCurrentIndex;
			if (mCurrentIndex < 0) {
				mCurrentIndex = mMusicList.size() - 1;
			}
			Intent previousIntent = new Intent("status_next");
			previousIntent.putExtra("status_next", ((MusicTrack) mMusicList.get(mCurrentIndex)).path);
			mContext.sendBroadcast(previousIntent);
		}
		// Sent even when the list is empty and nothing was broadcast.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Steps forward with wraparound: with 5 tracks, index 4 becomes 0.
	 */
	private void playNext() {
		if (mMusicList != null && mMusicList.size() > 0) {
			++mCurrentIndex;
			if (mCurrentIndex > mMusicList.size() - 1) {
				mCurrentIndex = 0;
			}

			Intent nextIntent = new Intent("status_next");
			nextIntent.putExtra("status_next", ((MusicTrack) mMusicList.get(mCurrentIndex)).path);
			mContext.sendBroadcast(nextIntent);
		}
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(2);
	}

	private boolean isInPlayArea(float x, float y) {
		if (mStyle == 4) {
			// Style 4 tests a box the size of the current button, anchored at mTextPos and widened
			// by 12 dp left and right and 5 dp above and below. A null button bitmap counts as no
			// hit.
			return (mCurrentButtonBitmap != null && x > mTextPos.x - 12 * ScreenMetrics.density && x < mTextPos.x
					+ mCurrentButtonBitmap.getWidth() + 12 * ScreenMetrics.density && y > mTextPos.y - 5
					* ScreenMetrics.density && y < mTextPos.y + mCurrentButtonBitmap.getHeight() + 5 * ScreenMetrics.density);
		} else {
			// Other styles use the background rectangle with its edges included, so mBgBitmap must
			// be non-null here.
			if (x > mBgPos.x + mBgBitmap.getWidth() || x < mBgPos.x || y > mBgPos.y + mBgBitmap.getHeight() || y < mBgPos.y) {
				return false;
			}
			return true;
		}
	}

	private boolean isInLeftArea(float x, float y) {
		// Tests the arrow bitmap grown by half its size on every side. Example: a 60 px arrow at x
		// = 140 spans 140 to 200 and accepts x from 110 to 230.
		if (x > mLeftPos.x + mLeftBitmap.getWidth() * 1.5f || x < mLeftPos.x - mLeftBitmap.getWidth() * 0.5f
				|| y > mLeftPos.y + mLeftBitmap.getHeight() * 1.5f || y < mLeftPos.y - mLeftBitmap.getHeight() * 0.5f) {
			return false;
		}
		return true;
	}

	private boolean isInRightArea(float x, float y) {
		// Uses the same doubled box as isInLeftArea, around the right arrow.
		if (x > mRightPos.x + mRightBitmap.getWidth() * 1.5f || x < mRightPos.x - mRightBitmap.getWidth() * 0.5f
				|| y > mRightPos.y + mRightBitmap.getHeight() * 1.5f || y < mRightPos.y - mRightBitmap.getHeight() * 0.5f) {
			return false;
		}
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		drawContent(canvas);
	}

	private void drawContent(Canvas canvas) {
		// Only styles 3 and 4 are painted; other values fall through the switch and draw nothing.
		switch (mStyle) {
		case 3: {
			if (mMusicList != null && mMusicList.size() > 0) {
				// Rebuilt every frame from the current song, with album art cached under the track
				// id + "_music". With an empty list, mTitle keeps its last value, which may already
				// be truncated.
				mTitle = ((MusicTrack) mMusicList.get(mCurrentIndex)).artist + "-"
						+ ((MusicTrack) mMusicList.get(mCurrentIndex)).title;
				Bitmap albumArt = MusicUtils.loadAlbumBitmap(mContext, ((MusicTrack) mMusicList.get(mCurrentIndex)).id,
						((MusicTrack) mMusicList.get(mCurrentIndex)).albumId);
				mAlbumBitmap = ThemeBitmapLoader.getInstance(mContext).scaleBitmap(
						((MusicTrack) mMusicList.get(mCurrentIndex)).id + "_music", albumArt);
			}

			
			// The plain background is the fallback when no album art is available. Otherwise the
			// art takes its place, under the optional overlay.
			if (mBgBitmap != null) {
				if (mAlbumBitmap == null) {
					canvas.save();
					canvas.translate(mBgPos.x, mBgPos.y);
					canvas.drawBitmap(mBgBitmap, 0, 0, mBitmapPaint);
					canvas.restore();
				}
			}
			

			if (mAlbumBitmap != null) {
				canvas.save();
				canvas.translate(mBgPos.x, mBgPos.y);
				canvas.drawBitmap(mAlbumBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
				
				if (mBgAmbluBitmap != null) {
					canvas.save();
					canvas.translate(mBgPos.x, mBgPos.y);
					canvas.drawBitmap(mBgAmbluBitmap, 0, 0, mBitmapPaint);
					canvas.restore();
				}
			}
			// The button is chosen here each frame from the weekend pair. The chosen bitmap is
			// measured without a null check, so both weekend bitmaps must be loaded whenever
			// mBgBitmap is.
			if (mBgBitmap != null) {
				if (mPlaying) {
					mCurrentButtonBitmap = mWeekendStartBitmap;
				} else {
					mCurrentButtonBitmap = mWeekendStopBitmap;
				}
				canvas.save();
				canvas.translate(centerX - mCurrentButtonBitmap.getWidth() * 0.5f, centerY - mCurrentButtonBitmap.getHeight() * 0.5f);
				canvas.drawBitmap(mCurrentButtonBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}

			if (mLeftBitmap != null) {
				canvas.save();
				canvas.translate(mLeftPos.x, mLeftPos.y);
				canvas.drawBitmap(mLeftBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}

			if (mRightBitmap != null) {
				canvas.save();
				canvas.translate(mRightPos.x, mRightPos.y);
				canvas.drawBitmap(mRightBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}

			// Keeps a share of characters equal to the width ratio and appends an ellipsis.
			// Example: at scale 1, a 30-character title measuring 600 px against the 480 px limit
			// keeps 24 characters.
			if (mTextPaint.measureText(mTitle) > 480 * ScreenMetrics.scale) {
				int i = (int) (mTitle.length() * (480 * ScreenMetrics.scale) / mTextPaint.measureText(mTitle));
				mTitle = mTitle.substring(0, i) + "…";
			}

			if (mTitle != null && mBgBitmap != null) {
				canvas.save();
				// Centered horizontally on centerX, 25 * scale below the background. The "00"
				// height serves as the baseline offset.
				canvas.translate(centerX, centerY + mBgBitmap.getHeight() * 0.5f + 25 * ScreenMetrics.scale);
				canvas.drawText(mTitle, -mTextPaint.measureText(mTitle) * 0.5f, getTextHeight(mTextPaint), mTextPaint);
				canvas.restore();
			}

			if (mTouching && mLightBitmap != null) {
				canvas.save();
				canvas
						.translate(mTouchPoint.x - mLightBitmap.getWidth() * 0.5f, mTouchPoint.y
								- mLightBitmap.getHeight() * 0.5f);
				canvas.drawBitmap(mLightBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}

			// Two divider lines share the horizontal center of the design width, one 230 units
			// below centerY and one 160 units above it, both scaled by heightScale.
			if (mLineBitmap != null && mStyle == 3) {
				canvas.save();
				canvas.translate(360 * ScreenMetrics.widthScale - mLineBitmap.getWidth() * 0.5f, centerY + 230
						* ScreenMetrics.heightScale);
				canvas.drawBitmap(mLineBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}

			if (mLineBitmap != null) {
				canvas.save();
				canvas.translate(360 * ScreenMetrics.widthScale - mLineBitmap.getWidth() * 0.5f, centerY - 160 * ScreenMetrics.heightScale);
				canvas.drawBitmap(mLineBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}

		}
			break;
		case 4: {
			// The button sits on the arrow row, shifted right of the arrows' midpoint by half its
			// own width. It is chosen from the start/stop pair by mPlaying.
			if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
				if (mPlaying) {
					mCurrentButtonBitmap = mStartBitmap;
				} else {
					mCurrentButtonBitmap = mStopBitmap;
				}

				if (mCurrentButtonBitmap != null && !mCurrentButtonBitmap.isRecycled()) {
					canvas.save();
					canvas.translate((mRightPos.x - mLeftPos.x) / 2 + mLeftPos.x + mCurrentButtonBitmap.getWidth() * 0.5f, mLeftPos.y);
					canvas.drawBitmap(mCurrentButtonBitmap, 0, 0, mBitmapPaint);
					canvas.restore();
				}
			}

			if (mLeftBitmap != null && !mLeftBitmap.isRecycled()) {
				canvas.save();
				canvas.translate(mLeftPos.x, mLeftPos.y);
				canvas.drawBitmap(mLeftBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}

			if (mRightBitmap != null && !mRightBitmap.isRecycled()) {
				canvas.save();
				canvas.translate(mRightPos.x, mRightPos.y);
				canvas.drawBitmap(mRightBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}

			// Two lines, the artist above and the song title below. With no songs the first line
			// is mTitle and the second is empty.
			String title1 = "";
			String title2 = "";
			if (mMusicList != null && mMusicList.size() > 0) {
				title1 = ((MusicTrack) mMusicList.get(mCurrentIndex)).artist;
				title2 = ((MusicTrack) mMusicList.get(mCurrentIndex)).title;
			} else {
				title1 = mTitle;
			}

			// Nothing is drawn when the first line is empty, even if a song title exists. Only the
			// first line is truncated, by the same ratio as style 3.
			if (!TextUtils.isEmpty(title1) && mBgBitmap != null) {
				canvas.save();

				if (mTextPaint.measureText(title1) > 480 * ScreenMetrics.scale) {
					int i = (int) (title1.length() * (480 * ScreenMetrics.scale) / mTextPaint
							.measureText(title1));
					title1 = title1.substring(0, i) + "…";
				}

				if (title1 != null && mBgBitmap != null) {
					canvas.save();
					// Both lines center on mTextPos.x, with baselines 30 dp above and 10 dp below
					// centerY.
					canvas.drawText(title1, mTextPos.x - mTextPaint.measureText(title1) * 0.5f, centerY - 30 * ScreenMetrics.density,
							mTextPaint);
					canvas.drawText(title2, mTextPos.x - mTextPaint.measureText(title2) * 0.5f, centerY + 10 * ScreenMetrics.density,
							mTextPaint);
					canvas.restore();
				}
				canvas.restore();
			}

			if (mTouching && mLightBitmap != null) {
				canvas.save();
				canvas
						.translate(mTouchPoint.x - mLightBitmap.getWidth() * 0.5f, mTouchPoint.y
								- mLightBitmap.getHeight() * 0.5f);
				canvas.drawBitmap(mLightBitmap, 0, 0, mBitmapPaint);
				canvas.restore();
			}
		}
			break;
		}

	}

	/**
	 * Measures the tight bounds of two digits, so the result spans only digit height and includes
	 * no descender space.
	 */
	private int getTextHeight(Paint paint) {
		String text = "00";
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}

	@Override
	public void reload() {
		// Re-reads the style but only reloads bitmaps and the text paint. Positions computed in
		// the constructor are not redone, so a style change after construction keeps the old
		// layout. Bitmaps loaded for an earlier style stay in their fields.
		mStyle = ThemeSettings.getStyle(mContext);
		mLightBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("light_1");
		// Styles 1, 2 and 4 load the same five images; style 3 loads a line, an overlay and the
		// weekend button pair instead of start and stop. Each known style gets a new anti-aliased
		// 40 * scale paint, black for style 2 and white for the others. An unknown style keeps the
		// old paint, which is null on the first load.
		switch (mStyle) {
		case 1: {
			mBgBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_bg");
			mLeftBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_left");
			mRightBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_right");
			mStartBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_start");
			mStopBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_stop");

			mTextPaint = new Paint();
			mTextPaint.setTypeface(LaunchUtils.getTypeface(mContext));
			mTextPaint.setColor(Color.WHITE);
			mTextPaint.setTextSize(40 * ScreenMetrics.scale);
			mTextPaint.setAntiAlias(true);

		}
			break;
		case 2: {
			mBgBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_bg");
			mLeftBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_left");
			mRightBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_right");
			mStartBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_start");
			mStopBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_stop");

			mTextPaint = new Paint();
			mTextPaint.setTypeface(LaunchUtils.getTypeface(mContext));
			mTextPaint.setColor(Color.BLACK);
			mTextPaint.setTextSize(40 * ScreenMetrics.scale);
			mTextPaint.setAntiAlias(true);

		}
			break;
		case 3: {
			mBgBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_bg");
			mLineBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("line_1");
			mLeftBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_left");
			mRightBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_right");
			mBgAmbluBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_bg_amblu");
			mWeekendStartBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_weekend_start");
			mWeekendStopBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_weekend_stop");
			
			mTextPaint = new Paint();
			mTextPaint.setTypeface(LaunchUtils.getTypeface(mContext));
			mTextPaint.setColor(Color.WHITE);
			mTextPaint.setTextSize(40 * ScreenMetrics.scale);
			mTextPaint.setAntiAlias(true);
		}
			break;
		case 4: {
			mBgBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_bg");
			mLeftBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_left");
			mRightBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_right");
			mStartBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_start");
			mStopBitmap = ThemeBitmapLoader.getInstance(mContext).loadBitmap("music_stop");

			mTextPaint = new Paint();
			mTextPaint.setTypeface(LaunchUtils.getTypeface(mContext));
			mTextPaint.setColor(Color.WHITE);
			mTextPaint.setTextSize(40 * ScreenMetrics.scale);
			mTextPaint.setAntiAlias(true);

		}
			break;
		}
	}
}
