/*
 * bindService starts the playback service with BIND_AUTO_CREATE, so the service is created if
 * needed and stays while a client is bound. The caller's connection receives the binder.
 * loadAlbumBitmap tries the album art by album id, then the art stored for the track itself. It
 * keeps each result, null included, in a static map that only ever gains entries.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Binding to MusicPlaybackService, and the album art of a track.
 */
public class MusicUtils {
	private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

	/**
	 * Album art by track id. A track without art is kept as null, so it is not looked up again.
	 */
	private static final HashMap sArtCache = new HashMap();

	public static void bindService(Context context, ServiceConnection connection) {
		context.bindService(new Intent(context, MusicPlaybackService.class), connection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * The art of the track's album, else the art embedded in the track, else null. The music item
	 * asks on every frame, so each track is looked up once.
	 */
	public static Bitmap loadAlbumBitmap(Context context, long id, int albumId) {
		Long key = Long.valueOf(id);
		// containsKey rather than a null test on get, so a cached null counts as found and is not
		// looked up again.
		if (sArtCache.containsKey(key)) {
			return (Bitmap) sArtCache.get(key);
		}
		Bitmap art = decode(context, ContentUris.withAppendedId(ALBUM_ART_URI, albumId));
		if (art == null) {
			// The second try addresses the track by its own id, not the album's.
			art = decode(context, Uri.parse("content://media/external/audio/media/" + id + "/albumart"));
		}
		sArtCache.put(key, art);
		return art;
	}

	private static Bitmap decode(Context context, Uri uri) {
		InputStream in = null;
		// Any failure to open or decode yields null, which the caller caches as no art.
		try {
			in = context.getContentResolver().openInputStream(uri);
			// openInputStream may give null; decodeStream gives null for data it cannot decode.
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			// Close errors are swallowed; a decoded bitmap is still returned.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
