/*
 * Shows one slider image and reports taps on it as a company selection. newInstance stores the
 * slider as a parcelable argument and puts the listener in a static field, so the latest call sets
 * the listener for every instance. onCreateView reads the slider back and loads its picture
 * through Glide with full disk caching. A tap looks up the company by the slider's company code
 * and passes on the code and company name. Taps are skipped for code 0 and for codes with no
 * stored company.
 */
package app.product.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.db.CompanyDao;
import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.Company;
import ir.peltalio.peltalio.entity.Slider;

public class SliderFragment extends Fragment {

    private Slider slider;
    private static OnCompanySelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            slider = getArguments().getParcelable("slider");
        }
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        final ImageView imageView = view.findViewById(R.id.fragment_slider_imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A company code of 0 makes the tap do nothing.
                if (slider.getCmpCode() == 0) {
                    return;
                }
                if (listener != null) {
                    // The lookup takes the code as a string; when no company matches, the tap is
                    // dropped rather than reported without a name.
                    final Company company = CompanyDao.getInstance(getActivity()).getByCode(String.valueOf(slider.getCmpCode()));
                    if (company == null) {
                        return;
                    }
                    listener.onCompanySelected(slider.getCmpCode(), company.getCompanyName());
                }
            }
        });

        Glide.with(this)
                .load("https://cdn.shop.example/slider/" + slider.getPicture())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        return view;
    }

    public static Fragment newInstance(Slider slider, OnCompanySelectedListener listener) {
        Fragment fragment = new SliderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("slider", slider);
        fragment.setArguments(bundle);
        // Stored statically, so it replaces the listener of every existing SliderFragment.
        SliderFragment.listener = listener;
        return fragment;
    }

    public interface OnCompanySelectedListener {
        void onCompanySelected(int code, String name);
    }
}
