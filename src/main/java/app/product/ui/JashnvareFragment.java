package app.product.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.entity.JashnvareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link JashnvareFragment.OnFragmentInteractionListener} interface.
 * Use the {@link JashnvareFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JashnvareFragment extends Fragment {

  List<JashnvareEntity> jashnvareEntities;

  private OnFragmentInteractionListener listener;

  public JashnvareFragment() {
    // Required empty public constructor
  }

  public static JashnvareFragment newInstance(List<JashnvareEntity> entities) {
    JashnvareFragment fragment = new JashnvareFragment();
    Bundle args = new Bundle();
    // The cast requires entities to be an ArrayList of Parcelable entities. Any other List
    // implementation throws ClassCastException.
    args.putParcelableArrayList("jashnvareEntity", (ArrayList<? extends Parcelable>) entities);
    fragment.setArguments(args);
    return fragment;
  }
  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared on detach so the fragment holds no reference to an activity it has left.
    listener = null;

  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      listener = (OnFragmentInteractionListener) activity;
    } catch (ClassCastException e) {
      // Rethrown with a message naming the host activity, which must implement the listener
      // interface.
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // This stays null if the fragment was created without newInstance.
      jashnvareEntities = getArguments().getParcelableArrayList("jashnvareEntity");

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_jashnvare, container, false);
  }


  public interface OnFragmentInteractionListener {


  }
}
