package com.go.gau.smartscreen.theme.item;

/**
 * Long-press action: it sets longPressFired before opening the item so the following ACTION_UP skips
 * the roll.
 */
class PressRunnable2 implements Runnable
{
	final DiceItem owner;
    private int touchX;
    private int touchY;

    PressRunnable2(DiceItem dice)
    {
        owner = dice;
    }

    public void setPoint(float x, float y)
    {
        touchX = (int)x;
        touchY = (int)y;
    }

    public void run()
    {
    	owner.longPressFired = true;
    	owner.onLongPress(touchX, touchY);
    }
}
