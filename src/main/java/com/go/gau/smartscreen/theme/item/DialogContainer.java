/*
 * Panel view that measures itself at the upgrade_container dimensions whatever its parent offers
 * and, once inflated, routes clicks on its pay, free and back views to the activity that created
 * it.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.go.gau.smartscreen.R;

public class DialogContainer extends RelativeLayout {

	private Context hostContext;
	private RelativeLayout freeLayout;
	private RelativeLayout payLayout;
	private ImageView backButton;

	public DialogContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only this constructor, the one layout inflation uses, keeps the context; onFinishInflate
	 * casts it to DialogActivity, so the panel must be inflated from one.
	 */
	public DialogContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.hostContext = context;
	}

	public DialogContainer(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Resources res = this.getContext().getResources();

		// Both specs are EXACTLY, so the sizes passed in by the parent are ignored.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(res.getDimensionPixelSize(R.dimen.upgrade_container_width), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(res.getDimensionPixelSize(R.dimen.upgrade_container_height), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		payLayout = (RelativeLayout) findViewById(R.id.payForLayout);
		freeLayout = (RelativeLayout) findViewById(R.id.freeGetJarLayout);
		freeLayout.setOnClickListener((DialogActivity) hostContext);
		payLayout.setOnClickListener((DialogActivity) hostContext);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener((DialogActivity) hostContext);

	}

}
