/*
 * Dialog fragment that shows one image, loaded by Glide from a URL passed in its arguments.
 * newInstance stores the URL and a name in the arguments bundle. onCreate reads them back and
 * applies the no-title dialog style, and onViewCreated loads the URL into the image view.
 */
package app.product.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import ir.peltalio.peltalio.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Dialog that shows a single image.
 * Use the {@link FullImageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FullImageFragment extends DialogFragment {


  /**
   * These bundle keys are shared by newInstance and onCreate; changing only one side would leave
   * imageUrl null.
   */
  private static final String ARG_IMAGE_URL = "param1";
  private static final String ARG_IMAGE_NAME = "param2";

  private String imageUrl;
  private String imageName;


  public FullImageFragment() {
    // Required empty public constructor
  }


  public static FullImageFragment newInstance(String imageUrl, String imageName) {
    FullImageFragment fragment = new FullImageFragment();
    Bundle args = new Bundle();
    args.putString(ARG_IMAGE_URL, imageUrl);
    args.putString(ARG_IMAGE_NAME, imageName);
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ImageView fullImageView = view.findViewById(R.id.fullImageView);
    // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so
    // reopening the same image does not fetch it again.
    Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(fullImageView);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle has to run before the dialog is created, which is why it is called in onCreate
    // rather than later.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogTheme);
    // Without arguments, imageUrl stays null and Glide is given null to load.
    if (getArguments() != null) {
      imageUrl = getArguments().getString(ARG_IMAGE_URL);
      imageName = getArguments().getString(ARG_IMAGE_NAME);

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_full_image, container, false);
  }

}
