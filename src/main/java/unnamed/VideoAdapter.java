/*
 * Binds each VideoItem to a cell that shows its title and passes taps to a listener along with the
 * tapped item. The list is kept by reference, not copied. A caller that needs to show other items
 * sets a new adapter, as the search screen does after every edit.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedor.videodownloder.likee.videomaker.likevideo.R;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    /**
     * The tests read this list to learn which ids are shown and in what order.
     */
    public List<VideoItem> videos;
    public Context context;
    public VideoClickListener listener;

    public interface VideoClickListener {
        void onItemClick(int pos, VideoItem videoItem);
    }

    public VideoAdapter(List<VideoItem> videos, Context context, VideoClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell to the parent itself.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, int position) {
        final VideoItem videoItem = videos.get(position);
        holder.title.setText(videoItem.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read when the tap happens, so it is correct even after
                // items move. During a pending layout change it can be -1.
                listener.onItemClick(holder.getAdapterPosition(), videoItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public VideoHolder(View itemView) {
            super(itemView);
            // The cell's own root carries this id, which is why the tests can read the title from
            // the cell directly.
            title = itemView.findViewById(R.id.txt_video_title);
        }
    }
}
