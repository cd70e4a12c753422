/*
 * Feeds a list of basket orders and builds a new row on each getView call. Each row shows the
 * product name from ProductStore and a one-based number. It also shows the prize from the stored
 * offline order and the count from the orders list. The unit price comes from PriceDao, and a
 * total of count times unit price is shown, both with a currency label. The edit icon is hidden,
 * and the delete control is tagged with its position but left invisible.
 */
package app.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.OrderEntity;
import ir.peltalio.peltalio.view.MyCustomItem2;

import java.util.ArrayList;
import java.util.List;

import app.db.OfflineOrderDao;
import app.db.PriceDao;
import app.db.ProductStore;
import util.PriceFormatter;

public class BasketAdapter extends BaseAdapter implements View.OnClickListener, View.OnFocusChangeListener {

    private final LayoutInflater inflater;
    private List<OrderEntity> orders;
    private Context context;
    /**
     * Package-private and reassigned on every getView call, so these always refer to the fields of
     * the most recently built row.
     */
    MyCustomItem2 priceItem, prizeItem, unitPriceItem, countItem;
    private TextView productNameText, numberText;
    private RelativeLayout deleteButton;
    private ArrayList<TextView> textViews = new ArrayList<>();

    public BasketAdapter(Context context, List<OrderEntity> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {

        return orders.size();
    }

    @Override
    public Object getItem(int i) {

        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_list_basket, null);

        productNameText = view.findViewById(R.id.item_list_basket_product_name);
        deleteButton = view.findViewById(R.id.item_list_basket_delete);

        priceItem = view.findViewById(R.id.item1);
        prizeItem = view.findViewById(R.id.item2);
        unitPriceItem = view.findViewById(R.id.item4);
        countItem = view.findViewById(R.id.item3);
        ImageView itemEdit = view.findViewById(R.id.edit);
        itemEdit.setVisibility(View.GONE);

        // Only the latest row's view is kept, so rows made while scrolling are not held.
        textViews.clear();
        textViews.add(priceItem.getTextView());

        // The tag carries the row position for the click handler registered on this adapter.
        deleteButton.setTag(i);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.INVISIBLE);
        productNameText.setText(ProductStore.getInstance(context).getProduct(orders.get(i).getProductCode()).getpName());
        numberText = view.findViewById(R.id.text_num);
        numberText.setText((i + 1) + "");

        OrderEntity orderEntity;

        try {
            // Lookups go by product code: the prize comes from the stored offline order, while the
            // count shown comes from this adapter's own orders list.
            orderEntity = OfflineOrderDao.getInstance(context).getByCode(orders.get(i).getProductCode());
            prizeItem.setName("جایزه");
            prizeItem.setValue(orderEntity.getPrize());

            countItem.setName("تعداد");
            countItem.setValue(orders.get(i).getCount());

            String price = PriceDao.getInstance(context).getByCode(orders.get(i).getProductCode()).getPrice1();

            unitPriceItem.setName("فی");
            unitPriceItem.setValue(PriceFormatter.formatPrice(price) + " ریال");

            priceItem.setName("قیمت");

            // Both strings are parsed as int and multiplied as long, so count 3000 times price
            // 1000000 gives 3000000000, a value past the int range, without overflow.
            long totalPrice = (long) Integer.parseInt(orders.get(i).getCount()) * Integer.parseInt(price);

            priceItem.setValue(PriceFormatter.formatAmount(totalPrice) + " ریال");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            priceItem.setValue("null");
        }

        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int position = (int) v.getTag();
        EditText editText = (EditText) v;
    }
}
