/*
 * Feeds a ListView-style list of archived orders. Each getView call inflates a fresh row, numbers
 * it from one, and fills labelled fields with the archive's order id, date and state. A details
 * icon on each row hands that row's ArchiveEntity to the listener given at construction. The
 * adapter keeps the caller's list by reference, so changes to that list show once the list is
 * redrawn.
 */
package app.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.ArchiveEntity;
import ir.peltalio.peltalio.view.MyCustomItem2;

import java.util.ArrayList;
import java.util.List;

public class ArchiveAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<ArchiveEntity> archives;
    private MyCustomItem2 priceItem, dateItem, orderIdItem;
    private TextView numberText;
    /**
     * May be null, in which case taps on the details icon do nothing.
     */
    private OnDetailsClickListener detailsListener;
    private ArrayList<TextView> textViews = new ArrayList<>();

    public ArchiveAdapter(Context context, List<ArchiveEntity> archives, OnDetailsClickListener detailsListener) {
        this.archives = archives;
        inflater = LayoutInflater.from(context);
        this.detailsListener = detailsListener;
    }


    @Override
    public int getCount() {
        return archives.size();
    }

    @Override
    public Object getItem(int i) {
        return archives.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public interface OnDetailsClickListener{
        void onDetailsClicked(ArchiveEntity archive);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_list_archive, null);

        priceItem = view.findViewById(R.id.item1);
        dateItem = view.findViewById(R.id.item2);
        orderIdItem = view.findViewById(R.id.item4);
        numberText = view.findViewById(R.id.text_num);

        ImageView detailsImage = view.findViewById(R.id.item_details);


        detailsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailsListener != null) {
                    // position is captured from this getView call, so the tap reports whatever
                    // entity sits at that index in the shared list when the tap happens.
                    detailsListener.onDetailsClicked(archives.get(position));
                }
            }
        });

        // Only the latest row's view is kept, so rows made while scrolling are not held.
        textViews.clear();
        textViews.add(priceItem.getTextView());
        // Row numbers are one-based, so position 0 shows 1.
        numberText.setText((position + 1) + "");

        orderIdItem.setName("شماره درخواست");
        orderIdItem.setValue(archives.get(position).getOrderId());

        dateItem.setName("تاریخ");
        dateItem.setValue(archives.get(position).getDate());

        priceItem.setName("وضعیت");

        String factorState;
        // A null or empty factor state falls back to a fixed default label, so the status field is
        // never left blank.
        if (archives.get(position).getFactorState() != null && !archives.get(position).getFactorState().equals(""))
            factorState = archives.get(position).getFactorState();
        else factorState = "ثبت شده در سیستم";

        priceItem.setValue(factorState);

        return view;
    }
}
