/*
 * Reads every row of the external MediaStore audio table with a fixed set of columns. Each row is
 * turned into a MusicTrack, and rows that MusicTrack rejects are skipped. The result is null when
 * there is no context, the query returns no cursor, or the cursor has no rows. It is an empty list
 * when rows exist but all of them are rejected. The cursor is closed in the finally block on every
 * path, including the early null returns.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;

import java.util.ArrayList;

public class MusicScanner {
	private Context context;

    public MusicScanner(Context context) {
        this.context = context;
    }

    public ArrayList queryAudioFiles() {
        ArrayList tracks = new ArrayList();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] columns = new String[] {
                Audio.Media._ID,
                Audio.Media.DATA,
                Audio.Media.DISPLAY_NAME,
                Audio.Media.SIZE,
                Audio.Media.DATE_ADDED,
                Audio.Media.DATE_MODIFIED,
                Audio.Media.DURATION,
                Audio.Media.ARTIST,
                Audio.Media.ALBUM,
                Audio.Media.ALBUM_ID,
                Audio.Media.MIME_TYPE,
                Audio.Media.TITLE
        };
        // Type 1 has no selection of its own, so every audio row is queried
        String selection = buildSelection(1);
        Cursor cursor = null;

        try {
            if (context != null) {
                cursor = context.getContentResolver().query(uri, columns, selection, null, null);
            } else {
                cursor = null;
            }
            if (cursor == null) {
                return null;
            }

            // An empty result returns null rather than an empty list, so callers have to check for
            // null.
            if (!cursor.moveToFirst()) {
                return null;
            }

            do {
                // fromCursor reads the current row only, and may measure the file itself when the
                // stored duration looks wrong, so this loop can be slow on large libraries.
                MusicTrack track = MusicTrack.fromCursor(cursor);
                if (track != null)
                    tracks.add(track);
            } while (cursor.moveToNext());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tracks;
    }

    /**
     * Only types 5 and 6 produce a filter. Every other value returns null, which the query treats
     * as no WHERE clause.
     */
    private String buildSelection(int mediaType) {
        String selection = null;
        switch (mediaType) {

        case 5:
            selection = "(mime_type == '" + FileUtil.MIME_TYPE + "')";
            break;
        case 6:
            selection = "_data LIKE '%.apk'";
            break;
        }
        return selection;
    }
}
