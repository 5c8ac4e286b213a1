/*
 * Collects dialog settings through chainable setters and turns them into a ChoiceDialogActivity in
 * create. create inflates the plain or scrollable layout and sets the window width to the screen
 * width minus dialog_padding on each side. It then fills the title bar, a content area chosen by
 * dialogType, the tips line and the buttons, hiding the title, tips or a button whose text is
 * null. The list adapters and all click listeners receive this builder and read items,
 * checkedItems, selectedIndex and the listener fields from it when they run.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.go.gau.smartscreen.R;

public class DialogBuilder {

    private Context context;
	private Resources resources;
	     
	/**
	 * Content kind for create: 1 message, 2 single-choice list, 3 multi-choice list, 4 custom
	 * view; any other value, including the initial 0, hides the content container.
	 */
	private int dialogType;
	
	private String title;
	private String tips;
	private String message;
    private String positiveText;
	private String negativeText;
	private String neutralText;
	private String singleText;     

	/**
	 * When true, create inflates go_weather_ex_dialog_scrollable instead of go_weather_ex_dialog.
	 */
	private boolean scrollable = false;
	
	/**
	 * Row limit for choice lists; a longer list is fixed at this many rows of
	 * dialog_list_item_height, e.g. 8 items with a limit of 5 and 48px rows give a 240px list.
	 */
	private int maxVisibleItems;
	
	private View customView;
	/**
	 * Layout size given to customView when dialogType is 4.
	 */
	private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Must be non-null for types 2 and 3, since create reads items.length.
	 */
	CharSequence[] items;
	/**
	 * One flag per item for the multi-choice list, flipped by MultiChoiceItemListener.
	 */
	boolean[] checkedItems;
	/**
	 * Row chosen in the single-choice list, set by SingleChoiceItemListener.
	 */
	int selectedIndex;
    
	/**
	 * Receives the clicked index for single-choice lists; it is called without a null check, so
	 * type 2 needs it set.
	 */
	DialogInterface.OnClickListener itemListener;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener neutralListener;
    DialogInterface.OnClickListener singleListener;
    
    DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    
    public DialogBuilder(Context context){
        this.context = context;
        resources = context.getResources();
    }
    
    public DialogBuilder setTitle(int titleId){
        // The title resource must be plain text, because the CharSequence from getText is cast to
        // String.
        return setTitle((String) context.getText(titleId));
    }

    public DialogBuilder setTitle(String title){
        this.title = title;
        return this;
    }
    
    public DialogBuilder setTips(String tips) {
    	this.tips = tips;
    	return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener){
        return setPositiveButton((String) context.getText(textId), listener);
    }

    /**
     * A null text leaves this button unconfigured in create; a null listener gives a button that
     * only dismisses.
     */
    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener){
        positiveText = text;
        positiveListener = listener;
        return this;
    }
    
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener){
        return setNegativeButton((String) context.getText(textId), listener);
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener){
        negativeText = text;
        negativeListener = listener;
        return this;
    }
    
    /**
     * Every call builds a new dialog and new views from the current field values.
     */
    public ChoiceDialogActivity create(){
    	ChoiceDialogActivity dialog = new ChoiceDialogActivity(context,
                R.style.dialog);
    	LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        View layout;

        if (scrollable) {
        	layout = layoutInflater.inflate(R.layout.go_weather_ex_dialog_scrollable, null);
        } else {
        	layout = layoutInflater.inflate(R.layout.go_weather_ex_dialog, null);
        }
        
        
        dialog.addContentView(layout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = resources.getDisplayMetrics().widthPixels;
        int p = (int) (resources.getDimension(R.dimen.dialog_padding));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For a 1080px-wide screen and 24px padding the window is 1032px wide.
        lp.width = width - p * 2;
        dialog.getWindow().setAttributes(lp);
        // Titlebar
        TextView titleText = (TextView) layout.findViewById(R.id.dialog_title_text);
        LinearLayout titleLayout = (LinearLayout) layout.findViewById(R.id.dialog_title_layout);
        if (title != null) {
        	titleLayout.setVisibility(View.VISIBLE);
        	titleText.setText(title);
        } else {
        	titleLayout.setVisibility(View.GONE);
        }
        // Container
        LinearLayout container = (LinearLayout) layout.findViewById(R.id.dialog_container);
        TextView messageText = (TextView) layout.findViewById(R.id.dialog_message);
        ListView listView = (ListView) layout.findViewById(R.id.dialog_list);
        View divider = layout.findViewById(R.id.list_divider);
        switch(dialogType) {
        case 1:
        	// plain message
        	divider.setVisibility(View.GONE);
        	container.setVisibility(View.VISIBLE);
        	messageText.setVisibility(View.VISIBLE);
        	listView.setVisibility(View.GONE);
        	messageText.setText(message);
        	break;
        case 2:
        	// single choice list
        	divider.setVisibility(View.VISIBLE);
        	container.setVisibility(View.VISIBLE);
        	messageText.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        	if (items.length > maxVisibleItems) {
        		ViewGroup.LayoutParams lp1 = listView.getLayoutParams();
        		lp1.height = (int) context.getResources().getDimension(
        				R.dimen.dialog_list_item_height)
        				* maxVisibleItems;
        		listView.setLayoutParams(lp1);
        	}
        	// The item listener gets the same adapter so it can redraw the selection after a
        	// click.
        	SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, dialog);
        	listView.setAdapter(adapter);
        	listView.setOnItemClickListener(new SingleChoiceItemListener(
        			this, adapter, dialog));
        	break;
        case 3:
        	// multi choice list
        	divider.setVisibility(View.VISIBLE);
        	container.setVisibility(View.VISIBLE);
        	messageText.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        	if (items.length > maxVisibleItems) {
        		ViewGroup.LayoutParams lp1 = listView.getLayoutParams();
        		lp1.height = (int) context.getResources().getDimension(
        				R.dimen.dialog_list_item_height)
        				* maxVisibleItems;
        		listView.setLayoutParams(lp1);
        	}
        	listView.setAdapter(new MultiChoiceAdapter(this, dialog));
        	listView.setOnItemClickListener(new MultiChoiceItemListener(
        			this, dialog));
        	break;
        case 4:
        	// custom view
        	divider.setVisibility(View.GONE);
        	container.setVisibility(View.VISIBLE);
        	// Existing children of the container are removed so only customView remains in it.
        	container.removeAllViews();
        	container.addView(customView, new ViewGroup.LayoutParams(
        			contentWidth, contentHeight));
        	
        	dialog.setContentView(layout);
        	break;
        default:
        	divider.setVisibility(View.GONE);
        	container.setVisibility(View.GONE);
        	break;
        }
        TextView tipsText = (TextView) layout.findViewById(R.id.dialog_tips);
        if (tips != null) {
        	tipsText.setVisibility(View.VISIBLE);
        	tipsText.setText(tips);
        } else {
        	tipsText.setVisibility(View.GONE);
        }
        
        //Button
        Button single = (Button) layout.findViewById(R.id.dialog_single_button);
        Button positive = (Button) layout.findViewById(R.id.dialog_positive_button);
        Button neutral = (Button) layout.findViewById(R.id.dialog_neutral_button);
        Button negative = (Button) layout.findViewById(R.id.dialog_negative_button);
        // A single button replaces all others: when singleText is set, positive, neutral and
        // negative are left untouched even if their text is set.
        if (singleText != null) {
    		single.setVisibility(View.VISIBLE);
        	single.setText(singleText);
        	single.setOnClickListener(new SingleButtonListener(this, dialog));
        } else { 
        	if (positiveText != null) {
        		positive.setVisibility(View.VISIBLE);
        		positive.setText(positiveText);
        		positive.setOnClickListener(new PositiveButtonListener(this, dialog));
        	} 	
        	if (neutralText != null) {
        		neutral.setVisibility(View.VISIBLE);
        		neutral.setText(neutralText);
        		neutral.setOnClickListener(new NeutralButtonListener(this, dialog));
        	}
        	if (negativeText != null) {
        		negative.setVisibility(View.VISIBLE);
        		negative.setText(negativeText);
        		negative.setOnClickListener(new NegativeButtonListener(this, dialog));
        	}
        	
        }

        return dialog;
    }

	/**
	 * Builds a fresh dialog on each call and shows it.
	 */
	public void show() {
		ChoiceDialogActivity dialog = create();
		dialog.show();
	}
}
