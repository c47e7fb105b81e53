/*
 * Home screen: loads a banner ad and an interstitial ad, then wires the calendar button to open
 * Lanrelor_Calender and the share button to send a plain-text invitation through a chooser. After
 * either action starts, the interstitial is shown if its load has finished. The screen is kept on
 * while it is displayed.
 */
package lanrelor.weber.bengalicalendar2018;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Lanrelor_MainActivity extends Activity {

	ImageView Calender;
	ImageView Holidays;
	ImageView Share_it;

	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanrelor_activity_main);
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest ad = new AdRequest.Builder().build();
		// The ad loads in the background; the isLoaded checks in the click handlers skip showing
		// it until this load has finished.
		entryInterstitialAd.loadAd(ad);
		AdView banAdView=findViewById(R.id.adView);
		AdRequest adRequest= new AdRequest.Builder().build();
		banAdView.loadAd(adRequest);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Calender = findViewById(R.id.btn_calender);
		Share_it  = findViewById(R.id.btn_share_it);
		
		Calender.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		        // Start next Activity 
				Intent intent = new Intent(getApplicationContext(), Lanrelor_Calender.class);
			    startActivity(intent);
				// Shown only once loaded; a press before that opens the calendar with no ad.
				if (entryInterstitialAd.isLoaded()){
					entryInterstitialAd.show();
				}

			}
		});



		Share_it.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// The message ends with a store link built from this app's package name, so the
				// link follows whatever package the build uses.
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Try this awesome application "
										+ getResources().getString(
												R.string.app_name)
										+ " .click the link to download now http://play.google.com/store/apps/details?id="
										+ getPackageName());
				startActivity(Intent.createChooser(sendIntent, "Share using"));
				if (entryInterstitialAd.isLoaded()){
					entryInterstitialAd.show();
				}
			}
		});

	}

}
