/*
 * Robolectric tests that drive MainActivity, and the screens it opens, against a local
 * VideoServer. Each test starts the server on a free port and points AppUtils.serverUrl at it
 * before the activity is built, because getRetrofit reads the URL every time it builds. awaitLoad
 * pumps the main looper, where Retrofit callbacks are posted, until the spinner and the refresh
 * indicator are both gone; start builds the activity and then waits in the same way. Other helpers
 * read the shown ids from the adapter, find laid-out cells, decode the player intent and change
 * the shadow connectivity state.
 */
package com.fentedor.videodownloder.likee.videomaker.likevideo.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentedor.videodownloder.likee.videomaker.likevideo.R;
import com.fentedor.videodownloder.likee.videomaker.likevideo.abcabc.ShareWinActivity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.AppUtils;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import videoserver.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Ids by views, fewest first: the server's popular order, reversed as the app shows it. */
    private static final List<Integer> POPULAR_SHOWN = Arrays.asList(8, 4, 12, 2, 10, 6, 11, 1, 7, 3, 9, 5);
    /** Ids by date, oldest first: the server's latest order, reversed as the app shows it. */
    private static final List<Integer> LATEST_SHOWN = Arrays.asList(11, 10, 3, 5, 2, 6, 1, 4, 7, 8, 9, 12);

    /**
     * One test restarts the server and replaces this field, so the teardown stops whichever server
     * is current.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the next line reads back.
        server = VideoServer.start(0);
        // Retrofit requires a base URL that ends in "/", so the slash must stay.
        AppUtils.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the load's spinner has gone, then lets the lists lay out their cells. */
    private static void awaitLoad(MainActivity activity) throws InterruptedException {
        // There are at most 200 rounds of 25 ms, about five seconds, before the asserts below
        // fail. The sleep gives the HTTP call time on its background thread, and idle then runs
        // the callbacks it posted.
        for (int i = 0; i < 200 && (activity.progressBar.getVisibility() == View.VISIBLE || activity.swipeRefreshLayout.isRefreshing()); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        // The extra 100 ms let the lists lay out, so that findViewHolderForAdapterPosition finds
        // holders.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static MainActivity start() throws InterruptedException {
        // setup runs the activity through create, start and resume, so its first load is already
        // on its way before awaitLoad.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitLoad(activity);
        return activity;
    }

    private static List<Integer> shownIds(MainActivity activity) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's list rather than videoList, because a category tap shows only part
        // of the whole list.
        for (VideoItem videoItem : ((VideoAdapter) activity.videoRecyclerView.getAdapter()).videos) {
            ids.add(videoItem.id);
        }
        return ids;
    }

    private static View cell(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for cells that are not laid out, so only
        // on-screen positions may be used here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The video that the started intent hands to the player. */
    private static VideoItem playedVideo(Intent play) {
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        return new Gson().fromJson(play.getStringExtra("video_object"), VideoItem.class);
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkAvailable false, while this connected Wi-Fi info
        // makes it true.
        shadowOf(connectivityManager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void opensWithTheServersVideosReversedAndCategoriesOnCyclingGradients() throws Exception {
        // Set before start so the first category is coloured from index 10. The expected drawables
        // then show the index wrapping after the twelfth.
        MainActivity.gradientIndex = 10;
        MainActivity activity = start();

        assertEquals(POPULAR_SHOWN, shownIds(activity));
        // The first shown id is 8, the video with the fewest views; its title is read straight
        // from the cell.
        assertEquals("Beach walk at sunset", ((TextView) cell(activity.videoRecyclerView, 0)).getText().toString());
        assertEquals(4, activity.categoryRecyclerView.getAdapter().getItemCount());
        int[] expected = {R.drawable.grad11, R.drawable.grad12, R.drawable.grad1, R.drawable.grad2};
        for (int i = 0; i < expected.length; i++) {
            TextView category = (TextView) cell(activity.categoryRecyclerView, i);
            assertEquals(activity.categories.get(i).name, category.getText().toString());
            assertEquals(expected[i], shadowOf(category.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void backClosesTheScreenWithTheZoomTransition() throws Exception {
        MainActivity activity = start();
        // Back must finish the screen and leave zoom_enter and zoom_exit as the pending
        // transition.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.zoom_enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.zoom_exit, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void failedLoadShowsTryAgainWhoseButtonToastsAndReloads() throws Exception {
        // The server answers 404 outside /videos, so the response has no body.
        String serverUrl = AppUtils.serverUrl;
        // With this prefix the app requests missing/videos, so the very first load fails and must
        // show try again.
        AppUtils.serverUrl = serverUrl + "missing/";
        assertEquals(View.VISIBLE, start().tryAgainLayout.getVisibility());

        AppUtils.serverUrl = serverUrl;
        int port = server.getAddress().getPort();
        // Stopping the server makes the connection itself fail, which is a second kind of failure
        // that must also show try again.
        server.stop(0);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.tryAgainLayout.getVisibility());
        // The server restarts on the same port so that serverUrl still points at it for the
        // reload.
        server = VideoServer.start(port);
        // The button is expected both to show the connection toast and to start a new load.
        activity.findViewById(R.id.btn_try_again).performClick();
        assertEquals("Please check internet connection!!!", ShadowToast.getTextOfLatestToast());
        awaitLoad(activity);
        assertEquals(View.GONE, activity.tryAgainLayout.getVisibility());
        assertEquals(POPULAR_SHOWN, shownIds(activity));
    }

    @Test
    public void offlineStartLoadsNothingUntilTheNetworkComesBack() throws Exception {
        // Offline before creation, so the activity loads nothing: the list is empty and no adapter
        // is set.
        setNetwork(false);
        MainActivity activity = start();
        assertTrue(activity.videoList.isEmpty());
        assertNull(activity.videoRecyclerView.getAdapter());
        // Search has nothing to open with an empty list.
        activity.findViewById(R.id.img_search).performClick();
        // With an empty list, the search button opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A broadcast while still offline changes nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // The spinner stays hidden, which shows that the offline broadcast began no load.
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        setNetwork(true);
        // Once online, the same broadcast makes the receiver load, because the list is still
        // empty.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        awaitLoad(activity);
        assertEquals(View.GONE, activity.tryAgainLayout.getVisibility());
        assertEquals(POPULAR_SHOWN, shownIds(activity));
    }

    @Test
    public void pullToRefreshReloadsTheWholeListAfterACategoryTap() throws Exception {
        MainActivity activity = start();
        ArrayList<VideoItem> before = activity.videoList;
        cell(activity.categoryRecyclerView, 1).performClick();
        assertEquals(3, shownIds(activity).size());

        // The refresh listener is private and a pull gesture is not simulated, so it is fetched by
        // reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        assertTrue(activity.swipeRefreshLayout.isRefreshing());
        awaitLoad(activity);
        // A new list object proves that a real reload happened, rather than the old list being
        // shown again.
        assertNotSame(before, activity.videoList);
        assertEquals(POPULAR_SHOWN, shownIds(activity));
    }

    @Test
    public void eachSortClosesThePopupAndShowsThatOrderReversed() throws Exception {
        MainActivity activity = start();
        // The "oldest" order is LATEST_SHOWN reversed, so it starts with id 12 and ends with id
        // 11.
        List<Integer> oldest = new ArrayList<>(LATEST_SHOWN);
        Collections.reverse(oldest);
        int[] rows = {R.id.layout_latest, R.id.layout_oldest, R.id.layout_popular, R.id.layout_random};
        String[] keys = {"latest", "oldest", "popular", "random"};
        // The random order is not fixed, so for that row only the set of ids is compared.
        List<List<Integer>> orders = Arrays.asList(LATEST_SHOWN, oldest, POPULAR_SHOWN, null);
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(R.id.img_filter).performClick();
            assertTrue(activity.filterPopup.isShowing());
            activity.filterPopup.getContentView().findViewById(rows[i]).performClick();
            assertFalse(activity.filterPopup.isShowing());
            // The spinner is already showing right after the click, before the looper runs, so the
            // load starts inside onClick.
            assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
            assertEquals(keys[i], activity.sortOrder);
            awaitLoad(activity);
            if (orders.get(i) != null) {
                assertEquals(orders.get(i), shownIds(activity));
            } else {
                assertEquals(new HashSet<>(POPULAR_SHOWN), new HashSet<>(shownIds(activity)));
            }
        }
    }

    @Test
    public void categoryTapShowsOnlyItsVideosAndKeepsTheWholeList() throws Exception {
        MainActivity activity = start();
        assertEquals("Funny", activity.categories.get(0).name);
        cell(activity.categoryRecyclerView, 0).performClick();
        // Category "Funny" holds ids 1, 9 and 5, which keep their relative places in POPULAR_SHOWN
        // at positions 7, 10 and 11.
        assertEquals(Arrays.asList(1, 9, 5), shownIds(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, activity.videoRecyclerView.getChildCount());
        // The category filter leaves videoList whole, with all 12 videos.
        assertEquals(POPULAR_SHOWN.size(), activity.videoList.size());
    }

    @Test
    public void searchFiltersTheLoadedListAndPlaysATappedResult() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.img_search).performClick();
        Intent searchIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        // The search screen receives a list equal to the one the main screen loaded.
        assertEquals(activity.videoList, searchIntent.getSerializableExtra("videoList"));

        // Built from the captured intent, so the real extra reaches onCreate.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        EditText query = search.findViewById(R.id.edt_search);
        // setText runs afterTextChanged synchronously. "FUNNY" matches three titles regardless of
        // case.
        query.setText("FUNNY");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView results = search.searchRecyclerView;
        assertEquals(3, results.getChildCount());
        VideoItem first = ((VideoAdapter) results.getAdapter()).videos.get(0);
        cell(results, 0).performClick();
        // The tap is forwarded to the main screen, so the player intent is recorded on that
        // activity, not on the search screen.
        assertEquals(first.id, playedVideo(shadowOf(activity).getNextStartedActivity()).id);

        query.setText("no such video");
        // Filtering is synchronous, so no looper idle is needed before checking the count.
        assertEquals(0, results.getAdapter().getItemCount());
        query.setText("");
        // An empty string is contained in every title, so all 12 videos come back.
        assertEquals(12, results.getAdapter().getItemCount());
    }

    @Test
    public void tappedVideoPlaysAndTheAdmobInterstitialIsLoadedAgain() throws Exception {
        MainActivity activity = start();
        cell(activity.videoRecyclerView, 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        VideoItem sent = playedVideo(play);
        assertEquals(activity.videoList.get(1).id, sent.id);
        // After a tap, the AdMob interstitial is expected to be loaded again.
        assertTrue(activity.admobInterstitial.isLoaded());

        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        assertEquals(sent.title, ((TextView) player.findViewById(R.id.txt_video_title)).getText().toString());
        // The shadow records the URI that was given to setVideoURI.
        assertEquals(sent.url, shadowOf(player.videoView).getVideoURIString());
    }

    @Test
    public void backArrowOpensTheShareScreenWhichSharesTheStoreLink() throws Exception {
        MainActivity activity = start();
        // The back arrow is expected to open the share screen and leave the Facebook interstitial
        // loaded.
        activity.findViewById(R.id.img_back).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareWinActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(activity.interstitialAd.isAdLoaded());

        ShareWinActivity shareWin = Robolectric.buildActivity(ShareWinActivity.class, share).setup().get();
        shareWin.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(shareWin).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + shareWin.getPackageName()));
    }

    @Test
    public void nativeBannerAdFillsItsContainer() throws Exception {
        MainActivity activity = start();
        // Exactly one ad view is expected to be inflated into the container.
        assertEquals(1, activity.nativeAdContainer.getChildCount());
        View ad = activity.nativeAdContainer.getChildAt(0);
        assertEquals(activity.nativeBannerAd.getAdvertiserName(), ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(activity.nativeBannerAd.getSponsoredTranslation(), ((TextView) ad.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        TextView callToAction = ad.findViewById(R.id.native_ad_call_to_action);
        assertEquals(activity.nativeBannerAd.getAdCallToAction(), callToAction.getText().toString());
        // The call-to-action must be visible and show the ad's own text.
        assertEquals(View.VISIBLE, callToAction.getVisibility());
    }
}
