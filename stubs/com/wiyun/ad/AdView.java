package com.wiyun.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the outside ad SDK's banner view. It shows no ad and contacts nothing; it only
 * counts the ads asked for.
 */
public class AdView extends View {

	public int requests;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestAd() {
		requests++;
	}

}
