/*
 * Shows the unsynced cart lines, the cart total, progress toward a stored minKharid threshold and
 * an estimated minimum profit, and opens CommentDialog to submit the order. Every figure is read
 * from OfflineOrderDao and PriceDao. refreshSummary recomputes all of them; it runs when the view
 * is created and on each cart callback from the adapter. After a successful submission,
 * onOrderSent empties the list and recomputes the summary.
 */
package app.product.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.OfflineOrderDao;
import app.db.PriceDao;
import app.order.ui.CartAdapter;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.entity.OrderEntity;

import java.util.List;

import com.pixplicity.easyprefs.library.Prefs;
import util.PriceFormatter;

public class BasketFragment extends Fragment implements CartAdapter.CartActionListener, View.OnClickListener, CommentDialog.OrderSentListener {
  private RecyclerView basketList;
  private CartAdapter basketAdapter;
  private List<OrderEntity> orders;
  private Button sendButton;
  private ProgressBar progressBar;
  private TextView remainMinKharidText;
  /**
   * Read from Prefs in onCreateView with a default of 100000000. It is both the progress bar
   * maximum and the threshold checked in showRemainingAmount.
   */
  private long minKharid;
  private TextView minProfitText;

  public BasketFragment() {
  }

  public static BasketFragment newInstance() {
    return new BasketFragment();
  }

  private void showRemainingAmount(String amount) {
    // amount must be a plain integer string such as the DAO total, otherwise Integer.parseInt
    // throws NumberFormatException.
    int price = Integer.parseInt(amount);
    progressBar.setProgress(price);
    // For example, with the default 100000000 and a total of 30000000 the else branch shows
    // 70000000 still needed. At 100000000 or more, the fixed message is shown instead.
    int minKharidAmount = (int) minKharid;
    if (price >= minKharidAmount) {
      remainMinKharidText.setText("\u0627\u0631\u0633\u0627\u0644 \u0631\u0627\u06cc\u06af\u0627\u0646");
    } else {
      remainMinKharidText.setText(String.format("%s %s %s", PriceFormatter.formatAmount(minKharidAmount - price), getString(R.string.rial), "\u062a\u0627 \u0627\u0631\u0633\u0627\u0644 \u0631\u0627\u06cc\u06af\u0627\u0646"));
    }
  }

  private void refreshSummary() {
    // The total arrives as a string, and the same value feeds both the button label and the
    // threshold check, so the two always agree.
    String price = OfflineOrderDao.getInstance(getActivity()).getTotalPrice();
    sendButton.setText(String.format("%s: %s %s", getString(R.string.approve_cart), PriceFormatter.formatPrice(price), getString(R.string.rial)));
    updateMinProfit();
    showRemainingAmount(price);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_basket, container, false);
    minProfitText = view.findViewById(R.id.min_profit_text_view);

    basketList = view.findViewById(R.id.basket_list);
    basketList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    sendButton = view.findViewById(R.id.fragment_basket_send_button);
    sendButton.setOnClickListener(this);
    progressBar = view.findViewById(R.id.progressbar);
    remainMinKharidText = view.findViewById(R.id.remain_min_kharid_text_view);
    // This must be read before refreshSummary below, which uses it for the threshold and relies on
    // the progress bar maximum set here.
    minKharid = Prefs.getLong("minKharid", 100000000L);
    progressBar.setMax((int) minKharid);

    ((TextView) view.findViewById(R.id.min_kharid_text_view)).setText(String.format("%s %s", PriceFormatter.formatAmount(minKharid), getString(R.string.rial)));

    // This runs before the adapter exists, which works because refreshSummary only reads the DAOs
    // and the views found above.
    refreshSummary();
    // set data and list adapter
    orders = OfflineOrderDao.getInstance(getActivity()).getUnsynced();
    basketAdapter = new CartAdapter(orders);
    basketAdapter.setActionListener(this);
    basketList.setAdapter(basketAdapter);


