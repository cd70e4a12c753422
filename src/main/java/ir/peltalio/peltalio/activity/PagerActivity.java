/*
 * Hosts a three-tab pager of archive, basket and product-list fragments behind one toolbar and a
 * side drawer. The "status" extra drives the screen: setupViews turns its prefix into the title
 * and picks the opening tab from it, and TabsAdapter hands it to the product-list fragment.
 * Whenever a page scroll changes state the adapter is notified, and its getItemPosition makes each
 * existing fragment refresh itself. Drawer items switch tabs or open other screens, and the
 * product list can jump to the basket through onFilterToggle.
 */
package ir.peltalio.peltalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import app.product.ui.ArchiveFragment;
import app.product.ui.BasketFragment;
import app.product.ui.ProductListFragment;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.application.Application;

import locale.LocaleHelper;

public class PagerActivity extends FragmentActivity implements View.OnClickListener , ProductListFragment.FilterToggleListener {
    private ViewPager viewPager;
    private TabsAdapter adapter;
    private PagerSlidingTabStrip tabStrip;
    private DrawerLayout drawerLayout;
    private ImageView menuButton;
    private TextView titleText;
    /**
     * Stays empty when the intent has no "status" extra. That falls through to the all-products
     * title and opens the product-list tab.
     */
    private String status = "";

    void setupHook(){
    }

    void setupViews(){
        titleText = findViewById(R.id.activity_group_details_title);
        // The checks run in this order and the first match wins. "11" and "12" carry a group name
        // after the prefix, "AA" and "13" carry a name after the first "BB", and "1" and "4" must
        // match exactly.
        if (status.startsWith("11")){//goroh darmani
            titleText.setText(status.substring(2,status.length()));
        }
        else if (status.startsWith("17")){
            titleText.setText("دندانپزشکی");
        }
        else if (status.startsWith("16")){
            titleText.setText("لیست مورد علاقه من");
        }
        else if (status.startsWith("12")){
            titleText.setText(status.substring(2,status.length()));//goroh gheyre darmani
        }
        else if (status.startsWith("AA")){
            // indexOf returns the start of "BB", so adding 2 skips the marker. For "AA7BBN" it
            // finds 3, start becomes 5, and the title is "N".
            int start = status.indexOf("BB") + 2;
            String title = status.substring(start,status.length());
            titleText.setText(title);
        }
        else if (status.startsWith("13")){
            int start = status.indexOf("BB") + 2;
            String title = status.substring(start,status.length());
            titleText.setText(title);
        }
        else if (status.equals("1")){
            titleText.setText("فروش ویژه");
        }
        else if (status.equals("4")){
            titleText.setText(getResources().getString(R.string.imported_items));
        }
        else titleText.setText("لیست همه محصولات");
        menuButton = findViewById(R.id.menu_drawer);
        menuButton.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawer);
        viewPager = findViewById(R.id.pager);
        // FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem only
        // runs for a position that has no fragment yet.
        adapter = new TabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Tab indexes follow getItem: 0 is the archive, 1 the basket and 2 the product list.
        // Status "2" opens the archive and "3" the basket; everything else, including the empty
        // default, opens the product list.
        if (status != null) {
            if (status.equals("2")) {
                viewPager.setCurrentItem(0);
            } else if (status.equals("3")) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(2);
            }
        }
        else viewPager.setCurrentItem(2);
        tabStrip = findViewById(R.id.slidingTab);
        // setShouldExpand spreads the three tabs over the full width, and setViewPager links the
        // strip to the pager so tab taps and swipes stay in step.
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorHeight(8);
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }
            @Override
            public void onPageSelected(int i) {

            }

            // Each scroll-state change notifies the adapter, which makes ViewPager ask
            // getItemPosition about every live fragment. That call is where the fragments reload
            // their data.
            @Override
            public void onPageScrollStateChanged(int i) {
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.menu_new_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_archive_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_jari_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_archive_factor).setOnClickListener(this);
        findViewById(R.id.menu_mali_gozaresh_kharid).setOnClickListener(this);
        findViewById(R.id.menu_mali_gozaresh_check).setOnClickListener(this);
        findViewById(R.id.menu_update).setOnClickListener(this);
        findViewById(R.id.menu_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both image views open BasketActivity with no extras.
            case R.id.imageView:
            case R.id.imageView2:
                startActivity(new Intent(this, BasketActivity.class));
                break;
            //Drawer
            case R.id.menu_new_sefaresh:
                viewPager.setCurrentItem(2);
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_archive_sefaresh:
                viewPager.setCurrentItem(0);
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_jari_sefaresh:
                viewPager.setCurrentItem(1);
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_archive_factor:
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            case R.id.menu_drawer:
                onBackPressed();
                break;
            case R.id.menu_exit:
                // Logs out, then starts the sign-in screen with NEW_TASK and CLEAR_TASK. This
                // drops the existing back stack, so back cannot return here.
                Application.logout();
                startActivity(new Intent(this, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("status")){
            status = getIntent().getStringExtra("status");
        }
        setupViews();
        setupHook();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onFilterToggle() {
        viewPager.setCurrentItem(1);
    }

    /**
     * Creates one fragment per tab on demand and keeps the last instance of each in a field.
     * titles holds three empty strings, so the count is 3 and the tab labels are blank.
     */
    class TabsAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"", "", ""};
        ProductListFragment newOrdersFragment;
        BasketFragment currentOrdersFragment;
        ArchiveFragment archivedOrdersFragment;

        public TabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Each try casts the fragment to one type. A mismatch throws ClassCastException, which is
         * swallowed, so only the refresh that matches the real type runs. Returning the default
         * POSITION_UNCHANGED keeps the same fragments instead of recreating them.
         */
        @Override
        public int getItemPosition(Object object) {
            try {
                ProductListFragment newOrdersFragment = (ProductListFragment) object;
                if (newOrdersFragment != null) {
                    newOrdersFragment.refreshSummary();
                }
            }catch (Exception e){

            }try {
                BasketFragment currentOrdersFragment = (BasketFragment) object;
                if (currentOrdersFragment != null) {
                    currentOrdersFragment.reloadBasket();
                }
            }catch (Exception e){

            }try {
                ArchiveFragment archivedOrdersFragment = (ArchiveFragment) object;
                if (archivedOrdersFragment != null) {
                    archivedOrdersFragment.reloadArchive();
                }
            }catch (Exception e){

            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    archivedOrdersFragment = ArchiveFragment.newInstance();
                    return archivedOrdersFragment;

                case 1:
                    currentOrdersFragment = BasketFragment.newInstance();
                    return currentOrdersFragment;

                // The product list receives the activity's status under the same "status" key as
                // its argument.
                case 2:
                    Bundle args = new Bundle();
                    args.putString("status",status);
                    newOrdersFragment = ProductListFragment.newInstance();
                    newOrdersFragment.setArguments(args);
                    return newOrdersFragment;

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
