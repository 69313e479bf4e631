/*
 * Lists other apps for cross-promotion in a RecyclerView. The static entries list is filled by
 * SetMoreAppsData from a JSON response and is what onCreate hands to MoreAppsAdapter; if
 * SetMoreAppsData was never called the list is null and the adapter shows no rows. onCreate also
 * sets up a banner ad from the provider AdUtil picks, unless ads are turned off, wires a back
 * button drawn with a Font Awesome glyph, and logs the screen view to Answers and the app's own
 * tracker.
 */
package com.dalnotec.funlabapp.MoreApps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdLayout;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.dalnotec.funlabapp.MainActivity;
import com.dalnotec.funlabapp.R;
import com.dalnotec.funlabapp.Util.AdUtil;
import com.dalnotec.funlabapp.Util.AppUtil;
import com.dalnotec.funlabapp.Util.FontUtil;
import com.dalnotec.funlabapp.Util.StoreUtil;
import com.dalnotec.main.MainApp;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity {

    /**
     * Shared by every instance of the activity and replaced, not appended to, on each
     * SetMoreAppsData call.
     */
    public static List<MoreAppsEntry> entries;
    public static boolean AppUsesBanner = true;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressBar bannerSpinner;
    private RelativeLayout bannerAdLayout;
    private AdView admobBannerView;
    private AdLayout amazonBannerView;

    /**
     * The catch is outside the loop, so a JSON error in one array element stops parsing there and
     * keeps only the entries already added. When "androidEnabled" is false or missing, the list
     * stays empty.
     */
    public static void SetMoreAppsData(Context context, JSONObject jsonResponse) {
        entries = new ArrayList<MoreAppsEntry>();
        try {
            boolean androidEnabled = jsonResponse.getBoolean("androidEnabled");
            if (androidEnabled) {
                JSONArray jsonArray = jsonResponse.getJSONArray("entries");
                for (int i = 0; i < jsonArray.length(); i++ ) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    MoreAppsEntry entry = new MoreAppsEntry(o);
                    // Skips entries with no package and the entry for this app itself, so the app
                    // never promotes itself.
                    if (entry != null && entry.packageName != null && !entry.packageName.equals("") && !entry.packageName.equals(context.getApplicationContext().getPackageName())) {

                        // Store checks run in priority order. With Google Play installed, every
                        // entry is kept whatever its store flags; otherwise an entry needs the
                        // flag for an installed store. For example, on a device with only the
                        // Amazon store, an entry with inAmazonStore false is dropped.
                        if (StoreUtil.GooglePlayStoreInstalled) {
                            entries.add(entry);
                        } else if (StoreUtil.AmazonAppStoreInstalled && entry.inAmazonStore) {
                            entries.add(entry);
                        } else if (StoreUtil.SamsungAppStoreInstalled && entry.inSamsungStore) {
                            entries.add(entry);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapps);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(MoreAppsActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MoreAppsAdapter(entries, MoreAppsActivity.this);
        recyclerView.setAdapter(adapter);

        bannerAdLayout = (RelativeLayout) findViewById(R.id.bannerAdLayout);
        bannerSpinner = (ProgressBar) findViewById(R.id.bannerSpinner);
        SetupAds();

        Button backButton = (Button)findViewById(R.id.backButton);
        backButton.setTypeface(FontUtil.GetFontAwesome(MoreAppsActivity.this));
        backButton.setText(FontUtil.FAChevronLeft);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TrackScreenView();
    }

    private void SetupAds() {
        // The banner is removed when ads are disabled globally or by preference, or when this app
        // is built without a banner.
        if (GetAdsDisabledSP() || !AppUsesBanner) {
            RemoveAdsFromLayout();
            return;
        }

        // Provider strings other than "amazon" or "admob" add no banner and leave the spinner
        // visible.
        if (AdUtil.GetBannerAdProvider(MoreAppsActivity.this).equals("amazon")) {
            amazonBannerView = AdUtil.AddAmazonBanner(MoreAppsActivity.this, bannerAdLayout, bannerSpinner);
            // Only the Amazon branch hides the spinner here; the Admob branch passes the spinner
            // to AdUtil.
            bannerSpinner.setVisibility(View.GONE);
        } else if (AdUtil.GetBannerAdProvider(MoreAppsActivity.this).equals("admob")) {
            admobBannerView = AdUtil.AddAdmobBanner(MoreAppsActivity.this, bannerAdLayout, bannerSpinner);
        }
    }

    private void RemoveAdsFromLayout() {
        bannerAdLayout.setVisibility(View.GONE);

        // The cast requires recyclerView to sit inside a RelativeLayout. Aligning it to the
        // parent's bottom stretches the list down into the space of the hidden banner.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        recyclerView.setLayoutParams(params);
    }

    private boolean GetAdsDisabledSP() {
        // The global MainActivity.ADS_OFF flag wins before the preferences are read.
        if (MainActivity.ADS_OFF) {
            return true;
        }

        // Reads "adsDisabled" from the preferences file named after the package, defaulting to
        // false when it was never written.
        SharedPreferences prefs = getSharedPreferences(AppUtil.GetPackageName(MoreAppsActivity.this), Context.MODE_PRIVATE);
        return prefs.getBoolean("adsDisabled", false);
    }

    private void TrackScreenView() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("MoreApps")
                .putContentId(AppUtil.GetPackageName(MoreAppsActivity.this)));
        ((MainApp)MoreAppsActivity.this.getApplication()).trackScreenView("MoreApps");
    }
    /**
     * Logs the action to Answers with the package as its ContentId attribute, and to the MainApp
     * tracker with the package as the label.
     */
    private void TrackAction(String action) {
        Answers.getInstance().logCustom(new CustomEvent(action)
                .putCustomAttribute("ContentId", AppUtil.GetPackageName(MoreAppsActivity.this)));
        ((MainApp)MoreAppsActivity.this.getApplication()).trackEvent(action, AppUtil.GetPackageName(MoreAppsActivity.this));
    }

    /**
     * One promoted app from the catalog JSON.
     */
    public static class MoreAppsEntry {
        public String name;
        public String icon;
        public String appId;
        public String packageName;
        public boolean inSamsungStore;
        public boolean inAmazonStore;
        public boolean inAptoideStore;

        /**
         * Keys are read in order, and a missing key throws and is caught here, leaving that field
         * and every later one at null or false. For example, a missing "package" leaves
         * packageName null, and SetMoreAppsData then skips the entry.
         */
        public MoreAppsEntry(JSONObject jsonObject) {
            super();
            try {
                name = jsonObject.getString("name");
                icon = jsonObject.getString("icon");
                appId = jsonObject.getString("appId");
                packageName = jsonObject.getString("package");
                inAmazonStore = jsonObject.getBoolean("inAmazonStore");
                inSamsungStore = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
