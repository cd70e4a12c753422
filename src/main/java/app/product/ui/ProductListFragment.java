/*
 * Shows products in a two-column grid, with an order total and an average collection time beneath
 * it. onCreate reads the optional "status" argument and builds the shape and producer spinner
 * lists, each led by an "all" entry. onCreateView then wires the views, runs the first search and
 * fills the summary. Typing re-queries the store by text and status. The advanced panel, offered
 * only when status is "15", queries by code, name, producer and shape instead. Every query
 * replaces the grid adapter and registers this fragment for its cart and image callbacks, which
 * refresh the summary or open a full-size image.
 */
package app.product.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.ui.ProductListAdapter;
import app.order.ui.SpinnerAdapter;
import app.db.CompanyDao;
import app.db.OfflineOrderDao;
import app.db.ProductStore;
import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.Company;
import ir.peltalio.peltalio.entity.DarmaniEntity;
import ir.peltalio.peltalio.entity.Product;

import java.util.ArrayList;
import java.util.List;

import util.PriceFormatter;

public class ProductListFragment extends Fragment
        implements ProductListAdapter.ProductActionListener, View.OnClickListener {

    /**
     * Static, so the latest result list is shared by every instance of this fragment, and each
     * search overwrites it.
     */
    private static List<Product> products;
    private RecyclerView recyclerView;
    private ProductListAdapter adapter;
    private FilterToggleListener listener;
    private TextView priceText;
    private TextView vosoolText;
    private EditText searchText;
    /**
     * Last text typed in the search box; the first query in onCreateView uses it while it is still
     * empty.
     */
    private String searchQuery = "";
    private ImageView advanceSearchIcon;
    private LinearLayout advanceLayout;
    private EditText codeInput;
    private EditText nameInput;
    private Spinner shapeSpinner;
    private Spinner producerSpinner;
    /**
     * Parallel to producerCodes: spinner position i names the company whose code is at index i of
     * producerCodes, and position 0 holds the "all" entry with code "-1".
     */
    private List<String> producerNames = new ArrayList<>();
    private List<String> producerCodes = new ArrayList<>();
    /**
     * Shape labels indexed by spinner position; position 0 is the "all" entry, which the search
     * button turns into an empty shape.
     */
    private List<String> shapeNames = new ArrayList<>();
    /**
     * Filter passed to every text search; replaced by the "status" argument when present, and only
     * "15" shows the advanced search icon.
     */
    private String status = "0";
    private Button searchButton;
    private Button resetButton;
    private SpinnerAdapter shapeAdapter;
    private SpinnerAdapter producerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.listView);
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false));
        // The image view asks the host activity to toggle its filters through
        // FilterToggleListener.
        view.findViewById(R.id.imageView).setOnClickListener(this);

        codeInput = view.findViewById(R.id.advance_search_code);
        nameInput = view.findViewById(R.id.advance_search_name);
        shapeSpinner = view.findViewById(R.id.advance_search_shape);
        // Both spinner adapters are built in onCreate, which has already run.
        shapeSpinner.setAdapter(shapeAdapter);

        producerSpinner = view.findViewById(R.id.advance_search_tolid_spinner);
        producerSpinner.setAdapter(producerAdapter);

        searchButton = view.findViewById(R.id.advance_search_btn);
        searchButton.setOnClickListener(this);
        searchText = view.findViewById(R.id.fragment_list_searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                searchQuery = charSequence.toString();
                // Each keystroke runs a fresh store query with the whole current text and the
                // status, then swaps in a new adapter, so the grid never shows results for older
                // text.
                products = ProductStore.getInstance(getActivity()).searchProducts(1, searchQuery, status);
                adapter = new ProductListAdapter(products);
                adapter.setListener(ProductListFragment.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A panel that is not visible ends up gone.
                if (advanceLayout.getVisibility() != View.VISIBLE) {
                    advanceLayout.setVisibility(View.VISIBLE);
                    advanceLayout.setVisibility(View.GONE);
                }
            }
        });
        priceText = view.findViewById(R.id.fragment_list_price);
        vosoolText = view.findViewById(R.id.fragment_list_vosool);
        // Fills the total and the average collection time from the offline order store as soon as
        // both labels are found.
        updateSummary();

        resetButton = view.findViewById(R.id.advance_reset_btn);
        resetButton.setOnClickListener(this);

        advanceSearchIcon = view.findViewById(R.id.advance_search);
        advanceLayout = view.findViewById(R.id.advance_layout);
        advanceSearchIcon.setOnClickListener(this);
        // The advanced panel starts hidden and is opened through the advanced search icon.
        advanceLayout.setVisibility(View.GONE);

        // Only status "15" exposes advanced search; any other status hides its icon, so the panel
        // cannot be opened.
        if (!status.equals("15")) {
            advanceSearchIcon.setVisibility(View.GONE);
        } else {
            advanceSearchIcon.setVisibility(View.VISIBLE);
        }

        // The initial load runs the same query as typing with the empty starting text, so the grid
        // opens with the store's result for this status alone.
        products = ProductStore.getInstance(getActivity()).searchProducts(1, searchQuery, status);
        adapter = new ProductListAdapter(products);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public static ProductListFragment newInstance() {
        return new ProductListFragment();
    }

    public void refreshSummary() {
        updateSummary();
    }

    /**
     * Reads the total price, formatted by PriceFormatter, and the weighted average collection time
     * in days from OfflineOrderDao. It is called at view creation, from refreshSummary and on
     * every cart change the adapter reports. It writes to the two summary labels, so onCreateView
     * must have run first.
     */
    void updateSummary() {
        priceText.setText("جمع کل: " +
                PriceFormatter.formatPrice(OfflineOrderDao.getInstance(getActivity()).getTotalPrice()) +
                " ریال");
        vosoolText.setText("مدت وصول:" +
                OfflineOrderDao.getInstance(getActivity()).getWeightedAverageTime() +
                " روز");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FilterToggleListener; a failed cast is rethrown
            // with a message naming the activity.
            listener = (FilterToggleListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FilterToggleListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment holds no activity after detaching.
        listener = null;
    }

    @Override
    public void onResume() {
        // Re-register this fragment as the adapter's listener.
        if (adapter != null) {
            adapter.setListener(this);
        }
        super.onResume();
    }

    @Override
    public void onCartChanged() {
        updateSummary();
    }

    @Override
    public void onImageClick(String thumbnail) {
        // Opens the tapped thumbnail in a dialog fragment tagged "fullImage", passing an empty
        // second argument.
        FullImageFragment.newInstance(thumbnail, "")
                .show(getParentFragmentManager(), "fullImage");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView:
                listener.onFilterToggle();
                break;
            // Toggles the advanced panel between shown and gone.
            case R.id.advance_search:
                if (advanceLayout.getVisibility() != View.VISIBLE) {
                    advanceLayout.setVisibility(View.VISIBLE);
                } else {
                    advanceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.advance_reset_btn:
                // Position 0 is the placeholder entry added first in onCreate, so selecting it clears
                // the shape and producer filters.
                shapeSpinner.setSelection(0);
                producerSpinner.setSelection(0);
                codeInput.setText("");
                nameInput.setText("");
                // Re-runs the text search with an empty query, so text still in the search box is
                // not applied and searchQuery is left unchanged.
                products = ProductStore.getInstance(getActivity()).searchProducts(1, "", status);
                adapter = new ProductListAdapter(products);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
                break;
            case R.id.advance_search_btn:
                // Position 0 is the "all" entry and leaves shape empty; any other position picks
                // the matching label, e.g. position 2 gives the second group read in onCreate.
                String shape = "";
                if (shapeSpinner.getSelectedItemPosition() != 0) {
                    shape = shapeNames.get(shapeSpinner.getSelectedItemPosition());
                }
                // This query ignores both the status and the search box text. The producer code
                // comes from the parallel list, so "all" sends "-1".
                products = ProductStore.getInstance(getActivity()).filterProducts(
                        codeInput.getText().toString(),
                        nameInput.getText().toString(),
                        producerCodes.get(producerSpinner.getSelectedItemPosition()),
                        shape
                );
                adapter = new ProductListAdapter(products);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the "status" argument if present; otherwise status keeps its default "0".
        if (getArguments().containsKey("status")) {
            status = getArguments().getString("status");
        }
        final List<DarmaniEntity> darmaniGroups = ProductStore.getInstance(getActivity()).getDarmaniGroups();
        // Each list is filled once here, so the placeholder stays at position 0 and the real
        // entries start at position 1, matching the spinner positions.
        shapeNames.add("همه");
        for (final DarmaniEntity darmaniGroup : darmaniGroups) {
            shapeNames.add(darmaniGroup.getDarmaniName());
        }
        shapeAdapter = new SpinnerAdapter(getActivity(), shapeNames);

        final List<Company> list = CompanyDao.getInstance(getActivity()).getAll();
        producerNames.add("همه");
        // The "-1" code pairs with the "all" name, so both producer lists keep the same length and
        // order.
        producerCodes.add("-1");
        for (final Company company : list) {
            producerNames.add(company.getCompanyName());
            producerCodes.add(company.getCompanyCode());
        }
        producerAdapter = new SpinnerAdapter(getActivity(), producerNames);
    }

    /**
     * Implemented by the host activity to react to the filter icon.
     */
    public interface FilterToggleListener {
        void onFilterToggle();
    }
}
