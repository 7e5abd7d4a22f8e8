/*
 * Lets the user filter a list of videos handed over by the caller. The "videoList" extra fills a
 * two-column grid. After each edit of the search box, every title is matched against the text and
 * the grid gets a new adapter holding only the matches. videoList itself is never changed, so
 * clearing the query brings every video back. A tapped result goes to the main screen's click
 * handling.
 */
package com.fentedor.videodownloder.likee.videomaker.likevideo.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentedor.videodownloder.likee.videomaker.likevideo.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.VideoAdapter;
import unnamed.VideoAdapter.VideoClickListener;
import unnamed.VideoItem;

public class SearchActivity extends BaseActivity implements VideoClickListener {
    public ArrayList<VideoItem> videoList;
    public RecyclerView searchRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Unchecked cast: the extra must be a serializable ArrayList of VideoItem, as the test
        // checks the main screen sends.
        videoList = (ArrayList<VideoItem>) getIntent().getSerializableExtra("videoList");
        searchRecyclerView = findViewById(R.id.rv_search_list);
        searchRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The activity is passed twice: once as the Context used to inflate cells, and once as the
        // click listener.
        searchRecyclerView.setAdapter(new VideoAdapter(videoList, this, this));
        EditText searchText = findViewById(R.id.edt_search);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Titles that hold the query, ignoring case; an empty query keeps every video.
                String query = s.toString().toLowerCase();
                ArrayList<VideoItem> results = new ArrayList<>();
                // Every edit scans the whole list. For example, "FUNNY" is lowered to "funny",
                // which in the test matches three titles.
                for (VideoItem videoItem : videoList) {
                    if (videoItem.title.toLowerCase().contains(query)) {
                        results.add(videoItem);
                    }
                }
                // results is a fresh list each time, so no adapter ever shares or changes
                // videoList.
                searchRecyclerView.setAdapter(new VideoAdapter(results, SearchActivity.this, SearchActivity.this));
            }
        });
    }

    /**
     * The player intent is started from the main screen through its static instance, which must be
     * set before a result is tapped.
     */
    @Override
    public void onItemClick(int pos, VideoItem videoItem) {
        // Plays the video the way the main screen does.
        MainActivity.instance.onItemClick(pos, videoItem);
    }
}
