/*
 * Shows the locally stored order archive in a list, and when the fragment is created it refreshes
 * that list from the server. onCreate loads the rows from ArchiveDao, passes that same list object
 * to ArchiveAdapter and posts the order ids to factorStatus. A successful reply replaces the
 * list's contents, fills in missing dates from the local rows and writes the result back through
 * the DAO. Tapping a row opens BasketActivity, and the adapter's details callback opens
 * WebViewActivity; both pass the order id and state as extras.
 */
package app.product.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.db.ArchiveDao;
import app.order.ui.ArchiveAdapter;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.activity.BasketActivity;
import ir.peltalio.peltalio.activity.WebViewActivity;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.entity.ArchiveEntity;
import ir.peltalio.peltalio.network.APIHandler;
import ir.peltalio.peltalio.network.model.FactorRequestModel;
import ir.peltalio.peltalio.network.model.FactorResponceModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArchiveFragment extends Fragment implements ArchiveAdapter.OnDetailsClickListener {
    /**
     * onCreate replaces this with the list from the DAO, and from then on it is the same object
     * the adapter renders. Change it only in place with clear and addAll; reassigning it would
     * leave the adapter showing the old list.
     */
    private List<ArchiveEntity> archiveEntities = new ArrayList<>();
    private ArchiveAdapter archiveAdapter;
    private ListView archiveListView;

    public ArchiveFragment() {
    }


    public static ArchiveFragment newInstance() {
        return new ArchiveFragment();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_archive, container, false);
        archiveListView = view.findViewById(R.id.archive_list);
        // The adapter is built in onCreate, which runs before onCreateView, so it is already set
        // here.
        archiveListView.setAdapter(archiveAdapter);
        archiveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ArchiveFragment.this.getActivity(), BasketActivity.class);
                // position indexes archiveEntities directly, which is correct because the adapter
                // renders this same list.
                intent.putExtra("order_id", archiveEntities.get(position).getOrderId());
                intent.putExtra("order_state", archiveEntities.get(position).getState());
                ArchiveFragment.this.startActivity(intent);

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Refills the shared list in place from the DAO and redraws it; it needs the adapter that
     * onCreate creates.
     */
    public void reloadArchive() {
        archiveEntities.clear();
        archiveEntities.addAll(ArchiveDao.getInstance(getActivity()).getAll());
        archiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetailsClicked(ArchiveEntity archiveEntity) {
        Intent intentWebView = new Intent(getActivity(), WebViewActivity.class);
        intentWebView.putExtra("order_id", archiveEntity.getOrderId());
        intentWebView.putExtra("order_state", archiveEntity.getState());
        startActivity(intentWebView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored rows are shown at once and later supply missing dates when the server reply
        // arrives.
        archiveEntities = ArchiveDao.getInstance(getActivity()).getAll();
        archiveAdapter = new ArchiveAdapter(getActivity(), archiveEntities, this);
        List<Integer> orderIds = new ArrayList<Integer>();
        for (ArchiveEntity archiveEntity : archiveEntities) {
            // Each stored order id is sent as an Integer so the server returns the current status
            // of every archived order.
            orderIds.add(Integer.valueOf(archiveEntity.getOrderId()));
        }

        APIHandler.getApiInterface().factorStatus(new FactorRequestModel(Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary"), orderIds), new Callback<FactorResponceModel>() {
            @Override
            public void success(FactorResponceModel factorResponceModel, Response response) {
                // Code 0 means success; any other code leaves the list as it is and shows the
                // server's message.
                if (factorResponceModel.getResult().getCode() == 0) {
                    List<ArchiveEntity> fetchedArchive = factorResponceModel.getDarkhastfactor();
                    if (fetchedArchive != null) {
                        for (int i = 0; i < fetchedArchive.size(); i++) {
                            for (int j = 0; j < archiveEntities.size(); j++) {
                                // A fetched row with no date takes the date of the local row with
                                // the same order id. For example, fetched order "12" with a null
                                // date gets local "12"'s date. Once the date is non-null, the null
                                // check stops later matches from overwriting it.
                                if (fetchedArchive.get(i).getOrderId().equals(archiveEntities.get(j).getOrderId()) && fetchedArchive.get(i).getDate() == null) {
                                    fetchedArchive.get(i).setDate(archiveEntities.get(j).getDate());
                                }
                            }
                        }
                    }
                    // The server reply becomes the whole archive: local rows missing from it drop
                    // out of the list, and a null reply empties it.
                    archiveEntities.clear();
                    if (fetchedArchive != null)
                        archiveEntities.addAll(fetchedArchive);
                    // Saves the merged list so that a later reloadArchive reads the refreshed
                    // states and dates.
                    ArchiveDao.getInstance(getActivity()).insertAll(archiveEntities);
                    archiveAdapter.notifyDataSetChanged();
                } else {
                    Application.showLongToast(factorResponceModel.getResult().getMessage());
                }
            }

            // On a network failure the list stays as it was loaded from the DAO.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
