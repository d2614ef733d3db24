/*
 * Shows the details of a phone number looked up elsewhere. onCreate opens a DBAdapters, queries it
 * with the number and country code held in static fields of MobileNumberLocatorFragment, and keeps
 * the resulting cursor in a field. It then picks a carrier logo and a location label based on the
 * country code. A button reads the same cursor to choose map coordinates from the region text,
 * hands a geo URI to whatever app handles it, and closes this activity. In parallel a native ad is
 * loaded and, once it arrives, inflated into the layout. The cursor and adapter opened in onCreate
 * are released in onDestroy.
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.prilavan.truemobile.callerlocator.blocker.R;

import java.util.Locale;

public class DetailsActitity extends AppCompatActivity {
	
	/**
	 * Initial coordinates only. The map click handler assigns both values on every path before
	 * building the URI, so these starting numbers never reach the map intent.
	 */
	double longitude=80.64;
    double lattitude=16.5;
    
    Button show_map;
    /**
     * Database helper and the cursor it returns. Both are created in onCreate, read again by the
     * map click handler, and closed in onDestroy.
     */
    DBAdapters ad;
    TextView location_name;
    Cursor c;
    ImageView network_provider;

    /**
     * The ad being loaded. onAdLoaded compares the ad it receives with this field and ignores any
     * other.
     */
    private NativeAd nativeAd;
    private LinearLayout adView;
    private RelativeLayout nativeAdContainer;
    /**
     * Stays null until the first onAdLoaded creates it, so a later load does not add a second
     * choices icon to the ad view.
     */
    private AdChoicesView adChoicesView;
     @Override
    protected void onDestroy() {
    	 // Closes the cursor first, then the adapter that produced it. Both are assigned
    	 // unconditionally in onCreate, so neither is null here.
    	 c.close();
    	 ad.close();
    	 super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    
    
  
/**
 * Returns true when at least one reported network whose type name is "WIFI" or "MOBILE" (compared
 * without case) is connected. Networks of any other type never count. An empty array leaves both
 * flags false, so the result is false.
 */
public static boolean haveNetworkConnection(Context c) {
		    boolean haveConnectedWifi = false;
		    boolean haveConnectedMobile = false;

		    ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		    for (NetworkInfo ni : netInfo) {
		        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
		            if (ni.isConnected())
		                haveConnectedWifi = true;
		        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
		            if (ni.isConnected())
		                haveConnectedMobile = true;
		    }
		    return haveConnectedWifi || haveConnectedMobile;
		}



/**
 * Builds one Slide transition that enters and leaves from the right edge over 500 ms. It is used
 * both when this window is covered by another activity and when it becomes visible again.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private void setupWindowAnimations() {
	    Slide slideTransition = new Slide();
	    slideTransition.setSlideEdge(Gravity.RIGHT);
	    slideTransition.setDuration(500);
	
	    getWindow().setReenterTransition(slideTransition);
	    getWindow().setExitTransition(slideTransition);
}
 @Override
protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_details_actitity);
      
      setupWindowAnimations();
      // Starts the ad request before the views below are looked up. The ad container is only found
      // later, inside the load callback.
      showNativeAd();
      show_map=(Button)findViewById(R.id.show_map);
      // The listener uses the field c, which is assigned further down in onCreate. Clicks can only
      // arrive after onCreate returns, so c is set by then.
      show_map.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		//show map
		 if(c.getCount()>0)
		 {
           // Column 4 holds the region text, matched without case but otherwise exactly, including
           // any doubled spaces. For example, "Delhi Telecom Region" gives 28.6139, 77.2090. Any
           // text not listed falls through to 21.0, 78.0. The cursor is read at whatever row
           // onCreate left it on.
           if(c.getString(4).toString().equalsIgnoreCase("Andhra Pradesh Telecom Region")){lattitude=16.50;longitude=80.64;}
            else if(c.getString(4).toString().equalsIgnoreCase("WestBengal Telecom Region")){lattitude=22.5667;longitude=88.3667;}
            else if(c.getString(4).toString().equalsIgnoreCase("Uttar Pradesh(W) & Uttarakhand Telecom Region")){lattitude=26.85;longitude=80.91;}
            else if(c.getString(4).toString().equalsIgnoreCase("Uttar Pradesh(E) Telecom Region")){lattitude=26.85;longitude=80.91;}
            else if(c.getString(4).toString().equalsIgnoreCase("TamilNadu Telecom Region")){lattitude=13.09;longitude=80.27;}
            else if(c.getString(4).toString().equalsIgnoreCase("Rajasthan Telecom Region")){lattitude=26.5727;longitude=73.8390;}
            else if(c.getString(4).toString().equalsIgnoreCase("Punjab Telecom Region")){lattitude=30.79;longitude=76.78;}
            else if(c.getString(4).toString().equalsIgnoreCase("Orissa Telecom Region")){lattitude=20.15;longitude=85.50;}
            else if(c.getString(4).toString().equalsIgnoreCase("NorthEastIndia Telecom Region")){lattitude=26.0;longitude=92.7;}
            else if(c.getString(4).toString().equalsIgnoreCase("Mumbai  Telecom Region")){lattitude=18.975;longitude=72.8258;}
            else if(c.getString(4).toString().equalsIgnoreCase("Maharashtra Telecom Region")){lattitude=18.975;longitude=72.8258;}
            else if(c.getString(4).toString().equalsIgnoreCase("Madhya Pradesh & Chhattisgarh Telecom  Region")){lattitude=23.25;longitude=77.417;}
            else if(c.getString(4).toString().equalsIgnoreCase("Kolkata Telecom Region")){lattitude=22.5667;longitude=88.3667;}
            else if(c.getString(4).toString().equalsIgnoreCase("Kerala Telecom Region")){lattitude=8.5074;longitude=76.9730;}
            else if(c.getString(4).toString().equalsIgnoreCase("Karnataka Telecom Region")){lattitude=12.9702;longitude=77.5603;}
            else if(c.getString(4).toString().equalsIgnoreCase("Jammu&Kashmir Telecom Region")){lattitude=33.45;longitude=76.24;}
            else if(c.getString(4).toString().equalsIgnoreCase("Himachal Pradesh Telecom Region")){lattitude=31.1033;longitude=77.1722;}
            else if(c.getString(4).toString().equalsIgnoreCase("Haryana Telecom Region")){lattitude=30.73;longitude=76.78;}
            else if(c.getString(4).toString().equalsIgnoreCase("Gujarat Telecom Region")){lattitude=23.2167;longitude=72.6833;}
            else if(c.getString(4).toString().equalsIgnoreCase("Delhi Telecom Region")){lattitude=28.6139;longitude=77.2090;}
            else if(c.getString(4).toString().equalsIgnoreCase("Chennai Telecom Region")){lattitude=13.0827;longitude=80.2707;}
            else if(c.getString(4).toString().equalsIgnoreCase("Bihar & Jharkhand Telecom Region")){lattitude=25.37;longitude=85.13;}
            else if(c.getString(4).toString().equalsIgnoreCase("Assam Telecom Region")){lattitude=26.14;longitude=91.77;}
            else{lattitude=21.0;longitude=78.0;}
		 }
		 else
		 {
			 // With no rows there is no region to match, so the same fallback coordinates as an
			 // unmatched region are used.
			 lattitude=21.0;longitude=78.0;
		 }
		 
			// Both branches build the same intent. Whether or not rows exist, the map is opened
			// and this activity finishes.
			if(c.getCount()>0)
		{
				// Locale.ENGLISH forces a dot as the decimal separator, so the URI parses in any
				// device locale. For example, 21.0 and 78.0 become "geo:21.000000,78.000000",
				// since %f prints six decimals.
				String uri = String.format(Locale.ENGLISH, "geo:%f,%f", lattitude, longitude);
		    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
		            Uri.parse(uri));
		    // NEW_TASK is needed because the intent is started from the application context rather
		    // than from this activity.
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    getApplicationContext().startActivity(intent);
		    DetailsActitity.this.finish();

		}
	else{
		String uri = String.format(Locale.ENGLISH, "geo:%f,%f", lattitude, longitude);
	    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
	            Uri.parse(uri));
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    getApplicationContext().startActivity(intent);
		DetailsActitity.this.finish();
	}
	
	}

	
});
      
network_provider=(ImageView)findViewById(R.id.network_provider);
location_name=(TextView)findViewById(R.id.location);		
		
	
	
// The database must be created and opened before get_details is called. The cursor it returns
// stays open for the whole life of the activity.
ad=new DBAdapters(getApplicationContext());
ad.createDatabase();
ad.open();
	
	// Both static values must be set before this activity starts. country_code_value must not be
	// null, because equalsIgnoreCase is called on it directly below.
	c=ad.get_details(MobileNumberLocatorFragment.mobile, MobileNumberLocatorFragment.country_code_value);
       // Each known country code gets its own branch. A code that matches none of them leaves both
       // the logo and the location label exactly as the layout defines them.
       if(MobileNumberLocatorFragment.country_code_value.equalsIgnoreCase("91"))
       {
    	   if(c.getCount()>0){
			
			// A null number with rows present shows a default logo. It neither moves the cursor
			// nor sets the location text.
			if(MobileNumberLocatorFragment.mobile== null){
				network_provider.setImageResource(R.drawable.idea);
			}
			else{
			// moveToFirst is required before getString can read a row. It also leaves the cursor
			// on that row for the map click handler.
			c.moveToFirst();
			// Column 3 holds the carrier name, matched case-insensitively against a fixed list of
			// names, each with its own drawable. Any name not in the list gets the notavailable
			// image.
			if(c.getString(3).toString().equalsIgnoreCase("idea")){network_provider.setImageResource(R.drawable.idea);}
			else if(c.getString(3).toString().equalsIgnoreCase("airtel")){network_provider.setImageResource(R.drawable.airtel);}
			else if(c.getString(3).toString().equalsIgnoreCase("vodafone")){network_provider.setImageResource(R.drawable.vodafone);}
			else if(c.getString(3).toString().equalsIgnoreCase("aircel")){network_provider.setImageResource(R.drawable.aircel);}
			else if(c.getString(3).toString().equalsIgnoreCase("RELIANCE CDMA")){network_provider.setImageResource(R.drawable.relliance);}
			else if(c.getString(3).toString().equalsIgnoreCase("CELLONE GSM")){network_provider.setImageResource(R.drawable.cellone);}
			else if(c.getString(3).toString().equalsIgnoreCase("LOOP MOBILE")){network_provider.setImageResource(R.drawable.loop);}
			else if(c.getString(3).toString().equalsIgnoreCase("TATA INDICOM")){network_provider.setImageResource(R.drawable.tataindicom);}
			else if(c.getString(3).toString().equalsIgnoreCase("DATACOM")){network_provider.setImageResource(R.drawable.datacom);}
			else if(c.getString(3).toString().equalsIgnoreCase("ETISALAT")){network_provider.setImageResource(R.drawable.etisalat);}
			else if(c.getString(3).toString().equalsIgnoreCase("DOLPHIN")){network_provider.setImageResource(R.drawable.dolphin);}
			else if(c.getString(3).toString().equalsIgnoreCase("RELIANCE GSM")){network_provider.setImageResource(R.drawable.relliance);}
			else if(c.getString(3).toString().equalsIgnoreCase("UNINOR")){network_provider.setImageResource(R.drawable.uninor);}
			else if(c.getString(3).toString().equalsIgnoreCase("S TEL")){network_provider.setImageResource(R.drawable.stel);}
			else if(c.getString(3).toString().equalsIgnoreCase("MTS CDMA")){network_provider.setImageResource(R.drawable.mts);}
			else if(c.getString(3).toString().equalsIgnoreCase("TATA DOCOMO")){network_provider.setImageResource(R.drawable.docomo);}
			else if(c.getString(3).toString().equalsIgnoreCase("CELLONE GSM")){network_provider.setImageResource(R.drawable.cellone);}
			else if(c.getString(3).toString().equalsIgnoreCase("PING CDMA")){network_provider.setImageResource(R.drawable.ping);}
			else if(c.getString(3).toString().equalsIgnoreCase("SPICE")){network_provider.setImageResource(R.drawable.spice);}
			else if(c.getString(3).toString().equalsIgnoreCase("T24 (BIG BAZAAR)")){network_provider.setImageResource(R.drawable.t24);}
			else if(c.getString(3).toString().equalsIgnoreCase("VIRGIN MOBILE GSM")){network_provider.setImageResource(R.drawable.virgin);}
			else if(c.getString(3).toString().equalsIgnoreCase("WIND")){network_provider.setImageResource(R.drawable.wind);}
			else if(c.getString(3).toString().equalsIgnoreCase("H3G")){network_provider.setImageResource(R.drawable.h3g);}
			else if(c.getString(3).toString().equalsIgnoreCase("Mobilink")){network_provider.setImageResource(R.drawable.mobilink);}
			else if(c.getString(3).toString().equalsIgnoreCase("Zong")){network_provider.setImageResource(R.drawable.zong);}
			else if(c.getString(3).toString().equalsIgnoreCase("SCOM")){network_provider.setImageResource(R.drawable.scom);}
			
			else if(c.getString(3).toString().equalsIgnoreCase("Isle of Man")){network_provider.setImageResource(R.drawable.ilse);}
			else if(c.getString(3).toString().equalsIgnoreCase("Comcel")){network_provider.setImageResource(R.drawable.comcel);}
			else if(c.getString(3).toString().equalsIgnoreCase("DiGi")){network_provider.setImageResource(R.drawable.digi);}
			else if(c.getString(3).toString().equalsIgnoreCase("RighTel")){network_provider.setImageResource(R.drawable.rightel);}
			else if(c.getString(3).toString().equalsIgnoreCase("MTN Irancell")){network_provider.setImageResource(R.drawable.irn);}
			else{
				network_provider.setImageResource(R.drawable.notavailable);
			}
			
			// Shows the region text from column 4. That is the same value the map button later
			// uses to choose coordinates.
			location_name.setText(c.getString(4).toString());}
			
		}
    	   else{
				
				// No rows for code 91 is treated as an invalid number. Pressing OK dismisses the
				// dialog and closes the activity, so the user never reaches the map button.
				AlertDialog.Builder b=new AlertDialog.Builder(this);
				b.setTitle("Location");
				b.setMessage("Please enter a Valid mobile number");
				b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which)
			            {
			                dialog.cancel();
			                DetailsActitity.this.finish();
			                
			            }
			        });
				b.create().show();
				
			}
       }
		
   else if(MobileNumberLocatorFragment.country_code_value.equalsIgnoreCase("92")){
	   // For code 92 the label is fixed text, and only the logo comes from column 3. Three names
	   // are recognised, and anything else, or no rows at all, shows notavailable.
	   location_name.setText("Pakisthan");
	   
	   if(c.getCount()>0){
   		  c.moveToFirst();
		  if(c.getString(3).toString().equalsIgnoreCase("Mobilink")){network_provider.setImageResource(R.drawable.mobilink);}
			else if(c.getString(3).toString().equalsIgnoreCase("Zong")){network_provider.setImageResource(R.drawable.zong);}
			else if(c.getString(3).toString().equalsIgnoreCase("SCOM")){network_provider.setImageResource(R.drawable.scom);}
			else{
				network_provider.setImageResource(R.drawable.notavailable);
			}}
	   else{
				network_provider.setImageResource(R.drawable.notavailable);
			}
     
       }
   
    else if(MobileNumberLocatorFragment.country_code_value.equalsIgnoreCase("64")){
   	   // Only one carrier name is checked here. A row with any other name leaves the logo
   	   // unchanged; only an empty result sets notavailable.
   	   location_name.setText("New  Zealand");
   	   if(c.getCount()>0){
   		  c.moveToFirst();
		  if(c.getString(3).toString().equalsIgnoreCase("Vodafone")){network_provider.setImageResource(R.drawable.vodafone);}}
	   else{
				network_provider.setImageResource(R.drawable.notavailable);
			}
     }
   
    else if(MobileNumberLocatorFragment.country_code_value.equalsIgnoreCase("60")){
   	   location_name.setText("Malaysia");
   	   if(c.getCount()>0){
   		  c.moveToFirst();
		  if(c.getString(3).toString().equalsIgnoreCase("DiGi")){network_provider.setImageResource(R.drawable.digi);}}
	   else{
				network_provider.setImageResource(R.drawable.notavailable);
			}
     
       }
   
    else if(MobileNumberLocatorFragment.country_code_value.equalsIgnoreCase("57")){
   	   location_name.setText("Columbia");
   	   if(c.getCount()>0){
   		  c.moveToFirst();
		  if(c.getString(3).toString().equalsIgnoreCase("Comcel")){network_provider.setImageResource(R.drawable.comcel);}}
	  else{
				network_provider.setImageResource(R.drawable.notavailable);
			}
     
       }

   
    else if(MobileNumberLocatorFragment.country_code_value.equalsIgnoreCase("44")){
   	   location_name.setText("United Kingdom");
   	   if(c.getCount()>0){
		   c.moveToFirst();
   		  if(c.getString(3).toString().equalsIgnoreCase("Isle of Man")){network_provider.setImageResource(R.drawable.ilse);}}
	  else{
			network_provider.setImageResource(R.drawable.notavailable);
		}
     
       }
    else if(MobileNumberLocatorFragment.country_code_value.equalsIgnoreCase("39")){
   	   location_name.setText("Italy");
   	   if(c.getCount()>0){
         // Here the return value of moveToFirst guards the reads. "TIM" deliberately maps to
         // notavailable, and a name not listed leaves the logo unchanged.
         if(c.moveToFirst()){
   		  if(c.getString(3).toString().equalsIgnoreCase("WIND")){network_provider.setImageResource(R.drawable.wind);}
   		  else if(c.getString(3).toString().equalsIgnoreCase("TIM")){network_provider.setImageResource(R.drawable.notavailable);}
   		  else if(c.getString(3).toString().equalsIgnoreCase("Vodafone")){network_provider.setImageResource(R.drawable.vodafone);}
   		  else if(c.getString(3).toString().equalsIgnoreCase("H3G")){network_provider.setImageResource(R.drawable.h3g);}}}
         else{
   			network_provider.setImageResource(R.drawable.notavailable);
   		}
     
       }
   
    else if(MobileNumberLocatorFragment.country_code_value.equalsIgnoreCase("98")){
   	   // The fixed label is shown first and then replaced by the column 4 text whenever rows
   	   // exist. The cursor is already on the first row from the move just below.
   	   location_name.setText("Iran");
   	   if(c.getCount()>0){
   		  c.moveToFirst();
   		  if(c.getString(3).toString().equalsIgnoreCase("RighTel")){network_provider.setImageResource(R.drawable.rightel);}
			else if(c.getString(3).toString().equalsIgnoreCase("MTN Irancell")){network_provider.setImageResource(R.drawable.irn);}
			else{
				network_provider.setImageResource(R.drawable.notavailable);
			}}
   	   else{
			network_provider.setImageResource(R.drawable.notavailable);
		}
       if(c.getCount()>0){
    	   
      location_name.setText(c.getString(4).toString());
       }
     
       }

}

 @Override
public boolean onCreateOptionsMenu(Menu menu) {
     // Inflate the menu; this adds items to the action bar if it is present.
     getMenuInflater().inflate(R.menu.main, menu);
     return true;
}

 @Override
public boolean onOptionsItemSelected(MenuItem item) {
	 // Every menu item opens SettingsFragment with request code 0. Returning true marks the
	 // selection as handled.
	 Intent myIntent = new Intent(getApplicationContext(), SettingsFragment.class);
	   startActivityForResult(myIntent, 0);
		return true;
}
private void showNativeAd(){
	// Creates the ad object that the load callback compares against. The listener must be set
	// before loadAd so that no callback is missed.
	nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
    nativeAd.setAdListener(new AdListener() {
   	 @Override
   	 public void onAdClicked(Ad arg0) {
   	 }

	@Override
	public void onError(Ad ad, AdError error) {
		error.getErrorCode();
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Ignores a callback for any ad other than the current one, so that ad's views are never
		// filled or registered.
		if (ad != nativeAd)
	     {
	         return;
	     }
		nativeAdContainer = (RelativeLayout) findViewById(R.id.details_relative);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// Passing the container with attachToRoot false applies the container's layout parameters
		// without attaching the view. addView then attaches it exactly once.
		adView = (LinearLayout) inflater.inflate(R.layout.custom_nativead, nativeAdContainer, false);
	    nativeAdContainer.addView(adView);
	   
	    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
	    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
	    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
	    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
	    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
       
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        // Fetches the ad's icon image and places it in the icon view inside the inflated layout.
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        nativeAd.getAdCoverImage();
        
        nativeAdMedia.setNativeAd(nativeAd);

        // Add adChoices icon 
         if (adChoicesView == null) {
            // Inserted at index 0, so the choices icon comes before the other children of the ad
            // view.
            adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            adView.addView(adChoicesView, 0);
          }

        // Register the ad view to listen for clicks.
        nativeAd.registerViewForInteraction(adView);
	}
   });
	// Results arrive through the listener callbacks set above. The ad views are only built if
	// onAdLoaded fires for this same ad.
	nativeAd.loadAd();

}

}
