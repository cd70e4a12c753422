/*
 * Lists either darmani entries or drug shapes in a RecyclerView, using one card layout for both.
 * The constructor picks the mode: the two-argument one uses drug shapes, and the three-argument
 * one uses the darmani list when its flag is true. The flag then decides which list getItemCount
 * and onBindViewHolder read, which image URL is built, and which name and boolean a tap sends to
 * the listener.
 */
package app.order.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.DarmaniEntity;
import ir.peltalio.peltalio.entity.DrugShapeEntity;

import java.util.List;

public class DarmaniShapeAdapter extends RecyclerView.Adapter<DarmaniShapeAdapter.DarmaniShapeViewHolder> {

    private List<DrugShapeEntity> drugShapes;
    private List<DarmaniEntity> darmaniList;
    /**
     * Each constructor sets only one of the two lists, and this flag decides which list is read,
     * so it must point at the list that was set.
     */
    private boolean showDarmani = false;
    private OnDarmaniShapeClickListener itemClickListener;

    public DarmaniShapeAdapter(List<DrugShapeEntity> drugShapes, OnDarmaniShapeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.drugShapes = drugShapes;
    }

    public DarmaniShapeAdapter(List<DarmaniEntity> darmaniList, boolean showDarmani, OnDarmaniShapeClickListener itemClickListener) {
        this.darmaniList = darmaniList;
        this.showDarmani = showDarmani;
        this.itemClickListener = itemClickListener;
    }

    class DarmaniShapeViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView titleText;
        ImageView imageView;

        public DarmaniShapeViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_view);
            titleText = itemView.findViewById(R.id.group_details_list_item_textView);
            imageView = itemView.findViewById(R.id.group_details_list_item_imageView);
        }
    }

    @Override
    public DarmaniShapeAdapter.DarmaniShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_details_list_item, parent, false);
        return new DarmaniShapeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DarmaniShapeViewHolder holder, int position) {

        // In darmani mode, the image file name comes from the entry's shape value rather than its
        // name.
        if (showDarmani) {
            // Handlers are set on every bind because recycled holders would otherwise keep their
            // old listeners.
            holder.itemView.setOnClickListener((View v) -> onDarmaniClick(position, v));
            holder.titleText.setText(darmaniList.get(position).getDarmaniName());
            Glide.with(holder.imageView.getContext())
                    .load("https://media.shop.example/pic_darmani/" + darmaniList.get(position).getDarmaniShape() + ".jpg")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.imageView);
        } else {
            holder.itemView.setOnClickListener((View v) -> onShapeClick(position, v));
            holder.titleText.setText(drugShapes.get(position).getShapeName());
            // Shape images use Glide's default disk caching, unlike the darmani branch, which
            // caches all versions.
            Glide.with(holder.imageView.getContext())
                    .load("https://media.shop.example/pic_shape/" + drugShapes.get(position).getShapeImage() + ".jpg")
                    .centerCrop()
                    .into(holder.imageView);
        }
    }

    private void onDarmaniClick(int position, View v) {
        // The boolean tells the listener which kind of item was chosen: true for darmani, false
        // for a drug shape.
        itemClickListener.onItemSelected(darmaniList.get(position).getDarmaniName(), true);
    }

    private void onShapeClick(int position, View v) {
        itemClickListener.onItemSelected(drugShapes.get(position).getShapeName(), false);
    }

    @Override
    public int getItemCount() {
        // The count comes from the list the flag selects, which matches what onBindViewHolder
        // reads.
        if (showDarmani)
            return darmaniList.size();
        else
            return drugShapes.size();
    }

    public interface OnDarmaniShapeClickListener {
        void onItemSelected(String name, boolean isDarmani);
    }
}
