/*
 * Picks one product grouping from the "daste" extra and shows its entries in a two-column grid,
 * then forwards a tapped entry to PagerActivity. onCreate reads the key, bindViews prepares the
 * list and labels, and loadGroup chooses the title, hint and data source for that key. Selections
 * come back through the adapters' listener callbacks. Each callback packs the choice into the
 * single "status" string that PagerActivity parses.
 */
package ir.peltalio.peltalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.ui.CompanyAdapter;
import app.order.ui.DarmaniShapeAdapter;
import app.order.ui.GroupDetailsAdapter;

import app.db.CompanyDao;
import app.db.ProductStore;
import app.db.SabadVijeStore;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.Company;
import ir.peltalio.peltalio.entity.DarmaniEntity;
import ir.peltalio.peltalio.entity.DrugShapeEntity;
import ir.peltalio.peltalio.entity.SabadVije;

import java.util.List;

import locale.LocaleHelper;

public class GroupDetailsActivity extends AppCompatActivity
        implements View.OnClickListener,
        DarmaniShapeAdapter.OnDarmaniShapeClickListener,
        CompanyAdapter.OnCompanyClickListener {
    private TextView titleText;
    private TextView hintText;
    private RecyclerView groupList;
    /**
     * Starts empty, so a launch without the extra gives loadGroup a key that matches no case. The
     * title then stays as the layout set it and the grid gets no adapter.
     */
    private String groupKey = "";
    private List<DarmaniEntity> darmaniList;
    private List<DrugShapeEntity> drugShapes;
    private List<Company> companies;
    private List<SabadVije> basketItems;
    private void bindViews(){
        groupList = findViewById(R.id.activity_group_details_listView);
        titleText = findViewById(R.id.activity_group_details_title);
        findViewById(R.id.menu_drawer).setOnClickListener(this);
        groupList.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));
        hintText = findViewById(R.id.textView21);

    }

    /**
     * Keys "1", "2" and "3" each set a title, query their store and attach an adapter that calls
     * back into this activity. Key "10" sets the title and hint and loads all SabadVije rows. Any
     * other key changes nothing.
     */
    private void loadGroup(String group){
        switch (group){
            case "1":
                titleText.setText(getResources().getString(R.string.mavad_ghazayi));
                darmaniList = ProductStore.getInstance(this).getDarmaniGroups();
                // The same adapter class serves cases "1" and "2". Here it gets the darmani list
                // and a true flag; in case "2" it gets the shape list and no flag.
                DarmaniShapeAdapter darmaniAdapter = new DarmaniShapeAdapter(darmaniList,true,this);
                groupList.setAdapter(darmaniAdapter);
                break;
            case "10":
                titleText.setText("سبد محصولات ویژه");
                hintText.setText("سبد مورد نظر خود را انتخاب کنید");
                basketItems = SabadVijeStore.getInstance(this).getAll();
                GroupDetailsAdapter basketAdapter = new GroupDetailsAdapter(this,basketItems);
                break;
            case "2":
                titleText.setText(getResources().getString(R.string.mahsoolat_gheyre));
                drugShapes = ProductStore.getInstance(this).getShapes();
                DarmaniShapeAdapter shapeAdapter = new DarmaniShapeAdapter(drugShapes,this);
                groupList.setAdapter(shapeAdapter);
                break;
            case "3":
                hintText.setText("برند مورد نظر خود را انتخاب کنید");
                titleText.setText(getResources().getString(R.string.group_tamin));
                companies = CompanyDao.getInstance(this).getAll();
                CompanyAdapter companyAdapter = new CompanyAdapter(companies,this);
                groupList.setAdapter(companyAdapter);
                break;
        }
    }
    /**
     * Prefixes the chosen group with "11" for a darmani entry and "12" otherwise. PagerActivity
     * strips those two characters again for its title, so a group G arrives as "11G" and is shown
     * as "G".
     */
    @Override
    public void onItemSelected(String selectedGroup, boolean isDarmani) {
        Intent intent = new Intent(GroupDetailsActivity.this, PagerActivity.class);
        if (isDarmani){
            intent.putExtra("status","11" + selectedGroup);
            startActivity(intent);
        }
        else {
            intent.putExtra("status","12" + selectedGroup);
            startActivity(intent);
        }
    }
    /**
     * Packs the code and name as "AA" + code + "BB" + name. With code 7 and name N the extra is
     * "AA7BBN", and PagerActivity shows the text after the first "BB", here "N".
     */
    @Override
    public void onCompanySelected(String name, String code) {
        Intent intent = new Intent(GroupDetailsActivity.this, PagerActivity.class);
        intent.putExtra("status","AA" + code + "BB" + name);
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // This toolbar button closes the screen rather than opening a drawer.
            case R.id.menu_drawer:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        // containsKey guards the lookup, so a launch without "daste" keeps the empty default
        // instead of a null key. A null key would make the string switch in loadGroup throw
        // NullPointerException.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("daste")){
            groupKey = getIntent().getExtras().getString("daste");
        }
        // Views must be bound before loadGroup runs, because it writes to the title, hint and
        // list.
        bindViews();
        loadGroup(groupKey);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
