/*
 * Drives a RecyclerView of cart lines whose counts can be changed in place. Each bound row shows
 * the product name, a Glide-loaded image built from the product code, the current price and, when
 * positive, a struck-through second price. The plus and minus buttons change the count shown in
 * the row, save the entity through OfflineOrderDao and report to a CartActionListener. Reaching
 * zero removes the line from both the list and the store. setActionListener must be called before
 * any button is pressed, because the handlers call the listener directly.
 */
package app.order.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.OrderEntity;

import java.util.List;

import app.db.OfflineOrderDao;
import app.db.PriceDao;
import app.db.ProductStore;
import util.PriceFormatter;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    private List<OrderEntity> orders;
    private CartActionListener actionListener;

    public CartAdapter(List<OrderEntity> orders) {
        this.orders = orders;
    }

    /**
     * Empties the caller's own list, since the adapter holds it by reference, and then redraws
     * every row.
     */
    public void clearAll() {
        this.orders.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_basket_new, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartAdapter.CartViewHolder holder, int position) {
        holder.bind(orders.get(position), position);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class CartViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText, priceText, oldPriceText, countText;

        private ImageView imageView, addButton, deleteButton;

        public CartViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.cart_image);
            titleText = itemView.findViewById(R.id.cart_title);
            priceText = itemView.findViewById(R.id.cart_price);
            oldPriceText = itemView.findViewById(R.id.cart_price2);
            countText = itemView.findViewById(R.id.cart_number);
            addButton = itemView.findViewById(R.id.cart_add);
            deleteButton = itemView.findViewById(R.id.cart_delete);

        }

        public void bind(OrderEntity orderEntity, int index) {
            titleText.setText(ProductStore.getInstance(itemView.getContext()).getProduct(orderEntity.getProductCode()).getpName());

            Glide.with(itemView.getContext())
                    .load("https://media.shop.example/pic_daroo/" + orderEntity.getProductCode() + ".jpg")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imageView);

            String price1 = PriceDao.getInstance(itemView.getContext()).getByCode(orderEntity.getProductCode()).getPrice1();

            priceText.setText(String.format("%s %s", PriceFormatter.formatPrice(price1), itemView.getContext().getString(R.string.rial)));


            String price2 = PriceDao.getInstance(itemView.getContext()).getByCode(orderEntity.getProductCode()).getPrice2();
            // The second price shows only when it is present and parses to a number above zero.
            // Otherwise the view is made invisible, keeping its space, so a recycled holder does
            // not show a stale value.
            if (price2 != null && !price2.equals("") && Integer.parseInt(price2) > 0) {
                oldPriceText.setVisibility(View.VISIBLE);
                oldPriceText.setText(PriceFormatter.formatPrice(price2));
                oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPriceText.setVisibility(View.INVISIBLE);
            }

            // The count is stored as a string, and this TextView then serves as the row's working
            // count that the buttons read back.
            countText.setText(orderEntity.getCount());

            // A count above one shows a minus icon. A count of one or less shows a delete icon,
            // since the next press removes the line.
            if (Integer.parseInt(countText.getText().toString()) > 1)
                deleteButton.setImageResource(R.drawable.ic_baseline_remove_24);
            else
                deleteButton.setImageResource(R.drawable.ic_baseline_delete_24);

            // index is the adapter position at bind time, and it is passed on to updateCount and
            // the listener.
            addButton.setOnClickListener(view -> increaseCount(orderEntity, index, view));
            deleteButton.setOnClickListener(view -> decreaseCount(index, orderEntity, view));

        }

        private void increaseCount(OrderEntity orderEntity, int index, View view) {
            int countNum = Integer.parseInt(countText.getText().toString()) + 1;

            if (countNum > 1)
                deleteButton.setImageResource(R.drawable.ic_baseline_remove_24);

            countText.setText(String.valueOf(countNum));

            updateCount(orderEntity, String.valueOf(countNum), itemView.getContext(), index);
        }

        private void decreaseCount(int index, OrderEntity orderEntity, View view) {
            int countNum = Integer.parseInt(countText.getText().toString()) - 1;

            // Going from 1 to 0 removes the line from the list, from the RecyclerView and from
            // OfflineOrderDao by product code, and the listener is told.
            if (countNum == 0) {
                countText.setText(String.valueOf(0));
                orders.remove(index);
                actionListener.onItemsChanged();
                CartAdapter.this.notifyItemRemoved(index);
                // The rows after the removed one are rebound, so their click handlers capture
                // their new, shifted positions.
                CartAdapter.this.notifyItemRangeChanged(index, orders.size());
                OfflineOrderDao.getInstance(itemView.getContext()).deleteByCode(orderEntity.getProductCode());
                actionListener.onItemsChanged();
                return;
            }

            if (countNum == 1) {
                ((ImageView) view).setImageResource(R.drawable.ic_baseline_delete_24);
            }

            // A displayed count of 0 gives -1 here and leaves everything unchanged.
            if (countNum < 0) {
                return;
            }

            countText.setText(String.valueOf(countNum));
            updateCount(orderEntity, String.valueOf(countNum), itemView.getContext(), index);
        }
    }

    public void setActionListener(CartActionListener actionListener) {
        this.actionListener = actionListener;

        // The listener is told at once that it is attached, so passing null fails here.
        this.actionListener.onListAttached();

    }

    public void updateCount(OrderEntity orderEntity, String newCount, Context context, int index) {
        // Changes the entity held in the list, saves it through OfflineOrderDao's insert, and then
        // reports the index.
        orderEntity.setCount(newCount);

        OfflineOrderDao.getInstance(context).insert(orderEntity);

        actionListener.onItemCountChanged(index);
    }


    public interface CartActionListener {
        void onItemsChanged();

        void onListAttached();

        void onItemCountChanged(int index);
    }

}
