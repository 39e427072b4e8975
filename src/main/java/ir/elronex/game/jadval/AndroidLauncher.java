/*
 * Hosts the libGDX game on Android and acts as the bridge the core game calls for device services:
 * rewarded video ads, in-app purchases, checks for installed apps and opening external targets.
 * onCreate builds App with this launcher as its device interface, sets up the ad SDK and one
 * global reward listener, then starts the game loop. Ad loading and showing share state:
 * loadVideoAd fills currentAd, and showVideoAd stores the callback that the reward listener later
 * reports to, so a load must succeed before a show can play anything. Purchases go out to
 * BuyActivity and come back through onActivityResult to the stored buyCallback.
 */
package ir.elronex.game.jadval;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.elronex.game.jadval.interfaces.BuyCallbackInterface;
import ir.elronex.game.jadval.interfaces.CoreToDeviceInterface;
import ir.elronex.game.jadval.interfaces.VideoAdLoadCallbackInterface;
import ir.elronex.game.jadval.interfaces.VideoAdShowCallbackInterface;
import ir.elronex.game.jadval.util.Market;

public class AndroidLauncher extends AndroidApplication implements CoreToDeviceInterface {
	private static final String adKey =
			"YOUR_TAPSELL_APP_KEY";
	private static final String defaultAdZoneId =
			null;


	private App app;
	private BuyCallbackInterface buyCallback;
	/**
	 * Guards against overlapping ad requests; set when a request starts and cleared by each
	 * outcome callback except onExpiring.
	 */
	private boolean loadingAd = false;
	/**
	 * Ad most recently delivered by the SDK; cleared at the start of every load so an older ad is
	 * not shown while a new request is pending.
	 */
	private TapsellAd currentAd = null;
	/**
	 * Set by showVideoAd and read by the global reward listener, which otherwise cannot tell which
	 * caller to notify.
	 */
	private VideoAdShowCallbackInterface currentAdCallback = null;

	/**
	 * Request code that lets onActivityResult recognise the result coming back from BuyActivity.
	 */
	private static final int BUY_CODE = 2017;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Market.init(this);
		AndroidApplicationConfiguration config;

		app = new App(this);

		//  Tapsell init
		Tapsell.initialize(this, adKey);
		// Registered once for all ads; success is reported only when the ad is non-null, rewarded
		// and watched to completion, and any other ending goes to the error path of whichever
		// callback showVideoAd stored last.
		Tapsell.setRewardListener(new TapsellRewardListener() {
			@Override
			public void onAdShowFinished(TapsellAd ad, boolean completed) {
				if (ad != null && ad.isRewardedAd() && completed) {
					currentAdCallback.onAdShowComplete();
				}else{
					currentAdCallback.onAdShowError();
				}

			}
		});

