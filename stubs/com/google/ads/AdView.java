/*
 * Stand-in for the AdMob SDK's banner view, which no registry here serves. It is not an ad
 * service: it takes the banner's size on screen and keeps its ad unit id and the last request it
 * was asked to load, and shows nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;
	private final String adUnitId;
	private AdRequest adRequest;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		this.adRequest = adRequest;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public AdRequest getAdRequest() {
		return adRequest;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
