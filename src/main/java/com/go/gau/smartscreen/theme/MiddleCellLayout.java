/*
 * Cell layout that gives every ThemeView child the whole area of the layout and leaves all other
 * children to the parent class for measuring and placement. addThemeView stores the view it adds,
 * so refreshTheme can pause that view later. Only the most recently added theme view is kept.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.go.gau.smartscreen.CellLayout;

public class MiddleCellLayout extends CellLayout{

    /**
     * Holds the last view passed to addThemeView and stays null until that method is called.
     */
    private ThemeView themeView;
    public MiddleCellLayout(Context context) 
    {
        super(context);
        
        
    }
    public MiddleCellLayout(Context context, AttributeSet attrs) 
    {
        this(context, attrs, 0);
    }
    public MiddleCellLayout(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        getPaddingBottom();
        getPaddingLeft();
        getPaddingRight();
        getPaddingTop();

        // Theme children get EXACTLY specs built from the incoming sizes, whatever the incoming
        // modes are. For example, 1080 wide with AT_MOST becomes 1080 EXACTLY. super.onMeasure
        // runs after the loop and handles the rest.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) 
        {
            final View child = getChildAt(i);

			// theme views always fill the whole cell layout
			if(child instanceof ThemeView)
            {
				child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec
						.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
            }
        } 
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {


    	final int count = getChildCount();
        int paddingBottom =getPaddingBottom();
        int paddingLeft =getPaddingLeft() ;
        int paddingRight =getPaddingRight();
        int paddingTop =getPaddingTop();
        
        for (int i = 0; i < count; i++) 
        {
            final View child = getChildAt(i);
 
            // The child is placed at this layout's own origin and spans its width and height,
            // before the parent class lays out. For example, left 0 and right 1080 give a child
            // 1080 pixels wide.
            if (child instanceof ThemeView) 
            {
                child.layout(0,
                         0, right-left, bottom-top);
           }
         }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Only pauses the stored theme view, and does nothing if no theme view has been added.
     */
    public void refreshTheme()
    {
    	if(themeView != null)
    	{
    		if( themeView instanceof ThemeView)
    		{
    			themeView.pause();
    		}

    	}
    }
  
    @Override
    protected void onDraw(Canvas canvas) {
       super.onDraw(canvas);
    }
    public void addThemeView(ThemeView view, int index) 
    {
    	themeView = view;
    	addView(themeView, index);
    	// Requests a new measure and layout pass, so onMeasure and onLayout above give the new
    	// view the full area.
    	requestLayout();
    }
}
