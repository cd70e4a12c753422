/*
 * Shows the items of one stored order. onCreate reads the order id and state from the launching
 * intent, and bindViews looks up the views and titles the screen with that id. loadData then fills
 * the list and the total-fee and collection-time labels from OfflineOrderDao. The view-factor
 * button passes the same id and state on to WebViewActivity.
 */
package ir.peltalio.peltalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.order.ui.BasketAdapter;

import app.db.OfflineOrderDao;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.OrderEntity;

import java.util.List;

import locale.LocaleHelper;

import util.PriceFormatter;

public class BasketActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backButton;
    private ListView basketList;
    private BasketAdapter basketAdapter;
    private List<OrderEntity> orders;
    private TextView totalPriceText;
    private TextView collectedText;
    private Button viewFactorButton;
    /**
     * Both come from the intent extras "order_id" and "order_state". With no extras they stay
     * null, and the null id still reaches the title and every DAO query.
     */
    private String orderId, orderState;

    /**
     * Needs bindViews to have run first, because it writes into the view fields. All three DAO
     * calls filter by orderId: one returns the list rows, one the summed fee shown through
     * PriceFormatter, and one the average collection time in days.
     */
    void loadData() {
        backButton.setOnClickListener(this);
        orders = OfflineOrderDao.getInstance(this).getByOrderId(orderId);
        basketAdapter = new BasketAdapter(this,orders);
        basketList.setAdapter(basketAdapter);
        totalPriceText.setText("جمع کل: "+ PriceFormatter.formatPrice(OfflineOrderDao.getInstance(this).getTotalFee(orderId)) + " ریال");
        collectedText.setText("مدت وصول:" + OfflineOrderDao.getInstance(this).getAverageTimeByOrderId(orderId) + " روز");
    }

    void bindViews() {
        // The factor button gets its listener here, while the back button gets its listener in
        // loadData.
        viewFactorButton = findViewById(R.id.activity_basket_view_factor);viewFactorButton.setOnClickListener(this);
        collectedText = findViewById(R.id.activity_basket_vosool);
        totalPriceText = findViewById(R.id.activity_basket_total_price);
        backButton = findViewById(R.id.back);
        basketList = findViewById(R.id.basket_list);
        titleText = findViewById(R.id.title);
        titleText.setText("جزئیات درخواست شماره  " + orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.activity_basket_view_factor:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("order_id",orderId);
                intent.putExtra("order_state",orderState);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("order_id");
            orderState = getIntent().getExtras().getString("order_state");
        }
        // Order matters: the extras are read before bindViews uses orderId in the title, and the
        // views are bound before loadData fills them.
        bindViews();
        loadData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
