/*
 * Binds products into RecyclerView rows showing name, image, current and old price with a discount
 * percentage, favorite state and an in-cart quantity panel, and lets the user change the cart from
 * the row. Each bind reads stock from KalaMojodiDao and prices from PriceDao by product code.
 * Favorite toggles are saved through ProductStore. Add, increase and decrease clicks read the
 * quantity shown in orderNumberText, and updateOrder then works out the prize count from
 * PrizeStore and the payment time from PaymentTimeDao, writes an OrderEntity through
 * OfflineOrderDao and stores the count on the Product before the row is rebound. setListener must
 * be called before any cart click, since those handlers call the listener without a null check.
 */
package app.order.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.OrderEntity;
import ir.peltalio.peltalio.entity.PaymentTime;
import ir.peltalio.peltalio.entity.Prize;
import ir.peltalio.peltalio.entity.Product;

import java.util.List;

import app.db.KalaMojodiDao;
import app.db.OfflineOrderDao;
import app.db.PaymentTimeDao;
import app.db.PriceDao;
import app.db.PrizeStore;
import app.db.ProductStore;

import util.PriceFormatter;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>{
    /**
     * Rows read and change these Product objects in place (isFavorite and order), so this list
     * holds the on-screen cart and favorite state; a null list gives zero rows.
     */
    private List<Product> products;

    /**
     * Host callbacks: onImageClick gets the image address built for the tapped row, and
     * onCartChanged fires after every add, increase or decrease.
     */
    public  interface ProductActionListener {
        void onImageClick( String imagePath);
        void onCartChanged();
    }

    private ProductActionListener listener;

    public void setListener(ProductActionListener listener) {
        this.listener = listener;
    }

    public ProductListAdapter(List<Product> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context=parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); // inflate the layout
        return new ProductViewHolder(inflater.inflate(R.layout.main_list_item_row,parent,false));
    }

    @Override
    public int getItemCount() {

        return  products==null ? 0:  products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductListAdapter.ProductViewHolder holder, int position) {
        holder.bind(position);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView titleText ;
        TextView priceText ;
        TextView oldPriceText ;
        TextView discountText ;
        TextView countText ;
        TextView orderNumberText ;
        ImageView favoriteButton;
        ImageView productImage;
        ImageButton addButton;
        ImageView deleteButton;
        ImageView increaseButton;
        LinearLayoutCompat orderPanel;

        ProductViewHolder(View view) {
            super(view);
            priceText = view.findViewById(R.id.main_list_item_price);
            oldPriceText= view.findViewById(R.id.main_list_item_price2);
            discountText= view.findViewById(R.id.main_list_item_sale);
            titleText = view.findViewById(R.id.main_list_item_title);
            countText = view.findViewById(R.id.main_list_item_count);
            favoriteButton  = view.findViewById(R.id.item_list_main_favorite);
            productImage =view.findViewById(R.id.main_list_item_image);
            addButton =view.findViewById(R.id.main_list_add_button);
            orderNumberText=view.findViewById(R.id.main_list_item_order_number);
            this.deleteButton = view.findViewById(R.id.main_list_item_delete);
            this.increaseButton = view.findViewById(R.id.main_list_item_add);
            this.orderPanel = view.findViewById(R.id.order_panel_linear);
        }

        /**
         * The holder is reused for other positions, so each bind resets every view it touches and
         * rewires the click listeners with the current position.
         */
        void bind(final int position) {

            // A stock record whose product code is null disables the add button and gives it the
            // light tint; otherwise the button is enabled with the secondary color.
            if (KalaMojodiDao.getInstance(itemView.getContext()).getByCode
                    (products.get(position).getProductCode()).getProductCode()==null)
            {
                addButton.setEnabled(false);
                addButton.setBackgroundTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.color1_light)));
            }
            else
            {
                addButton.setEnabled(true);
                addButton.setBackgroundTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.secondary_color)));
            }

            favoriteButton.setOnClickListener(
                    view -> {
                        onFavoriteClick(position, view);
                    }
                    );

            // A missing favorite flag is set to "0" on the Product itself, so later equals calls
            // here and in onFavoriteClick never run on null.
            if (products.get(position).getIsFavorite()==null)
                products.get(position).setIsFavorite("0");

            // Any value other than "0" or "1" leaves whatever icon an earlier bind of this holder
            // set.
            if (products.get(position).getIsFavorite().equals("0")) {
                favoriteButton.setImageResource(R.drawable.favorite);
            }
            else  if (products.get(position).getIsFavorite().equals("1")) {
                favoriteButton.setImageResource(R.drawable.favorite_selected);
            }


            // The picture is fetched by product code with full disk caching and cropped to the
            // view; onImageClick builds the same address.
            Glide.with(productImage.getContext())
                    .load("https://order.store.example/pic_daroo/" + products.get(position).getProductCode() + ".jpg").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(productImage);

            titleText.setText(products.get(position).getpName());

            // The same price record is looked up twice: price1 is shown as the current price, and
            // price2 as the struck-through old price.
            String pri1= PriceDao.getInstance(itemView.getContext()).getByCode(products.get(position).getProductCode())
                    .getPrice1();

            String pri2= PriceDao.getInstance(itemView.getContext()).getByCode(products.get(position).getProductCode())
                    .getPrice2();

            // With no second price, pri1 is not read and the row shows a zero price without a
            // discount.
            if (pri2 == null) {
                priceText.setText("0 ریال");
                oldPriceText.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
            } else {

                // pri1 must be an integer string here, because parseInt throws on null, empty or
                // non-digit text.
                int price1 = Integer.parseInt(pri1);
                priceText.setText(PriceFormatter.formatAmount(price1) + " ریال");

                // The old price and the discount are hidden when pri2 is empty, not positive, or
                // below pri1. The || short-circuits, so an empty pri2 never reaches parseInt.
                if (pri2.equals("") || Integer.parseInt(pri2)<=0
                        ||   Integer.parseInt(pri2)-Integer.parseInt(pri1)<0)
                {
                    oldPriceText.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                }
                else
                {

                    oldPriceText.setVisibility(View.VISIBLE);
                    discountText.setVisibility(View.VISIBLE);
                    oldPriceText.setText(PriceFormatter.formatPrice(pri2));
                    oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    int oldPrice = Integer.parseInt(pri2);
                    // The discount is the old price's excess over the current price, as a percent
                    // of the current price: pri1 8000 and pri2 10000 give 2000.0 / 8000 * 100 =
                    // 25.00%. A zero current price would divide by zero, so the text is left blank
                    // instead.
                    if (price1 != 0)
                        discountText.setText(String.format("%.2f%%", (double) (oldPrice - price1) / price1 * 100));
                    else
                        discountText.setText("");
                }
            }

            countText.setText
                    (products.get(position).getPrdItem());

            // The order field is the cart quantity. At 0 the add button is shown; at 1 the panel
            // is shown with a delete icon, because the next decrease removes the item; above 1 the
            // panel is shown with a minus icon.
            int order = products.get(position).getOrder();

            if (order == 0) {
                orderPanel.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            } else if (order == 1){
                orderPanel.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                orderNumberText.setText("1");
                deleteButton.setImageResource(R.drawable.ic_baseline_delete_24);

            }  else {
                orderPanel.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                orderNumberText.setText(String.valueOf(order));
                deleteButton.setImageResource(R.drawable.ic_baseline_remove_24);
            }

            // Set on every bind so each lambda captures the position this holder now shows.
            addButton.setOnClickListener(
                    view -> onAddClick(position , view));
            increaseButton.setOnClickListener(
                    view -> onIncreaseClick(position , view));
            deleteButton.setOnClickListener(
                    view -> onDecreaseClick(position , view));
            productImage.setOnClickListener(v -> onImageClick(position , v));

        }



        // number of prize items for the ordered amount, from the last matching prize rule
        private String calculatePrize(int position, String number){

            int prizeNum=0;
            // Integer.valueOf throws if number is not an integer string; updateOrder always passes
            // the text of a computed int.
            int num = Integer.valueOf(number);

            List<Prize> prizes = PrizeStore.getInstance(itemView.getContext()).findByCode(products.get(position).getProductCode());

            // Each rule is tested in turn. A rule matches when from < num <= to and num is at
            // least per. With no match, the count stays 0.
            for (Prize p : prizes)
            {
                if (num> Double.parseDouble(p.getFrom())
                    && num<=Double.parseDouble(p.getTo())
                        && num >= p.getPer()) {

                    double x= num/p.getPer();

                    prizeNum= (int) (x*p.getTedadDarsadJayeze());
                }
            }


            return String.valueOf(prizeNum);
        }

        /**
         * Returns the time of the last payment rule whose inclusive range holds the quantity, or
         * an empty string when none does; for example, a rule from 1 to 10 matches 5 and 10 but
         * not 11.
         */
        private String findPaymentTime(int position, String number){

            String paymentTime="";

            int num = Integer.valueOf(number);

            List<PaymentTime> paymentTimes = PaymentTimeDao.getInstance(itemView.getContext()).getByCode(products.get(position).getProductCode());

            for (PaymentTime p : paymentTimes)
            {
                if (num >= Integer.parseInt(p.getAmountFrom())
                        && num <= Integer.parseInt(p.getAmountTo()))
                    paymentTime = p.getTime();
            }

            return paymentTime;
        }

        /**
         * Flips the flag between "0" and "1", saves the whole product through ProductStore.insert,
         * and redraws every row; any other flag value does nothing.
         */
        private void onFavoriteClick(final int position, View v ) {

            if (products.get(position).getIsFavorite().equals("0"))
            {
                products.get(position).setIsFavorite("1");
                ProductStore.getInstance(itemView.getContext()).insert(products.get(position));

                ProductListAdapter.this.notifyDataSetChanged();
            }

            else if (products.get(position).getIsFavorite().equals("1")) {
                products.get(position).setIsFavorite("0");
                ProductStore.getInstance(itemView.getContext()).insert(products.get(position));

                ProductListAdapter.this.notifyDataSetChanged();
            }
        }

        /**
         * Shows the panel at quantity 1 right away; updateOrder then records the order, sets the
         * product's order to 1 and rebinds the row to the same state.
         */
        private void onAddClick(final int position, View view) {

            view.setVisibility(View.GONE);
            orderPanel.setVisibility(View.VISIBLE);
            orderNumberText.setText("1");

            updateOrder("1", position);

            listener.onCartChanged();
        }

        private void onIncreaseClick(final int position, View view) {

            // The next quantity comes from the displayed text, not from the product's order field,
            // so that text must hold an integer; for example, "1" becomes 2 and the button
            // switches to the minus icon.
            int n =Integer.parseInt(orderNumberText.getText().toString())+1;

            if (n > 1 ) deleteButton.setImageResource(R.drawable.ic_baseline_remove_24);

            orderNumberText.setText(String.valueOf(n));

            updateOrder(String.valueOf(n), position);

            listener.onCartChanged();
        }

        private void onDecreaseClick(final int position, View view) {

            // Going from 1 to 0 deletes the stored order by product code rather than writing a
            // zero quantity, resets order to 0, rebinds the row and returns early, skipping
            // updateOrder.
            int n =Integer.parseInt(orderNumberText.getText().toString())-1;

            if (n==0)
            {
                orderNumberText.setText(String.valueOf(0));
                orderPanel.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                OfflineOrderDao.getInstance(itemView.getContext()).deleteByCode(products.get(position).getProductCode());

                products.get(position).setOrder(0);
                ProductListAdapter.this.notifyItemChanged(position);

                listener.onCartChanged();

                return;
            }

            // view is the delete button itself; at 1 the next tap removes the item, so it shows
            // the delete icon.
            if (n==1) ((ImageView)view).setImageResource(R.drawable.ic_baseline_delete_24);

            orderNumberText.setText(String.valueOf(n));

            updateOrder(String.valueOf(n), position);
            listener.onCartChanged();

        }

        /**
         * Unlike the cart handlers, this one checks for a missing listener and then does nothing.
         */
        private void onImageClick(final int position, View view) {

            if (listener != null) {
                String imagePath = "https://order.store.example/pic_daroo/" + products.get(position).getProductCode() + ".jpg";
                listener.onImageClick( imagePath);
            }
        }

        private void updateOrder(String number,final int position) {

            // The prize count and payment time both depend on the new quantity, so they are worked
            // out again on every change and not only when the item is first added.
            String prizeNo= calculatePrize(position, number);
            String paymentTime = findPaymentTime(position, number);

            OrderEntity orderEntity = new  OrderEntity(products.get(position).getProductCode(),
                    number, PriceDao.getInstance(itemView.getContext()).getByCode(products.get(position).getProductCode())
                    .getPrice1(), prizeNo, paymentTime );

            // The same insert call serves both a first add and a changed quantity; the current
            // price1 is saved with the entry.
            OfflineOrderDao.getInstance(itemView.getContext()).insert(orderEntity);

            // Storing the count on the Product lets the next bind rebuild the same quantity panel.
            products.get(position).setOrder(Integer.parseInt(number));
            ProductListAdapter.this.notifyItemChanged(position);
        }
    }
}