		config = new AndroidApplicationConfiguration();
		// Starts the libGDX loop, which later calls App.create, so the SDK and reward listener are
		// ready before any game code can ask for an ad.
		initialize(app, config);
	}

	@Override
	public void showVideoAd(VideoAdShowCallbackInterface callback){
		currentAdCallback = callback;

		// Only a loaded ad that is still valid is shown; otherwise the caller gets an error
		// immediately on its own thread.
		if (currentAd != null && currentAd.isValid()) {
			// Showing the ad opens Android UI, so it is posted to the UI thread instead of running
			// on the caller's thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// show ad
					TapsellShowOptions options = new TapsellShowOptions();
					options.setBackDisabled(false);
					options.setImmersiveMode(true);
					options.setRotationMode(3);
					currentAd.show(AndroidLauncher.this, options);
				}
			});
		}
		else{
			callback.onAdShowError();
		}
	}

	@Override
	public void loadVideoAd(final VideoAdLoadCallbackInterface callback){

		// A call made while a request is pending returns without notifying its callback; only the
		// first caller's callback hears the outcome.
		if(loadingAd) return;

		currentAd = null;
		loadingAd = true;

		final TapsellAdRequestListener adRequestCallback = new TapsellAdRequestListener() {
			@Override
			public void onAdAvailable(TapsellAd ad) {
				currentAd =  ad;
				loadingAd = false;
				callback.onAdLoadComplete();
			}

			@Override
			public void onNoAdAvailable() {
				loadingAd = false;
				callback.onAdLoadError();
			}

			@Override
			public void onNoNetwork() {
				loadingAd = false;
				callback.onAdLoadError();
			}

			@Override
			public void onError(String error) {
				loadingAd = false;
				callback.onAdLoadError();

			}

			// When the delivered ad is about to expire a fresh request starts with the same
			// callback; loadingAd is already false after onAdAvailable, so the guard above lets it
			// through and currentAd is cleared until the new ad arrives.
			@Override
			public void onExpiring(TapsellAd ad) {
				loadVideoAd(callback);
			}
		};
		TapsellAdRequestOptions options =
				new TapsellAdRequestOptions(1);
		Tapsell.requestAd(this, defaultAdZoneId, options,adRequestCallback);
	}


	@Override
	public void buy(int item, BuyCallbackInterface callback) {
		/* status
			1 --> jadval_plan1
			2 --> jadval_plan2
			3 --> jadval_plan3
		 */
		String skuPlanName = null;

		// Items 1, 2 and 3 map to the plan SKUs; any other value throws an Error, which a catch of
		// Exception does not stop.
		if (item == 1) skuPlanName = BuyActivity.SKU_PLAN_1;
		else if (item == 2) skuPlanName = BuyActivity.SKU_PLAN_2;
		else if (item == 3) skuPlanName = BuyActivity.SKU_PLAN_3;
		else throw new Error("Buying item must be between 1 and 3");

		// Stored before launching so onActivityResult can report back; a newer buy replaces any
		// earlier callback.
		buyCallback = callback;
		final Intent intent = new Intent(AndroidLauncher.this, BuyActivity.class);
		intent.putExtra(BuyActivity.SKU_PLAN_NAME, skuPlanName);
		startActivityForResult(intent, BUY_CODE);
	}

	@Override
	public boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			// An unknown package makes getPackageInfo throw, and any exception here is read as not
			// installed.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isMarketInstalled() {
		return Market.isInstalled();
	}

	@Override
	public boolean isTelegramInstalled() {
		return isPackageInstalled("org.telegram.messenger");
	}

	@Override
	public void openTarget(String name, String target) {
		// "market" opens the store page for package target in the current market, with two markets
		// handled and any other doing nothing; "telegram" resolves target as a username; "web"
		// opens target as a URI; unknown names are ignored.
		if (name.equals("market")){
			if(Market.getCurrentMarket() == Market.BAZAAR) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("bazaar://details?id=" + target));
				// Restricts the view intent to the store's own app.
				intent.setPackage("com.farsitel.bazaar");
				startActivity(intent);
			}
			else if(Market.getCurrentMarket() == Market.MYKET) {

				String myketAddress="myket://application/#Intent;scheme=myket;package="+
						target+";refId=app;end";
				Intent myketIntent = new Intent();
				myketIntent.setAction(Intent.ACTION_VIEW);
				myketIntent.setData(Uri.parse(myketAddress));
				startActivity(myketIntent);
			}
		}
		else if (name.equals("telegram")) {
			// Failures to start, such as no app handling the URI, are swallowed so the game keeps
			// running.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + target)));
			}catch (Exception ignored){}
		}
		else if (name.equals("web")) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
			}catch (Exception ignored){}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any other request code or any non-OK result, including the user backing out or
		// BuyActivity finishing without a result, is reported as a buy error.
		if (requestCode != BUY_CODE || resultCode != Activity.RESULT_OK) {
			if(buyCallback != null) buyCallback.onBuyError();
		}
		else{
			if(buyCallback != null){
				// Score returned by BuyActivity for the bought plan; 0 if the extra is missing.
				int score = data.getIntExtra(BuyActivity.SCORE, 0);
				buyCallback.onBuyComplete(score);
			}
		}
	}
}
