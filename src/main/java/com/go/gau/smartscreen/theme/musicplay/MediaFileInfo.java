/*
 * Holds the descriptive fields of one media file, filled from a MediaStore audio cursor row.
 * populateFrom sets path first and fills the other cursor fields only when that path is an
 * existing, non-empty file. title, displayPath, contentPath and sourceId are left at their
 * defaults here and are set by subclasses such as MusicTrack.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.database.Cursor;
import android.provider.MediaStore.Audio;

public class MediaFileInfo {

    public String path;
    public String folder;
    public String displayName;
    public long dateAdded;
    public long dateModified;
    public long size;
    public int mediaId;
    public int sourceId;
    public String mimeType;
    public String title = "";
    public String displayPath = "";
    public String contentPath = null;
    public boolean checked = false;

    public MediaFileInfo() {
    }

    /**
     * Returns false when the file is missing or zero bytes long. In that case only path has been
     * set and every other field keeps its previous value.
     */
    public boolean populateFrom(Cursor cursor) {
        boolean result = false;
        path = CursorHelper.getString(cursor, Audio.Media.DATA);
        if (FileUtil.isFile(path) && FileUtil.getFileSize(path) != 0) {
            folder = FileUtil.getFolder(path);
            displayName = CursorHelper.getString(cursor, Audio.Media.DISPLAY_NAME);
            mediaId = CursorHelper.getInt(cursor, Audio.Media._ID);
            size = CursorHelper.getLong(cursor, Audio.Media.SIZE);
            dateAdded = CursorHelper.getLong(cursor, Audio.Media.DATE_ADDED);
            dateModified = CursorHelper.getLong(cursor, Audio.Media.DATE_MODIFIED);
            mimeType = CursorHelper.getString(cursor, Audio.Media.MIME_TYPE);
            result = true;
        }
        return result;
    }

}
