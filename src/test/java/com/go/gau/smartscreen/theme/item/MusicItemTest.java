/*
 * Runs the weekend music widget against a real MusicPlaybackService under Robolectric, with
 * MediaStoreProvider serving the audio rows and ShadowMediaPlayer playing them. startScene starts
 * the service from the intent MusicPlaybackService.start sends, captures the MediaPlayer the
 * service creates and then builds the item. Taps on the item reach the service, and the tests
 * check the status broadcasts, the player's state and the colour drawn at the item's centre.
 * Native graphics mode lets draw() produce real pixels, and setUp fills the bitmap cache with
 * solid colours so the centre pixel shows which button bitmap was drawn.
 */
package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.musicplay.MusicPlaybackService;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The weekend scene's music widget driving the playback service, as ItemController joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicItemTest {

	/** The system's media store: the audio rows a test puts in; album art is never found. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static so the registered provider and the tests share them; setUp resets both.
		 */
		static final List<Object[]> rows = new ArrayList<>();
		static int artLookups;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns are in the order addTrack writes its rows, and every query gets all rows
			// whatever its selection.
			MatrixCursor cursor = new MatrixCursor(new String[] { Audio.Media._ID, Audio.Media.DATA,
					Audio.Media.DISPLAY_NAME, Audio.Media.SIZE, Audio.Media.DATE_ADDED, Audio.Media.DATE_MODIFIED,
					Audio.Media.DURATION, Audio.Media.ARTIST, Audio.Media.ALBUM, Audio.Media.ALBUM_ID,
					Audio.Media.MIME_TYPE, Audio.Media.TITLE });
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Counts each album-art open and then fails it, so the item never gets art and the
			// tests can see how often it asked.
			artLookups++;
			throw new FileNotFoundException(uri.toString());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Colours of the start and stop bitmaps: a green centre means the start bitmap was drawn,
	 * which the tests call playing, and red means the stop bitmap, called paused.
	 */
	private static final int PLAYING = Color.GREEN, PAUSED = Color.RED;

	private Activity activity;
	private MusicPlaybackService service;
	private MediaPlayer player;
	private MusicItem item;
	/**
	 * Holds the test bitmaps strongly, since the loader's cache keeps them only through
	 * SoftReference and could otherwise lose them during a test.
	 */
	private final List<Bitmap> art = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// The rows and the lookup count are static, so each test resets them.
		MediaStoreProvider.rows.clear();
		MediaStoreProvider.artLookups = 0;
		// Screen size and scale are read from this activity; shownButton and tapNext rely on them.
		ScreenMetrics.refresh(activity);
		ThemeSettings.setStyle(activity, 3);
		// Whatever the placeholder art looks like, the widget gets bitmaps of known sizes and colours.
		Field field = ThemeBitmapLoader.class.getDeclaredField("cache");
		field.setAccessible(true);
		HashMap cache = (HashMap) field.get(ThemeBitmapLoader.getInstance(activity));
		String[] names = { "music_bg", "music_left", "music_right", "music_weekend_start", "music_weekend_stop" };
		int[] colors = { Color.BLUE, Color.GRAY, Color.GRAY, PLAYING, PAUSED };
		for (int i = 0; i < names.length; i++) {
			// The background is 60 by 60 and the four buttons 20 by 20, each filled with one
			// colour.
			Bitmap bitmap = Bitmap.createBitmap(i == 0 ? 60 : 20, i == 0 ? 60 : 20, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(colors[i]);
			art.add(bitmap);
			cache.put(names[i], new SoftReference(bitmap));
		}
	}

	private String addTrack(long id, String title) throws Exception {
		// A three-byte file is enough for the path to exist, because the shadow player is told the
		// track's length instead of decoding it.
		File file = new File(activity.getCacheDir(), title + ".mp3");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// 180000 ms with no preparation delay; aFinishedTrack idles exactly three minutes to reach
		// the end of the track.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(180000, 0));
		// Values follow MediaStoreProvider's column order: id, path, name, size 3, both dates 0,
		// duration, artist, album, album id 5, mime type, title.
		MediaStoreProvider.rows.add(new Object[] { id, file.getPath(), title + ".mp3", 3, 0, 0, 180000, "Artist",
				"Album", 5, "audio/mpeg", title });
		return file.getPath();
	}

	/** As ItemController's rebuildItems: the service is started, then the widget is built. */
	private void startScene() {
		MusicPlaybackService.start(activity);
		// start() only records a service intent, which is taken back here to build the service by
		// hand.
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		// Set before the service is created so that player becomes the MediaPlayer the service
		// makes; any later creation replaces it.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		service = Robolectric.buildService(MusicPlaybackService.class, started).create().startCommand(0, 1).get();
		buildItem();
	}

	private void buildItem() {
		// Each build gets a fresh content view as its host; idling lets the item's posted work and
		// its service binding settle.
		View scene = new View(activity);
		activity.setContentView(scene);
		item = new MusicItem(activity, new Handler(Looper.getMainLooper()), scene, new ThemeItemBean(3, 1, "music"));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The colour at the widget's centre, where the play button is drawn. */
	private int shownButton() {
		// Draws onto a screen-sized bitmap and reads the pixel at the item's centre, where the
		// play button is drawn.
		Bitmap screen = Bitmap.createBitmap(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight,
				Bitmap.Config.ARGB_8888);
		item.draw(new Canvas(screen));
		return screen.getPixel((int) item.centerX, (int) item.centerY);
	}

	private void tap(float x, float y) {
		// Each touch follows a draw, as it would on screen.
		shownButton();
		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private void tapPlay() {
		tap(item.centerX, item.centerY);
	}

	private void tapNext() {
		// An offset right of the centre that grows with the screen scale, the point the tests use
		// for the next button.
		tap(item.centerX + 30 + 90 * ScreenMetrics.scale, item.centerY);
	}

	private List<Intent> sent(String action) {
		// All broadcasts with the action, in send order, from the whole test so far.
		List<Intent> found = new ArrayList<>();
		for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	private void assertPlays(String path) {
		// The player must hold this path as its data source and be started, not only prepared.
		assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
		assertEquals(State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void playTapStartsTheFirstTrackAndShowsItPlaying() throws Exception {
		String first = addTrack(1, "one");
		addTrack(2, "two");
		startScene();
		// Before any tap nothing plays, so the stop bitmap is shown.
		assertEquals(PAUSED, shownButton());

		tapPlay();

		// status_play carries the first row's path in an extra of the same name.
		assertEquals(first, sent("status_play").get(0).getStringExtra("status_play"));
		assertPlays(first);
		assertTrue(service.isPlaying());
		assertEquals(PLAYING, shownButton());
	}

	@Test
	public void nextPlaysTheSecondTrack() throws Exception {
		addTrack(1, "one");
		String second = addTrack(2, "two");
		startScene();
		tapPlay();

		tapNext();

		assertEquals(second, sent("status_next").get(0).getStringExtra("status_next"));
		assertPlays(second);
	}

	@Test
	public void aFinishedTrackBringsTheNextThroughRequestNextMusic() throws Exception {
		addTrack(1, "one");
		String second = addTrack(2, "two");
		startScene();
		tapPlay();

		// Three minutes is the length addTrack registered, so the first track completes; the
		// service then asks for the next with exactly one request_next_music broadcast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

		assertEquals(1, sent("request_next_music").size());
		assertPlays(second);
		assertEquals(PLAYING, shownButton());
	}

	@Test
	public void pauseStopsAndShowsPaused() throws Exception {
		addTrack(1, "one");
		addTrack(2, "two");
		startScene();
		tapPlay();

		// A second tap on the same spot pauses instead of restarting.
		tapPlay();

		assertEquals(1, sent("status_pause").size());
		assertEquals(State.PAUSED, shadowOf(player).getState());
		assertFalse(service.isPlaying());
		assertEquals(PAUSED, shownButton());
	}

	@Test
	public void anEmptyMediaStoreStartsAMediaScanInstead() {
		startScene();

		// With no rows the tap asks for a media scan of the external storage root instead of
		// playing.
		tapPlay();

		List<Intent> scans = sent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		assertEquals(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()),
				scans.get(0).getData());
		assertTrue(sent("status_play").isEmpty());
	}

	@Test
	public void aMountedVolumeReloadsThePlaylist() throws Exception {
		addTrack(1, "one");
		startScene();
		// This track only appears after the service has loaded its list.
		addTrack(2, "two");

		// A mount broadcast makes the service reload and tell the item, whose list then holds both
		// rows.
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
		idle();

		assertEquals(1, sent("notify_refresh_playlist").size());
		assertEquals(2, item.mMusicList.size());
	}

	@Test
	public void anItemBuiltWhileMusicPlaysShowsItPlaying() throws Exception {
		String first = addTrack(1, "one");
		startScene();
		// Makes bindService hand the item this service's binder, so the item can learn that music
		// is already playing.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(activity, MusicPlaybackService.class), service.onBind(null));
		// Playback starts before the new item exists; the item must pick up the state when it
		// binds.
		service.play(first);
		idle();

		buildItem();

		assertEquals(PLAYING, shownButton());
	}

	@Test
	public void aLongPressAsksToDeleteTheWidgetAndPlaysNothing() throws Exception {
		addTrack(1, "one");
		startScene();
		shownButton();

		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.centerX, item.centerY, 0));
		// Down, then 500 ms without a move, then up: the hold turns into the delete dialog, and
		// the release starts no playback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		item.onTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, item.centerX, item.centerY, 0));
		idle();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(sent("status_play").isEmpty());
	}

	@Test
	public void albumArtIsLookedUpOncePerTrack() throws Exception {
		addTrack(41, "art");
		startScene();

		shownButton();
		int lookups = MediaStoreProvider.artLookups;
		// The second draw must reuse the failed lookup of the first instead of asking again.
		shownButton();

		assertTrue(lookups > 0);
		assertEquals(lookups, MediaStoreProvider.artLookups);
	}

	@Test
	public void aRecycledItemNoLongerListensOrStaysBound() throws Exception {
		String first = addTrack(1, "one");
		startScene();

		item.recycle();
		// After recycle the service's play no longer reaches the item, and its connection is the
		// one unbound.
		service.play(first);
		idle();

		assertFalse(item.mPlaying);
		assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void anItemBuiltAfterTheUnbindShowsThatItStoppedTheMusic() throws Exception {
		addTrack(1, "one");
		startScene();
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(activity, MusicPlaybackService.class), service.onBind(null));
		tapPlay();

		// As leaving the scene and coming back: the old item lets go, the system unbinds, a new item binds.
		item.recycle();
		// onUnbind is called by hand, as the system would when no client is bound; the new item
		// then finds the music stopped.
		service.onUnbind(null);
		buildItem();

		assertFalse(service.isPlaying());
		assertEquals(PAUSED, shownButton());
	}

	@Test
	public void aTrackThatCannotBeOpenedShowsPaused() throws Exception {
		String broken = addTrack(1, "one");
		// setDataSource on this path throws IOException, so the service cannot play and the item
		// must still show paused.
		ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreadable"));
		startScene();

		tapPlay();

		assertFalse(service.isPlaying());
		assertEquals(PAUSED, shownButton());
	}
}
