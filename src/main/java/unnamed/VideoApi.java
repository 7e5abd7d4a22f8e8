/*
 * A single Retrofit call: GET videos?sort=key, with the JSON parsed into a VideoResponse.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoApi {
    @GET("videos")
    Call<VideoResponse> getVideos(@Query("sort") String sortKey);
}
