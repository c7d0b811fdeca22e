/*
 * Shows one guide slide image. newInstance stores the drawable id in the fragment arguments, and
 * onCreate reads it back, so a fragment recreated from saved state gets the same image. The layout
 * is inflated in onCreateView, and onViewCreated puts the stored image into its ImageView. Any
 * exception thrown while setting the image is caught and ignored.
 */
package cn.dravato.fang.ui.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseFragment;

public class GuideSlideFragment extends BaseFragment {

    private static final String KEY_IMAGE_RES_ID = "layoutResId";
    private int imageResId;

    /**
     * Passing the id through arguments rather than a constructor lets the fragment manager rebuild
     * the fragment with its image after a restore.
     */
    public static GuideSlideFragment newInstance(int imageResId) {

        Bundle args = new Bundle();
        GuideSlideFragment fragment = new GuideSlideFragment();
        args.putInt(KEY_IMAGE_RES_ID, imageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments imageResId stays 0, which is not a valid resource id.
        if (getArguments() != null && getArguments().containsKey(KEY_IMAGE_RES_ID)) {
            imageResId = getArguments().getInt(KEY_IMAGE_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_guide_slide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // If the lookup or setImageResource throws, the slide stays without an image and no error
        // reaches the pager.
        try{
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide);
            imageView.setImageResource(imageResId);
        }catch (Exception e){
        }
    }
}
