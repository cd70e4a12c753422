/*
 * Turns a list of SabadVije entries into rows for a list view, each showing the entry's getSharh()
 * text inside a card with its image hidden. getView inflates group_details_list_item only when no
 * recycled row is passed in. It then looks up the row's views once, keeps them in a
 * DetailsViewHolder stored as the row's tag, and reuses that holder whenever the row is recycled.
 */
package app.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.SabadVije;

import java.util.List;

public class GroupDetailsAdapter extends BaseAdapter {

    private Context context;

    private List<SabadVije> items;

    private LayoutInflater inflater;

    public GroupDetailsAdapter(Context context, List<SabadVije> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids never tell rows apart.
        return 0L;
    }

    //when per item rendered
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DetailsViewHolder holder;

        // A recycled convertView already carries its holder in its tag, set below, so the
        // findViewById lookups run once per inflated row rather than on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_details_list_item, parent, false);

            holder = new DetailsViewHolder();
            holder.cardView =  convertView.findViewById(R.id.card_view);
            holder.titleText= convertView.findViewById(R.id.group_details_list_item_textView);
            holder.imageView=convertView.findViewById(R.id.group_details_list_item_imageView);

            convertView.setTag(holder);
        } else
            holder = (DetailsViewHolder)convertView.getTag();



        holder.titleText.setText(items.get(position).getSharh());
        // Hidden on every bind, recycled rows included, so no row of this list shows its image.
        holder.imageView.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Per-row cache of looked-up views, kept as the row's tag between binds.
     */
    class DetailsViewHolder {
        CardView cardView;
        TextView titleText ;
        ImageView imageView;
    }
}
