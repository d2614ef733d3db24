/*
 * Feeds a RecyclerView menu of cards, where row i shows the label NAMES_DATA[i] and the icon
 * APPICONS[i]. Tapping a card switches on its label text to open another screen, open a store
 * page, or show a share chooser. Because ViewHolder is a static nested class, the activity it
 * starts intents from is kept in a static field set by the constructor, so every holder uses the
 * activity of the most recently constructed adapter.
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilavan.truemobile.callerlocator.blocker.R;
import com.prilavan.truemobile.callerlocator.blocker.callblocker.CallBlockerMainFragment;

public class MyDataAdapter extends RecyclerView.Adapter<MyDataAdapter.ViewHolder>{

    public String [] NAMES_DATA;
    public int [] APPICONS;
    /**
     * Static so the static ViewHolder can reach it; each new adapter replaces it for all existing
     * holders.
     */
    static Activity activity;


    public MyDataAdapter(Activity activity, String[] NAMES_DATA, int [] APPICONS) {
        this.NAMES_DATA = NAMES_DATA;
        this.APPICONS = APPICONS;
        this.activity = activity;

    }
    @Override
    public MyDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_list_cardview_layout, parent, false);
        MyDataAdapter.ViewHolder viewHolder = new MyDataAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

            // APPICONS is read with the same position, so it needs at least as many entries as
            // NAMES_DATA, whose length alone sets the item count.
            holder.info_textView.setText(NAMES_DATA[position]);
            holder.imageView.setImageResource(APPICONS[position]);
    }

    @Override
    public int getItemCount() {
        return NAMES_DATA.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView info_textView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            info_textView = (TextView) itemView.findViewById(R.id.info_text);
            imageView = (ImageView) itemView.findViewById(R.id.imageView_rec);

            // The listener is attached once when the holder is created, and it reads the label at
            // click time, so it always acts on the row currently bound to the holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String Type=info_textView.getText().toString();
                    // Labels must match a case exactly, including case and spacing; a label with
                    // no matching case does nothing when tapped.
                    switch (Type){
                        case "Mobile Number Locator":
                            activity.startActivity(new Intent(activity, MobileNumberLocatorActivity.class));
                            break;
                        case "Call Blocker":
                            activity.startActivity(new Intent(activity, CallBlockerMainFragment.class));
                            break;

                        case "STD - Codes":
                            activity.startActivity(new Intent(activity, STDCodesFragment.class));
                            break;
                        case "ISD - Codes":
                            activity.startActivity(new Intent(activity, ISDCodesFragment.class));
                            break;
                                case "Settings":
                                    activity.startActivity(new Intent(activity, SettingsFragment.class));
                                    break;
                                case "Recommended Apps":
                                    // An ACTION_VIEW intent with a web URI lets the system pick a
                                    // browser or store app to open the developer page.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio")));
                                    break;
                                case "Rate This App":
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.rs.number.locator.blocker.mobilelocator")));
                                    break;
                                case "Share This App":
                                    Intent i =new Intent(Intent.ACTION_SEND);
                                    i.setType("text/*");
                                    String s = "Mobile Number Locator";
                                    i.putExtra(Intent.EXTRA_TITLE, s);
                                    i.putExtra(Intent.EXTRA_SUBJECT, s);
                                    i.putExtra(Intent.EXTRA_TEXT, s+"\nhttps://play.google.com/store/apps/details?id=com.rs.number.locator.blocker.mobilelocator");
                                    activity.startActivity(Intent.createChooser(i,"share"));
                                    break;
                            }
                        }
            });
        }
    }
}
