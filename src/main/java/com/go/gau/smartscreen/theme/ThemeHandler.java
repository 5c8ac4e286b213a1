/*
 * Turns integer message codes into actions on the owning manager's view, on the handler's looper
 * thread. Each theme item built by that manager gets this same handler.
 */
package com.go.gau.smartscreen.theme;

import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;

import com.go.gau.smartscreen.Launcher;

class ThemeHandler extends Handler {

    final ThemeItemManager owner;

    ThemeHandler(ThemeItemManager owner) {
        this.owner = owner;

    }

    @Override
    public void handleMessage(Message msg) {

        // Code 0 redraws the view, codes 1 and 3 pass the view to launcher button callbacks, code
        // 2 gives key-press haptic feedback, and other codes do nothing.
        switch (msg.what) {
            case 2:
                owner.view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                break;

            case 1:
                Launcher.instance.onClickAllAppsButton(owner.view);
                break;

            case 0:
                owner.view.invalidate();
                break;

            case 3:
                Launcher.instance.onClickCommonlyButton(owner.view);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }

}
