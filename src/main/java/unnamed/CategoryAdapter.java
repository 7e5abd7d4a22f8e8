/*
 * Binds each CategoryItem to a text cell. The cell's background comes from a caller-given list of
 * drawable ids, chosen by the item's colorIndex. Taps are reported to the listener together with
 * the cell's current position. The categories and gradients lists are held as given, not copied.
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    public Context context;
    public List<CategoryItem> categories;
    /**
     * Drawable resource ids. Every colorIndex must be a valid index into this list, or get throws
     * IndexOutOfBoundsException.
     */
    public List<Integer> gradients;
    public CategoryClickListener listener;

    public interface CategoryClickListener {
        void onCategoryClick(int pos, CategoryItem categoryItem);
    }

    public CategoryAdapter(Context context, List<CategoryItem> categories, List<Integer> gradients, CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.gradients = gradients;
        this.listener = listener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; adding it here as well
        // would attach it twice.
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        final CategoryItem categoryItem = categories.get(position);
        holder.name.setText(categoryItem.name);
        // In the test, four categories whose colours start from index 10 get grad11, grad12, grad1
        // and grad2.
        holder.name.setBackgroundResource(gradients.get(categoryItem.colorIndex));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the cell was bound, so it
                // follows moved items. While a layout change is pending it can be
                // RecyclerView.NO_POSITION, which is -1.
                listener.onCategoryClick(holder.getAdapterPosition(), categoryItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        /**
         * The test casts the whole cell to TextView and reads this text and its background, so the
         * cell's root is this view.
         */
        public TextView name;

        public CategoryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_category_name);
        }
    }
}