    return view;
  }

  /**
   * Sums count × price2 as the sale value and count × price1 as the cost over the unsynced lines,
   * skipping products whose price2 is null, empty or not positive. For example, count 3, price2
   * 5000 and price1 4000 give 15000 and 12000, so 3000 is shown. A zero or negative difference
   * shows 0.
   */
  void updateMinProfit() {
    // This also refreshes the orders field, so every summary update re-reads the unsynced lines.
    orders = OfflineOrderDao.getInstance(getActivity()).getUnsynced();
    int cost = 0;
    int price = 0;
    for (OrderEntity orderEntity : orders) {
      String productCode = orderEntity.getProductCode();
      // Each ordered product code needs a price row, because the result of getByCode is used
      // without a null check.
      String price2 = PriceDao.getInstance(requireContext()).getByCode(productCode).getPrice2();
      if (price2 == null || price2.equals("") || Integer.parseInt(price2) <= 0) {
        continue;
      }
      String price1 = PriceDao.getInstance(requireContext()).getByCode(productCode).getPrice1();
      // The totals use int arithmetic, so sums beyond Integer.MAX_VALUE wrap around.
      price += Integer.parseInt(orderEntity.getCount()) * Integer.parseInt(price2);
      cost += Integer.parseInt(orderEntity.getCount()) * Integer.parseInt(price1);
    }
    if (price > cost)
      minProfitText.setText(String.format("%s %s %s", getString(R.string.your_min_profit), PriceFormatter.formatAmount(price - cost), "\u0631\u06cc\u0627\u0644"));
    else
      minProfitText.setText(String.format("%s %s %s", getString(R.string.your_min_profit), "0", "\u0631\u06cc\u0627\u0644"));

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * All of the adapter's callbacks lead to refreshSummary, so the total, progress and profit are
   * recomputed from the DAO after any change to the cart.
   */
  @Override
  public void onItemsChanged() {
    refreshSummary();
  }

  @Override
  public void onListAttached() {
    refreshSummary();

  }

  /**
   * Builds a fresh adapter over a new DAO read instead of notifying the old one, so any state held
   * by the previous adapter is discarded.
   */
  public void reloadBasket() {
    orders = OfflineOrderDao.getInstance(getActivity()).getUnsynced();
    basketAdapter = new CartAdapter(orders);
    basketAdapter.setActionListener(this);
    basketList.setAdapter(basketAdapter);
  }

  @Override
  public void onItemCountChanged(int count) {
    refreshSummary();
  }

  @Override
  public void onOrderSent() {
    // The fragment's list and the adapter are both cleared before refreshSummary re-reads the
    // totals from the DAO.
    orders.clear();
    basketAdapter.clearAll();
    refreshSummary();
    Application.showLongToast("\u0633\u0641\u0627\u0631\u0634 \u0634\u0645\u0627 \u062f\u0631 \u0633\u06cc\u0633\u062a\u0645 \u0641\u0631\u0648\u0634 \u0622\u0644\u0641\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u06af\u0631\u06cc\u062f. \u0634\u0645\u0627 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u062f\u0631 \u0628\u062e\u0634 \u0622\u0631\u0634\u06cc\u0648 \u0633\u0641\u0627\u0631\u0634\u0627\u062a \u0627\u0632 \u0622\u062e\u0631\u06cc\u0646 \u0648\u0636\u0639\u06cc\u062a \u0633\u0641\u0627\u0631\u0634 \u0645\u0637\u0644\u0639 \u0634\u062f\u0647 \u067e\u0633 \u0627\u0632 \u0635\u062f\u0648\u0631 \u0641\u0627\u06a9\u062a\u0648\u0631 , \u0641\u0627\u06a9\u062a\u0648\u0631 \u0646\u0647\u0627\u06cc\u06cc \u0622\u0646 \u0631\u0627 \u0645\u0644\u0627\u062d\u0638\u0647 \u0646\u0645\u0627\u06cc\u06cc\u062f.");

  }

  @Override
  public void onClick(View v) {
    // This fragment is passed as the listener, and set as the sheet's target so that a restored
    // sheet finds it again, so it receives onOrderSent after a successful submission.
    CommentDialog commentDialog = new CommentDialog(this);
    commentDialog.setTargetFragment(this, 0);
    commentDialog.show(requireActivity().getSupportFragmentManager(), "Comment");
  }
}
