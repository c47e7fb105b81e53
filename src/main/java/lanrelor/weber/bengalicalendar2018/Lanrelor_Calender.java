/*
 * Shows month pages, stored as image files in the month_page asset folder, one at a time in a
 * zoomable image view. onCreate lists that folder once into Image_list, starts loading an
 * interstitial ad, shows page 0 and wires the buttons. The previous and next buttons change pos
 * and call showPage, which decodes and displays that entry. The back button and system back both
 * open the main screen in a fresh task and show the ad if it has loaded.
 */
package lanrelor.weber.bengalicalendar2018;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Lanrelor_Calender extends Activity {

	ImageView Next;
	ImageView Previous;
	ImageView back;
	ImageView cal_image;
	public ListView list;
	private Lanrelor_TouchImageView image;
	/**
	 * Index into Image_list of the page on screen; the buttons change it before each showPage
	 * call.
	 */
	int pos = 0;


	public final ArrayList<String> titleList = new ArrayList<String>();

	public final ArrayList<String> dataList = new ArrayList<String>();
	/**
	 * onCreate replaces this with the fixed-size list from the asset listing; it stays empty if
	 * listing fails.
	 */
	List<String> Image_list = new ArrayList<String>();

	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanrelor_calender);
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest ad = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(ad);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Previous = findViewById(R.id.btn_calender);

		Next = findViewById(R.id.btn_holiday);

		back = findViewById(R.id.btn_back);
		image = findViewById(R.id.img);
		AssetManager manager = getAssets();


		try {
			String[] files = manager.list("month_page");
			Image_list = Arrays.asList(files);


		} catch (IOException e) {
			e.printStackTrace();
		}

		showPage(pos);
		Previous.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Steps back one page; from page 0 it jumps to index 14 instead.
				if(pos>0 && pos <Image_list.size()){
					pos--;
					showPage(pos);
				}else if (pos==0){
					pos=14;
					showPage(pos);
				}

			}

		});

		Next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps forward while a later entry exists; at index 14 it returns to 0.
				if(pos >=0 && pos <Image_list.size()-1 ){

					pos++;
					showPage(pos);
				}else if (pos ==14){
					pos=0;
					showPage(pos);
				}
			}
		});


		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});
		image.setOnTouchImageViewListener(new Lanrelor_TouchImageView.OnTouchImageViewListener() {

            @Override
            public void onMove() {
                image.getScrollPosition();
                image.getZoomedRect();
                image.getCurrentZoom();
                image.isZoomed();
            }
        });

	}

	protected void showPage(int pos) {



		{
			try {

				// Opens the asset by the name at pos; for example, pos 2 opens the third listed
				// file under month_page/.
				InputStream ims = getAssets().open("month_page/" + Image_list.get(pos));
				Bitmap bm = BitmapFactory.decodeStream(ims);
				ims.close();

				// set image to ImageView
				image.setImageBitmap(bm);




			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}


	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, Lanrelor_MainActivity.class);
		// Clearing the task drops this screen from the back stack, so it is not under the main
		// screen afterwards.
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(in);
		if (entryInterstitialAd.isLoaded()){
			entryInterstitialAd.show();
		}


	}





}
