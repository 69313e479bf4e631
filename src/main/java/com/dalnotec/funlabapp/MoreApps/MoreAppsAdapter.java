/*
 * Binds MoreAppsEntry items to rows that show the app name and an icon loaded over the network
 * through the shared VolleyImageLoader. Tapping a row or its install button logs an install click
 * to Answers and the MainApp tracker, then passes the entry's package to StoreUtil.MoreAppsOpen.
 * The list is kept by reference, not copied. The context must be an Activity because the click
 * handler casts it to one.
 */
package com.dalnotec.funlabapp.MoreApps;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dalnotec.funlabapp.R;
import com.dalnotec.funlabapp.Util.StoreUtil;
import com.dalnotec.main.MainApp;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object the activity passes in, usually the static MoreAppsActivity.entries.
     */
    List<MoreAppsActivity.MoreAppsEntry> entries;
    private Context context;
    private ImageLoader imageLoader;

    public MoreAppsAdapter(List<MoreAppsActivity.MoreAppsEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    class MoreAppsVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        public MoreAppsActivity.MoreAppsEntry entry;
        public NetworkImageView iconView;
        public TextView nameTextView;
        private ImageLoader.ImageContainer iconRequest;

        public MoreAppsVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            iconView = (NetworkImageView)itemView.findViewById(R.id.iconView);
            nameTextView = (TextView)itemView.findViewById(R.id.nameTextView);

            Button installButton = (Button)itemView.findViewById(R.id.installButton);
            // The install button forwards to the row's own click handler, so both targets behave
            // the same.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreAppsVH.this.onClick(v);
                }
            });
        }

        public void SetItem(MoreAppsActivity.MoreAppsEntry entry){
            this.entry = entry;
            String nameText = entry.name;
            String iconURL = "https://moreapps-api.example/catalog/" + entry.icon;

            nameTextView.setText(nameText);
            // The loader comes from the VolleyImageLoader singleton and is stored in the adapter's
            // field on every bind.
            imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
            // A recycled row drops the request of the entry it showed before, so that icon can't
            // land on it.
            if (iconRequest != null)
                iconRequest.cancelRequest();
            // Both placeholder slots use no_image, so a row shows it while loading and if loading
            // fails. iconRequest keeps the handle so the next SetItem on this holder can cancel
            // it.
            iconRequest = imageLoader.get(iconURL, ImageLoader.getImageListener(iconView, R.drawable.no_image, R.drawable.no_image));
            iconView.setImageUrl(iconURL, imageLoader);
        }

        @Override
        public void onClick(View v) {
            Log.d("VH", "onClick " + entry.name);
            // The package name, not the entry's appId field, is what gets tracked and sent to the
            // store.
            String appId = entry.packageName;

            Answers.getInstance().logCustom(new CustomEvent("moreAppsInstallClicked")
                    .putCustomAttribute("appId", appId));
            ((MainApp)((Activity)context).getApplication()).trackEvent("moreAppsInstallClicked", appId);

            StoreUtil.MoreAppsOpen(appId, entry, v.getContext());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_moreapps, parent, false);
        return new MoreAppsVH(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreAppsVH vh = (MoreAppsVH)holder;
        // The position indexes entries directly, so the list must not change without the adapter
        // being notified.
        vh.SetItem(entries.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which covers SetMoreAppsData never having run.
        return entries == null ? 0 : entries.size();
    }
}
