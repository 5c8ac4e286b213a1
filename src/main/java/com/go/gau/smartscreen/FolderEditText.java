package com.go.gau.smartscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Text field for a folder name that notifies its folder on the back key.
 */
public class FolderEditText extends EditText {

    private Folder folder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key ends name editing in the folder
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The key action is not checked, so this runs for both the down and the up event of
            // one press.
            folder.finishEditingName(true);
        }
        // The event is still passed on, so the input method can also react to the back key.
        return super.onKeyPreIme(keyCode, event);
    }

}
