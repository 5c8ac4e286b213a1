/*
 * Builds the list of theme items for one view and passes drawing, touches and release calls on to
 * them. The constructor starts the weather service, makes a ThemeHandler bound to this manager,
 * stores the view, fills the list by type and registers a receiver for background-change
 * broadcasts. Every item gets the same context and handler, and ThemeHandler reads the view kept
 * here when it handles a message. List order is fixed at construction and sets the order in which
 * items are drawn and offered touches.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.sytadex.go.launcherex.theme.weather.WeatherService;
import com.go.gau.smartscreen.theme.item.AppsItem;
import com.go.gau.smartscreen.theme.item.CalendarItem;
import com.go.gau.smartscreen.theme.item.CameraItem;
import com.go.gau.smartscreen.theme.item.ClockWidget;
import com.go.gau.smartscreen.theme.item.EmailItem;
import com.go.gau.smartscreen.theme.item.FacebookItem;
import com.go.gau.smartscreen.theme.item.FavoriteItem;
import com.go.gau.smartscreen.theme.item.MapItem;
import com.go.gau.smartscreen.theme.item.MissedCallButton;
import com.go.gau.smartscreen.theme.item.MusicControlItem;
import com.go.gau.smartscreen.theme.item.MusicControlItem2;
import com.go.gau.smartscreen.theme.item.NewsButton;
import com.go.gau.smartscreen.theme.item.PlayStoreButton;
import com.go.gau.smartscreen.theme.item.SmartModeItem;
import com.go.gau.smartscreen.theme.item.ThemeItem;
import com.go.gau.smartscreen.theme.item.WeatherItem;
import com.go.gau.smartscreen.theme.item.WebItem;
import com.go.gau.smartscreen.theme.musicplay.MusicPlaybackService;

import java.util.ArrayList;

public class ThemeItemManager {
    private Context context;
    private ThemeHandler handler;
    /**
     * Scratch reference used while the list is built; afterwards it holds the last item added and
     * nothing else in this class reads it.
     */
    private ThemeItem currentItem;
    /**
     * Raw list of ThemeItem objects in creation order; every loop casts each entry and skips null
     * ones.
     */
    ArrayList items;
    /**
     * Selects the item set: values 1 to 4 add extra items, and any other value keeps only the
     * shared ones. The constructor overwrites this default.
     */
    private int type = 1;
    private BackgroundChangeReceiver receiver;
    /**
     * ThemeHandler reads this field each time it handles a message.
     */
    View view;

    public ThemeItemManager(Context context, View view, int type) {
        this.context = context;
        WeatherService.start(this.context);
        handler = new ThemeHandler(this);
        this.view = view;

        this.type = type;

        // The view is assigned before createItems because SmartModeItem receives it in its
        // constructor.
        createItems();

        receiver = new BackgroundChangeReceiver(this);
        // Listens for background-change broadcasts on the manager's context; the receiver is given
        // this manager.
        this.context.registerReceiver(receiver, new IntentFilter("com.sytadex.go.launcherex.theme.supervenus.change_backgroud"));

    }

    private void createItems() {
        items = new ArrayList();

        // Type 4 leaves out the missed-call and camera items, so its list starts with the clock.
        if (type != 4) {
            currentItem = new MissedCallButton(context, handler);
            items.add(currentItem);

            currentItem = new CameraItem(context, handler);
            items.add(currentItem);
        }

        currentItem = new ClockWidget(context, handler);
        items.add(currentItem);

        currentItem = new WeatherItem(context, handler);
        items.add(currentItem);

        currentItem = new SmartModeItem(context, handler, view);
        items.add(currentItem);

        currentItem = new AppsItem(context, handler);
        items.add(currentItem);

        currentItem = new FavoriteItem(context, handler);
        items.add(currentItem);

        // Types 1, 2 and 4 stop the music playback service before adding their items; type 3
        // leaves it alone. Totals: type 1 gives 7 shared items plus 3, so 10; type 2 gives 9; type
        // 3 gives 11; type 4 gives 5 plus 5, so 10; an unknown type gives 7.
        switch (type) {
            case 1:
                MusicPlaybackService.stop(context);
                addTypeOneItems();
                break;

            case 2:
                MusicPlaybackService.stop(context);
                addTypeTwoItems();
                break;

            case 3:
                addTypeThreeItems();
                break;

            case 4:
                MusicPlaybackService.stop(context);
                addTypeFourItems();
                break;

            default:
                break;
        }
    }

    /**
     * Called only from createItems after items is assigned, so the guard passes. The order of adds
     * sets draw and touch order.
     */
    private void addTypeOneItems() {
        if (items != null) {
            currentItem = new CalendarItem(context, handler);
            items.add(currentItem);

            currentItem = new EmailItem(context, handler);
            items.add(currentItem);


            currentItem = new WebItem(context, handler);
            items.add(currentItem);
        }
    }

    private void addTypeTwoItems() {
        if (items != null) {
            currentItem = new FacebookItem(context, handler);
            items.add(currentItem);

            currentItem = new PlayStoreButton(context, handler);
            items.add(currentItem);
        }
    }

    private void addTypeFourItems() {
        if (items != null) {
            currentItem = new MusicControlItem2(context, handler);
            items.add(currentItem);

            currentItem = new NewsButton(context, handler);
            items.add(currentItem);

            currentItem = new MusicControlItem(context, handler);
            items.add(currentItem);

            currentItem = new EmailItem(context, handler);
            items.add(currentItem);

            currentItem = new FacebookItem(context, handler);
            items.add(currentItem);
        }
    }

    private void addTypeThreeItems() {
        if (items != null) {
            currentItem = new FacebookItem(context, handler);
            items.add(currentItem);

            currentItem = new PlayStoreButton(context, handler);
            items.add(currentItem);

            currentItem = new MusicControlItem2(context, handler);
            items.add(currentItem);

            currentItem = new MapItem(context, handler);
            items.add(currentItem);
        }
    }

    /**
     * Offers the event to every non-null item in list order and never stops early, so several
     * items can react to one event. Returns true if any item handled it: results false, true,
     * false give true. An empty list gives false.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (items != null) {
            boolean anyHandled = false;

            for (Object obj : items) {
                ThemeItem item = (ThemeItem) obj;
                if (item != null) {
                    boolean handled = item.onTouchEvent(ev);
                    anyHandled = anyHandled | handled;
                }
            }
            return anyHandled;
        }
        return false;
    }

    /**
     * Later items paint over earlier ones, so list order is stacking order.
     */
    public void drawItems(Canvas canvas) {
        if (items != null) {
            for (Object obj : items) {
                ThemeItem item = (ThemeItem) obj;
                if (item != null) {
                    item.draw(canvas);
                }
            }
        }
    }

    /**
     * Calls release on each item but keeps them all in the list, so the same objects are still
     * drawn and offered touches afterwards.
     */
    public void refreshItems() {
        if (items != null) {
            for (Object obj : items) {
                ThemeItem item = (ThemeItem) obj;
                if (item != null) {
                    item.release();
                }
            }
        }
    }

}
