/*
 * Shows one photo from a list in a fixed 235dp-high image. newInstance puts the list, the index
 * and a title into the arguments. onCreate reads the list and the index back, and onCreateView
 * loads the photo at that index. Tapping the photo opens the full-screen gallery through
 * PhotoClickListener. The title is stored in the arguments but is not read back here.
 */
package cn.dravato.fang.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.bean.Photo;
import cn.dravato.fang.ui.BaseFragment;
import cn.dravato.fang.util.UiUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment {

    ArrayList<Photo> photos;
    int position;

    private SimpleDraweeView photoView;
    private LayoutInflater inflater;

    public static PhotoFragment newInstance(String title, List<Photo> photos, int position) {
        PhotoFragment f = new PhotoFragment();

        Bundle args = new Bundle();
        // The cast needs a List that is also Serializable; otherwise it throws ClassCastException
        // here.
        args.putSerializable("resId", (Serializable) photos);
        args.putInt("cursor", position);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The list is copied into an ArrayList so that PhotoClickListener can put it in an Intent
        // as a Serializable.
        photos = new ArrayList<>((List<Photo>) (getArguments () != null ? getArguments ().getSerializable ("resId") : null));
        // Without arguments the index falls back to 0.
        position = getArguments() != null ? getArguments().getInt("cursor") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.simple_image_fragment, container, false);

        photoView = (SimpleDraweeView) rootView.findViewById(R.id.imageView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
        // A fixed 235dp is converted to pixels for the current screen, e.g. 470 px at a density of
        // 2.0.
        layoutParams.height = UiUtils.dpToPx(App.instance, 235.0F);
        // position must be a valid index into photos, or get throws.
        photoView.setImageURI(Uri.parse(photos.get(position).photoAddr));
        photoView.setOnClickListener(new PhotoClickListener(this));
        return rootView;
    }
}
