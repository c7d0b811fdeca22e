/*
 * Full-screen pager over a photo list received in the intent, opened at the given position. Each
 * page is a PhotoView built by PhotoPagerAdapter. The pager's locked flag is saved in
 * onSaveInstanceState and restored in onCreate, so a locked pager stays locked across recreation.
 * On KitKat and later the window uses sticky immersive mode.
 */
package cn.dravato.fang.ui.home;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.Photo;
import cn.dravato.fang.ui.widget.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

@SuppressWarnings("all")
public class ViewPagerActivity extends Activity {
    private ViewPager viewPager;
    private int position;
    private ArrayList<Photo> photos;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        setContentView(viewPager);
        // The activity closes at once without a photo list, and the return stops the use of the
        // null list below.
        photos = (ArrayList<Photo>) getIntent().getSerializableExtra("photos");
        if(null==photos){
            finish();
            return;
        }
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(photos);
        viewPager.setAdapter(adapter);
        if(null != getIntent()){
            // Defaults to 0 when no position extra is given.
            position = getIntent().getIntExtra("position",0);
            viewPager.setCurrentItem(position);
        }
        if (savedInstanceState != null) {
            // Restores the flag that onSaveInstanceState wrote; it defaults to unlocked.
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode hides the bars; a swipe shows them for a short time only.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The flag is saved only when the pager is a HackyViewPager, the only type that has it.
     */
    private boolean isLockable() {
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (isLockable()) {
            outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Creates one PhotoView per page and uses that view as the page's key, so isViewFromObject is
     * a plain identity check and destroyItem removes the same view.
     */
    static class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<Photo> photos;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiatePhotoView(container, position);
        }

        public PhotoPagerAdapter(ArrayList<Photo> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        public View instantiatePhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setImageURI(Uri.parse(photos.get(position).photoAddr));
            // The view must be added to the container here; the pager does not add the returned
            // object itself.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
