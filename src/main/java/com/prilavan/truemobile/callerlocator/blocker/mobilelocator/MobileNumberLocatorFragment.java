/*
 * Runs the screen where a user picks a country and types a number to look up. A valid entry leaves
 * the country code and four-digit prefix in the public static fields country_code_value and
 * mobile, then starts DetailsActitity with an intent that carries no extras. On view creation it
 * also initialises StartApp, requests a Facebook native ad into the layout, and after two seconds
 * requests a Facebook interstitial that this fragment shows as soon as it loads; if that
 * interstitial fails, a StartApp ad is shown after one more second. The database adapter opened
 * with the view is closed in onDestroyView, and the ad objects are destroyed in onDestroy.
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.prilavan.truemobile.callerlocator.blocker.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MobileNumberLocatorFragment extends Fragment implements
		com.facebook.ads.InterstitialAdListener {
	private static final String TAG = "MobileNumLocatFragment";
	Spinner country_code;

	/**
	 * These are static, so a value set here stays readable from other classes after this fragment
	 * is gone; each selection or accepted entry overwrites it.
	 */
	public static String country_code_value,mobile;
	private Button find_locatioin;
	EditText mobile_number;
	DBAdapters ad;
	private Cursor c;

	private AdView adViewFB;
	private InterstitialAd interstitialAd_fb;
	public static final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

	private AdChoicesView adChoicesView;
	private RelativeLayout nativeAdContainer;
	private LinearLayout adView;
	private NativeAd nativeAd;
	
	StartAppAd startAppAd;
	

	private void loadInterstitialAdFB() {
		// A recreated view loads a new interstitial; the one before it is released first.
		if (interstitialAd_fb != null) {
			interstitialAd_fb.destroy();
		}
		// Registering this fragment as the listener routes the load result to onAdLoaded, which
		// shows the ad, or to onError, which falls back to StartApp.
		interstitialAd_fb = new InterstitialAd(getActivity(), innerstialIDFB);
		interstitialAd_fb.setAdListener(this);
		if (interstitialAd_fb != null) {
			interstitialAd_fb.loadAd();
		}
	}

	@Override
	public void onDestroy() {
		if (interstitialAd_fb != null) {
			interstitialAd_fb.destroy();
		}
		if (adViewFB != null) {
			adViewFB.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The database opened in onCreateView is closed with its view.
		ad.close();
		super.onDestroyView();
	}

	/**
	 * Scans every network the ConnectivityManager reports and returns true if any of type "WIFI"
	 * or "MOBILE" is connected; for example, a device with only Wi‑Fi up returns true, and one
	 * with nothing connected returns false.
	 */
	public static boolean haveNetworkConnection(Context context) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
				haveConnectedWifi = true;
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
				haveConnectedMobile = true;
			}
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}
	
	@Override
	public void onError(Ad ad, AdError error) {
		// Fall back to a StartApp ad when the Facebook interstitial fails
		Handler handler = new Handler();
		// After a one-second delay, shows the StartApp ad and then requests the next one, unless the
		// fragment has left its activity by then. startAppAd is created in onCreateView.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (getActivity() != null) {
					startAppAd.showAd(); // show the ad
					startAppAd.loadAd();
				}
			}
		}, 1000);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Only interstitialAd_fb uses this fragment as its listener (the native ad has its own),
		// so this shows the interstitial the moment it finishes loading.
		interstitialAd_fb.show();
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	/**
	 * Each label must match, ignoring case, one of the strings tested in onItemSelected; a label
	 * added here without a matching branch leaves country_code_value unchanged when it is chosen.
	 */
	String countries[] = { "+91(India)", "+98(Iran)", "+39(Italy)",
			"+92(Pakisthan)", "+44(UK)", "+57(Columbia)", "+60(Malaysia)",
			"+64(New Zealand)" };

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		// StartApp is initialised before startAppAd is created below, and before onResume and
		// onError use it.
		StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", false);
		view = inflater.inflate(R.layout.activity_mobile_number_locator,
				container, false);

		getActivity().setTitle("Find Number Location");
		
		startAppAd = new StartAppAd(getActivity());
		Handler handler = new Handler();
		// The interstitial is requested two seconds after the view is built; the activity check
		// skips the request if the fragment has been detached by then.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (getActivity() != null && getActivity().getApplicationContext() != null) {
					loadInterstitialAdFB();
					Log.d(TAG, "run: loadInterstitialAdFB() if");
				} else {
					Log.d(TAG, "run: loadInterstitialAdFB() else");
				}
			}
		}, 2000);

		// The native ad listener looks up its container through the view field, which is why the
		// view is inflated and stored before this call.
		showNativeAd();
		country_code = (Spinner) view.findViewById(R.id.country_code);
		country_code.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_layout, countries));

		country_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				// Maps the chosen label to its dialling code without the plus sign, for example
				// "+44(UK)" to "44".
				if (country_code.getSelectedItem().toString()
						.equalsIgnoreCase("+91(India)")) {
					country_code_value = "91";
				} else if (country_code.getSelectedItem().toString()
						.equalsIgnoreCase("+98(Iran)")) {
					country_code_value = "98";
				} else if (country_code.getSelectedItem().toString()
						.equalsIgnoreCase("+39(Italy)")) {
					country_code_value = "39";
				} else if (country_code.getSelectedItem().toString()
						.equalsIgnoreCase("+92(Pakisthan)")) {
					country_code_value = "92";
				} else if (country_code.getSelectedItem().toString()
						.equalsIgnoreCase("+44(UK)")) {
					country_code_value = "44";
				} else if (country_code.getSelectedItem().toString()
						.equalsIgnoreCase("+57(Columbia)")) {
					country_code_value = "57";
				} else if (country_code.getSelectedItem().toString()
						.equalsIgnoreCase("+60(Malaysia)")) {
					country_code_value = "60";
				} else if (country_code.getSelectedItem().toString()
						.equalsIgnoreCase("+64(New Zealand)")) {
					country_code_value = "64";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		find_locatioin = (Button) view.findViewById(R.id.find);
		mobile_number = (EditText) view.findViewById(R.id.mobile_number);
		// This adapter stays open for the view's lifetime and is closed in onDestroyView.
		ad = new DBAdapters(getActivity());
		ad.createDatabase();
		ad.open();

		find_locatioin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getActivity(),
						DetailsActitity.class);
				// The raw text is stored first, and then trimmed to the prefix when it has ten
				// digits.
				mobile = mobile_number.getText().toString();

				// Only four- or ten-character entries are accepted: "9876543210" becomes "9876",
				// and "9876" is kept as it is. Every other length, including an empty field,
				// reaches one of the three branches below and shows the same "valid mobile Number"
				// dialog.
				if (mobile.length() == 4 || mobile.length() == 10) {
					// Only the 4-digit prefix is used for the lookup
					if (mobile.length() == 10) {
						mobile = mobile.substring(0, 4);
						Log.d("mobile", mobile);
					}
					startActivity(i);
				} else if (mobile.length() > 4 && mobile.length() < 10) {
					AlertDialog.Builder b = new AlertDialog.Builder(
							getActivity(), R.style.Dialog);
					b.setTitle("Confirm");
					b.setMessage("Please enter a valid mobile Number");
					b.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
					b.create().show();
				} else if (mobile.length() < 4) {
					AlertDialog.Builder b = new AlertDialog.Builder(
							getActivity(), R.style.Dialog);
					b.setTitle("Confirm");
					b.setMessage("Please enter a valid mobile Number");
					b.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
					b.create().show();
				} else if (mobile.length() > 10) {
					AlertDialog.Builder b = new AlertDialog.Builder(
							getActivity(), R.style.Dialog);
					b.setTitle("Confirm");
					b.setMessage("Please enter a valid mobile Number");
					b.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
					b.create().show();
				}
			}
		});
		return view;
	}

	/**
	 * Assigned in onCreateView and read later by the native ad listener to find its container.
	 */
	View view;

	/**
	 * Builds a native ad and requests it. When it loads, its assets (title, social context,
	 * call-to-action text, icon and media) are placed into a custom_nativead layout added to the
	 * mobile_number_relative container, and that layout is then registered so taps on it count as
	 * ad clicks.
	 */
	private void showNativeAd() {
		nativeAd = new NativeAd(getActivity(),
				"YOUR_FB_NATIVE_PLACEMENT_ID");
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				// Native ad failed to load
				error.getErrorCode();

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad finished downloading all assets
				if (ad == nativeAd) {
					nativeAdContainer = (RelativeLayout) view
							.findViewById(R.id.mobile_number_relative);
					// Inflate Native Ad into Container
					LayoutInflater inflater = LayoutInflater
							.from(nativeAdContainer.getContext());
					adView = (LinearLayout) inflater.inflate(
							R.layout.custom_nativead, nativeAdContainer, false);
					nativeAdContainer.addView(adView);

					// Create native UI using the ad metadata.
					ImageView nativeAdIcon = (ImageView) adView
							.findViewById(R.id.native_ad_icon);
					TextView nativeAdTitle = (TextView) adView
							.findViewById(R.id.native_ad_title);
					MediaView nativeAdMedia = (MediaView) adView
							.findViewById(R.id.native_ad_media);
					TextView nativeAdSocialContext = (TextView) adView
							.findViewById(R.id.native_ad_social_context);
					Button nativeAdCallToAction = (Button) adView
							.findViewById(R.id.native_ad_call_to_action);

					// Set the Text.
					nativeAdSocialContext.setText(nativeAd
							.getAdSocialContext());
					nativeAdCallToAction.setText(nativeAd
							.getAdCallToAction());
					nativeAdTitle.setText(nativeAd.getAdTitle());

					// Download and display the ad icon.
					NativeAd.Image adIcon = nativeAd.getAdIcon();
					NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

					nativeAd.getAdCoverImage();
					nativeAdMedia.setNativeAd(nativeAd);

					// The null check adds the AdChoices icon only once per fragment instance;
					// index 0 places it first in the ad layout.
					if (adChoicesView == null) {
						// Add the Ad Choices icon
						adChoicesView = new AdChoicesView(getActivity(),
								nativeAd, true);
						adView.addView(adChoicesView, 0);
					}
					// Register the ad view as clickable
					nativeAd.registerViewForInteraction(adView);
				}
			}

			@Override
			public void onAdClicked(Ad arg0) {

			}
		});

		// Request an ad
		nativeAd.loadAd();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Forwards the resume event to StartApp; startAppAd already exists here because
		// onCreateView runs before onResume.
		startAppAd.onResume();
	}
}
