/*
 * Supplies ViewPager pages, one SliderFragment per Slider entry, and hands each fragment this
 * adapter as its company-selection callback. A fragment's selection arrives in onCompanySelected,
 * which passes the code and name on to the SliderClickListener given in setSliders. Until
 * setSliders is called the pager has no pages.
 */
package app.order.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ir.peltalio.peltalio.entity.Slider;

import java.util.List;

import app.product.ui.SliderFragment;

public class SliderPagerAdapter extends FragmentPagerAdapter implements SliderFragment.OnCompanySelectedListener  {

    private List<Slider> sliders;

    private SliderClickListener listener;

    @Override
    public void onCompanySelected(int code, String name) {

        // Selections that arrive with no listener set are dropped.
        if(listener != null)
            listener.onItemClick(code, name);
    }
    /**
     * Replaces both the data and the click target together, then calls notifyDataSetChanged().
     */
    public void setSliders(List<Slider> sliders, SliderClickListener listener) {
        this.sliders = sliders;
        this.listener = listener;
        notifyDataSetChanged();
    }
    public interface SliderClickListener
    {
        void onItemClick(int companyCode, String companyName);
    }

    public SliderPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // With sliders still null the count is 0, so getItem is not asked for pages before
        // setSliders.
        return sliders == null ? 0: sliders.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is created for each page the pager asks for, each sharing this adapter as
        // its listener.
        return SliderFragment.newInstance(this.sliders.get(position), this);
    }


}
