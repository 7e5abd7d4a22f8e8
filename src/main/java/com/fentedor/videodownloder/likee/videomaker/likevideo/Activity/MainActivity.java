/*
 * Main screen that fetches a video list and its categories from a Retrofit API. It shows the
 * videos in a two-column staggered grid and the categories in a horizontal strip. loadVideos is
 * the single fetch path, called from onCreate, swipe-refresh and the retry button with the current
 * sortOrder; its callback replaces videoList and categories, which category clicks and the search
 * button then read. Facebook interstitial and native banner ads load once in onCreate, and an
 * Admob interstitial is rebuilt on every onResume. A connectivity receiver is registered in
 * onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.fentedor.videodownloder.likee.videomaker.likevideo.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.fentedor.videodownloder.likee.videomaker.likevideo.R;
import com.fentedor.videodownloder.likee.videomaker.likevideo.abcabc.NetworkChangeReceiver;
import com.fentedor.videodownloder.likee.videomaker.likevideo.abcabc.ShareWinActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdmobInterstitial;
import unnamed.AdmobInterstitialListener;
import unnamed.AdmobRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.InterstitialAdListener;
import unnamed.LatestClickListener;
import unnamed.LogUtil;
import unnamed.OldestClickListener;
import unnamed.PopularClickListener;
import unnamed.RandomClickListener;
import unnamed.VideoAdapter;
import unnamed.VideoApi;
import unnamed.VideoItem;
import unnamed.VideoResponse;
import unnamed.CategoryAdapter.CategoryClickListener;
import unnamed.VideoAdapter.VideoClickListener;

public class MainActivity extends BaseActivity implements VideoClickListener, CategoryClickListener {
    /**
     * Set in onCreate to the most recently created activity, then used as the Context for the
     * search intent, toasts, adapters and the PlayVideoActivity launch.
     */
    public static MainActivity instance;
    /**
     * Twelve gradient drawables. CategoryAdapter receives this list together with each category's
     * colorIndex, which is an index into it.
     */
    public static final List<Integer> gradients = Arrays.asList(R.drawable.grad1, R.drawable.grad2, R.drawable.grad3, R.drawable.grad4, R.drawable.grad5, R.drawable.grad6, R.drawable.grad7, R.drawable.grad8, R.drawable.grad9, R.drawable.grad10, R.drawable.grad11, R.drawable.grad12);
    /**
     * Static, so the gradient cycle carries over between loads and between activity instances. For
     * example, if the first load colours 5 categories, the next load starts at index 5 rather than
     * 0.
     */
    public static int gradientIndex = 0;

    public SwipeRefreshLayout swipeRefreshLayout;
    public VideoApi videoApi;
    public VideoResponse videoResponse;
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    public LinearLayout categoryButton, tryAgainLayout;
    public PopupWindow filterPopup;
    public ImageView filterButton;
    /**
     * Sent as the sort key by every loadVideos call in this class; the filter popup's listeners
     * are handed this activity.
     */
    public String sortOrder = "popular";
    public LinearLayout mainLayout;
    public LinearLayoutManager categoryLayoutManager;
    public CategoryAdapter categoryAdapter;
    public StaggeredGridLayoutManager videoLayoutManager;
    public VideoAdapter videoAdapter;


    public ProgressBar progressBar;

    public RecyclerView videoRecyclerView, categoryRecyclerView;
    public Toolbar toolbar;
    public TextView retryButton;

    public NetworkChangeReceiver networkChangeReceiver;


    // Facebook Native Ads Load
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout nativeAdView;


    // Facebook Interstitial Ads Load
    public InterstitialAd interstitialAd;


    // Admob Interstitial Ads Load
    public AdmobInterstitial admobInterstitial;

    /**
     * Routes clicks by view id; ids not listed fall through and do nothing. img_back opens
     * ShareWinActivity and shows the Facebook interstitial on top only if it has already finished
     * loading.
     */
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                startActivity(new Intent(MainActivity.this, ShareWinActivity.class));
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                break;
            case R.id.img_filter:

                try {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.layout_filter_popup, null);
                    LinearLayout layout_random = layout.findViewById(R.id.layout_random);
                    LinearLayout layout_popular = layout.findViewById(R.id.layout_popular);
                    LinearLayout layout_latest = layout.findViewById(R.id.layout_latest);
                    LinearLayout layout_oldest = layout.findViewById(R.id.layout_oldest);

                    // A new popup is built on each filter tap, with its layout inflated without a
                    // parent and sized to wrap its content.
                    filterPopup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    filterPopup.setFocusable(true);

                    filterPopup.setOutsideTouchable(false);
                    // Anchored to the window's top-right corner: 15dp in from the right edge and
                    // 20dp below the toolbar's current height, so it appears just under the
                    // toolbar.
                    filterPopup.showAtLocation(filterButton, Gravity.TOP | Gravity.RIGHT, AppUtils.dpToPx(15.0), toolbar.getHeight() + AppUtils.dpToPx(20.0));

                    // Each of the four rows gets its own listener object that holds this activity.
                    layout_random.setOnClickListener(new RandomClickListener(this));
                    layout_popular.setOnClickListener(new PopularClickListener(this));
                    layout_latest.setOnClickListener(new LatestClickListener(this));
                    layout_oldest.setOnClickListener(new OldestClickListener(this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_search:
                // Search opens only once a list has loaded. The whole unfiltered videoList goes
                // along as a Serializable extra, so VideoItem must be serializable for the intent
                // to carry it.
                if (videoList != null && videoList.size() > 0) {
                    startActivity(new Intent(MainActivity.instance, SearchActivity.class).putExtra("videoList", videoList));
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must be set before loadVideos and the toast below run, since both use instance as their
        // Context.
        instance = MainActivity.this;


        // Starts loading the Facebook interstitial, which is shown only from the img_back click
        // once it is loaded.
        interstitialAd = new InterstitialAd(MainActivity.this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener(MainActivity.this));
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }


        mainLayout = findViewById(R.id.main_layout);


        // Facebook Native Banner Ad Loaded Code Starts
        nativeBannerAd = new NativeBannerAd(MainActivity.this, getResources().getString(R.string.fb_native));
        // Only onAdLoaded acts; the other callbacks are left empty, so load errors simply leave
        // the banner container empty.
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the current one, so only this
                // banner inflates the layout.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
        // Facebook Native Banner Ad Loaded Code Ends

        categoryRecyclerView = findViewById(R.id.rv_category_list);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        swipeRefreshLayout = findViewById(R.id.swipe_video_list);
        categoryButton = findViewById(R.id.category_btn);
        retryButton = findViewById(R.id.btn_try_again);
        filterButton = findViewById(R.id.img_filter);
        progressBar = findViewById(R.id.progress_video_list);
        videoRecyclerView = findViewById(R.id.rv_video_list);
        toolbar = findViewById(R.id.toolbar);

        tryAgainLayout = findViewById(R.id.layout_try_again);
        // The API must exist before the first loadVideos call below, because loadVideos uses it
        // immediately.
        videoApi = AppUtils.getRetrofit().create(VideoApi.class);
        // Without a network the first load is skipped; the empty screen shows the toast and the
        // try-again layout.
        if (AppUtils.isNetworkAvailable(MainActivity.this)) {
            loadVideos(false, sortOrder);
        } else {
            if (videoList == null || videoList.size() == 0) {
                Toast.makeText(MainActivity.instance, "Please check internet connection!!!", Toast.LENGTH_SHORT).show();
                tryAgainLayout.setVisibility(View.VISIBLE);
            }
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh reloads with refresh=true, so the swipe indicator spins instead of the
        // centre progress bar, and a failure keeps the current grid.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos(true, sortOrder);
            }
        });
        // Retry hides the try-again layout and loads with the centre progress bar; if that load
        // fails, onFailure shows the layout again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "Please check internet connection!!!", Toast.LENGTH_SHORT).show();
                tryAgainLayout.setVisibility(View.GONE);
                loadVideos(false, sortOrder);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver is created on each resume, so the onPause unregister always removes the
        // one registered here.
        networkChangeReceiver = new NetworkChangeReceiver(MainActivity.this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        // Rebuilt on every resume; it is shown after a video is opened, and only if loading has
        // completed by then.
        admobInterstitial = new AdmobInterstitial(MainActivity.this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        admobInterstitial.loadAd(new AdmobRequest.Builder().build());
        admobInterstitial.setAdListener(new AdmobInterstitialListener(MainActivity.this));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes the null check in handleClick skip the destroyed interstitial.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; pausing without a prior resume would have no
        // receiver to remove.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated to backPressedDispatcher, and the zoom animation is then
        // applied to whatever transition results.
        backPressedDispatcher.onBackPressed();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    public void onItemClick(int pos, VideoItem videoItem) {
        // resetPlayback has an empty body in this class.
        resetPlayback();
        Intent intent = new Intent(instance, PlayVideoActivity.class);
        // If PlayVideoActivity is already in the stack, the activities above it are cleared
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The item travels as a Gson JSON string under "video_object", so the receiving screen
        // must parse the same VideoItem shape.
        intent.putExtra("video_object", new Gson().toJson(videoItem));
        instance.startActivity(intent);

        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

        // Shown after the player activity has been started, so the ad appears over it when loaded.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    @Override
    public void onCategoryClick(int pos, CategoryItem categoryItem) {
        // Only the grid is narrowed; videoList stays whole for search and the next reload.
        ArrayList<VideoItem> categoryVideos = new ArrayList<>();
        // The match is an exact, case-sensitive string equality. A category named "Dance" keeps
        // only videos whose category is exactly "Dance"; a video with a null category never
        // matches, while a null category name would throw.
        for (VideoItem videoItem : videoList) {
            if (categoryItem.name.equals(videoItem.category)) {
                categoryVideos.add(videoItem);
            }
        }
        // A new layout manager, as in onResponse: the old one keeps the longer list's spans.
        videoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(videoLayoutManager);
        videoAdapter = new VideoAdapter(categoryVideos, instance, MainActivity.this);
        videoRecyclerView.setAdapter(videoAdapter);
    }


    /**
     * The refresh flag picks the spinner: true drives the swipe indicator, false the centre
     * progress bar, and the callbacks hide the same one. sortKey is sent to the API.
     */
    public void loadVideos(final boolean refresh, String sortKey) {
        // The refresh flag selects which spinner is shown: the swipe indicator for refreshes, the
        // centre progress bar otherwise.
        if (refresh) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The window ignores touches only while nothing has loaded yet. With a grid already shown,
        // the user can keep scrolling during the reload, and both callbacks clear the block.
        if (videoList != null && videoList.size() > 0) {
            setTouchBlocked(false);
        } else {
            setTouchBlocked(true);
        }
        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so they can touch views directly.
        videoApi.getVideos(sortKey).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                videoResponse = response.body();
                // An error status has no body: handled as a failed load.
                if (videoResponse == null) {
                    // Reuses onFailure so the spinner, the try-again layout and the touch block
                    // are handled in one place; onFailure also cancels the call.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // Assumes every non-null body carries a data object; both lists are replaced
                // outright rather than merged.
                videoList = videoResponse.data.videos;
                categories = videoResponse.data.categories;
                if (videoList != null) {
                    // Reverses the list in place, so a server order of [a, b, c] is displayed as
                    // [c, b, a]; search and category filtering see the reversed order too.
                    Collections.reverse(videoList);
                    // Two columns.
                    videoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    videoRecyclerView.setLayoutManager(videoLayoutManager);
                    videoAdapter = new VideoAdapter(videoList, instance, MainActivity.this);
                    videoRecyclerView.setAdapter(videoAdapter);
                }

                if (categories != null && categories.size() > 0) {
                    // give each category a background gradient, cycling through the list
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).colorIndex = gradientIndex;
                        if (gradientIndex == gradients.size() - 1) {
                            gradientIndex = 0;
                        } else {
                            gradientIndex++;
                        }
                    }
                    // The category strip scrolls horizontally.
                    categoryLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    categoryRecyclerView.setLayoutManager(categoryLayoutManager);
                    categoryAdapter = new CategoryAdapter(instance, categories, gradients, MainActivity.this);
                    categoryRecyclerView.setAdapter(categoryAdapter);
                }
                // Hides the same spinner that loadVideos showed for this refresh flag.
                if (refresh) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                tryAgainLayout.setVisibility(View.GONE);
                setTouchBlocked(false);
            }


            @Override
            public void onFailure(Call<VideoResponse> call, Throwable th) {
                // Cancels the call, which is harmless even when it has already completed.
                call.cancel();
                if (refresh) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                LogUtil.message("onFailure Message : ").append(th.getMessage());
                // The try-again layout appears only for non-refresh loads; a failed
                // pull-to-refresh leaves the existing grid in place.
                if (!refresh) {
                    tryAgainLayout = findViewById(R.id.layout_try_again);
                    tryAgainLayout.setVisibility(View.VISIBLE);
                }
                setTouchBlocked(false);
            }
        });
    }

    public void resetPlayback() {

    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touch input until the flag is cleared
     * again.
     */
    public void setTouchBlocked(boolean blocked) {
        if (blocked) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Runs on each onAdLoaded for the current banner. It detaches the ad from any earlier view,
     * then inflates layout_ad and adds it to the container, adding one more view each time it is
     * called.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_banner_ad_container);

        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);

        nativeAdView = (LinearLayout) inflater.inflate(R.layout.layout_ad, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The ad-choices view is placed first in its container after clearing whatever was there
        // before.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to clicks; the icon view is
        // registered separately as the ad's icon.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
}
