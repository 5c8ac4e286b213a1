/*
 * Extends MediaFileInfo with id, duration, artist and album, built from one MediaStore audio row.
 * fromCursor returns null unless the file passes populateFrom and lasts at least 10 seconds. When
 * the stored duration is not in (0, 600000] milliseconds, it is measured again by preparing the
 * file with one static MediaPlayer. A failed measurement is ignored and the cursor value stands.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;

public class MusicTrack extends MediaFileInfo {

    public long id;
    public long duration;
    public String artist;
    public String album;

    public String displayTitle;
    public int albumId;
    
    /**
     * One player is shared by every fromCursor call and reset before each use.
     */
    private static MediaPlayer sPlayer = new MediaPlayer();
    public static MusicTrack fromCursor(Cursor cursor) {
        MusicTrack track = null;
        if (cursor != null) {
            track = new MusicTrack();
            if (track.populateFrom(cursor)) {
                long duration = CursorHelper.getLong(cursor, MediaStore.Audio.AudioColumns.DURATION);
                
                //compute duration if needed
                if(duration <= 0 || duration > 600000) {
                    try {
                    	 // reset returns a reused player to the idle state, which setDataSource
                    	 // requires.
                    	 sPlayer.reset();
                         sPlayer.setDataSource(track.path);
                         sPlayer.prepare();
                         duration = sPlayer.getDuration();
                         
					} catch (Exception e) {
					}
                }

                // Example: a stored duration of 0 re-measured as 8000 ms fails this check, so the
                // row is dropped.
                if (duration >= 10000) {
                    track.id = CursorHelper.getLong(cursor, MediaStore.Audio.AudioColumns._ID);
                    track.duration = duration;
                    track.artist = CursorHelper.getString(cursor, MediaStore.Audio.AudioColumns.ARTIST);
                    track.album = CursorHelper.getString(cursor, MediaStore.Audio.AudioColumns.ALBUM);
                    track.albumId = CursorHelper.getInt(cursor, MediaStore.Audio.AudioColumns.ALBUM_ID);
                    track.title = CursorHelper.getString(cursor, MediaStore.Audio.AudioColumns.TITLE);
                    track.displayTitle = track.title;
                    
                    // displayPath and contentPath both reuse the file path, and sourceId reuses
                    // the MediaStore id read by populateFrom.
                    track.displayPath = track.path;
                    track.sourceId = track.mediaId;
                    track.contentPath = track.path;
                } else {
                    track = null;
                }
            } else {
                track = null;
            }
        }
        return track;
    }


}
