/*
 * Feeds a list of strings to a Spinner. The closed spinner shows the selected string in
 * spiner_head_layout, and the open list shows each string in spinner_item.
 */
package app.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.peltalio.peltalio.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    List<String> items;
    Context context;
    LayoutInflater inflater;

    public SpinnerAdapter(Context context, List<String> items){

        this.items=items;
        this.context=context;

           // The inflater is taken once from the given context and used for both the closed and
           // the drop-down views.
           inflater =(LayoutInflater)
                context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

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
        // Ids are the positions themselves, so they follow the list order.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

       // A new row is inflated on every call and convertView is never reused, so each drop-down
       // row costs one inflate.
       View listItem =inflater.inflate(R.layout.spinner_item,
                parent, false);
        ((TextView) listItem.findViewById(R.id.spinner_list_item)).setText(items.get(position));

        return listItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The closed view is built the same way, but its text goes into spinner_title instead of
        // spinner_list_item.
        View listItem =inflater.inflate(R.layout.spiner_head_layout,
                parent, false);

        ((TextView) listItem.findViewById(R.id.spinner_title)).setText(items.get(position));

        return listItem;
    }
}
