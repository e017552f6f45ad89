/*
 * Lists twelve photo frames in a two-column grid and opens the editing screen for the one tapped.
 * onCreate shows the bottom banner only when a network is up, fills frames with resource ids
 * looked up by name, then attaches FrameAdapter, which reads that same list for its count,
 * thumbnails and clicks. A tap writes the chosen frame id and position into AppConfig's static
 * fields before starting BILL_MainActivity, so that screen has to read them from there. Back
 * presses, resume and pause are passed on to the ad object.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BillboardPhotoFrame.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.FrameItem;

public class BILL_FrameActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ArrayList<FrameItem> frames = new ArrayList<FrameItem>();

    public LinearLayout bannerLayout ;

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network the info is null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onBackPressed() {

        // The ad object gets the back press first, because super then finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }


    @Override
    public void onPause() {

        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_activity_frame);

        // Checked once here, so the banner keeps this visibility even if connectivity changes
        // later.
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if(isNetworkAvailable()){
            bannerLayout.setVisibility(View.VISIBLE);
        }else{
            bannerLayout.setVisibility(View.GONE);
        }


        // Emptied first so the list holds exactly the twelve entries added below.
        frames.clear();


        int n =12;
        // Drawables are found by name for i = 1 to 12, so index 0 holds bill_frame1 and
        // bill_thumb1, and index 11 holds bill_frame12 and bill_thumb12.
        for(int i = 1; i<=n; i++){
            int frameId = getResources().getIdentifier("bill_frame"+i, "drawable", getPackageName());
            int thumbId = getResources().getIdentifier("bill_thumb"+i, "drawable", getPackageName());
            frames.add(new FrameItem(frameId, thumbId));
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(new FrameAdapter());

        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Adapter position maps straight to a frames index, so the grid order is the order of the loop
     * in onCreate.
     */
    public class FrameAdapter extends RecyclerView.Adapter<BILL_FrameActivity.FrameAdapter.FrameViewHolder>{

        public class FrameViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;

            public FrameViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);

            }

        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        @Override
        public BILL_FrameActivity.FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_adapter_frame, parent, false);
            return new BILL_FrameActivity.FrameAdapter.FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BILL_FrameActivity.FrameAdapter.FrameViewHolder holder, final int position) {
            // Holders are not reused, so each one keeps the thumbnail and listener bound for its
            // own position.
            holder.setIsRecyclable(false);
            holder.imageView.setImageResource(frames.get(position).getThumbId());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For example, tapping the third cell stores the id of bill_frame3 and
                    // position 2.
                    AppConfig.selectedFrameId = frames.get(position).getFrameId();
                    AppConfig.selectedFramePosition = position;
                    startActivity(new Intent(getApplicationContext(), BILL_MainActivity.class));
                }
            });

        }
    }

}
