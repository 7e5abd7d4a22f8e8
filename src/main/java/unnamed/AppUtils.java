package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppUtils {
    /** The video server's address: this machine, unless the system property video.server.url names another. */
    public static String serverUrl = System.getProperty("video.server.url", "http://localhost:8080/");

    /**
     * This truncates: at density 2.0, 1.5 dp gives 3 px and 1.3 dp gives 2 px (2.6 rounded down).
     * It uses the system's density.
     */
    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Each call builds a new Retrofit from serverUrl as it is then, so a changed serverUrl affects
     * only later calls.
     */
    public static Retrofit getRetrofit() {
        // Callbacks run on the main thread, where the views they touch live.
        return new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
