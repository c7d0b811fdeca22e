/*
 * Shows a full-screen walkthrough of image slides in a ViewPager, with skip, next and done buttons
 * that open the main screen. GuidePagerAdapter builds one GuideSlideFragment for each drawable in
 * resIds. GuidePageListener reads pageCount and indicator from this activity to move the dots and
 * to swap next for done on the last slide. The dot indicator is created only when there is more
 * than one slide. Enter or gamepad button A works the same way as next and done.
 */
package cn.dravato.fang.ui.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseFragmentActivity;
import cn.dravato.fang.ui.MainActivity;

//新手引导
public class GuideActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager pager;
    /**
     * The length of this array sets the slide count: four here, so pageCount becomes 4.
     */
    int[] resIds = new int[]{R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    /**
     * Stays null when there is a single slide. GuidePageListener reads it only when pageCount is
     * above 1.
     */
    PageIndicator indicator;
    /**
     * Package-visible because GuidePageListener reads it to find the last page and to decide
     * whether the indicator exists.
     */
    int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        findViewById(R.id.skip).setOnClickListener(this);
        ImageView nextButton = (ImageView)findViewById(R.id.next);
        ImageView doneButton = (ImageView)findViewById(R.id.done);
        nextButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), resIds));
        pager.addOnPageChangeListener(new GuidePageListener(this, nextButton, doneButton));

        pageCount = resIds.length;
        // With one slide the done button is shown at once and no indicator is built. No page
        // change ever happens to reveal done.
        if (pageCount == 1) {
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            initIndicator();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.next == id) {
            // GuidePageListener hides next on the last slide, so this only advances within range.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (R.id.done == id) {
            skipToMain();
        } else if (R.id.skip == id) {
            skipToMain();
        }
    }

    /**
     * The indicator's view must be attached and created before setCount, because setCount adds
     * dots to that view using the context it stored.
     */
    private void initIndicator() {
        if (indicator == null) {
            indicator = new DefaultIndicator();
        }
        FrameLayout indicatorContainer = (FrameLayout) findViewById(R.id.indicator_container);
        indicatorContainer.addView(indicator.createView(this));
        indicator.setCount(pageCount);
    }

    private void navigateToMain() {
        openActivity(MainActivity.class, true);
    }

    public void skipToMain() {
        navigateToMain();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keys handled here leave flag false, so they are reported as not consumed. Every
        // other key goes to the superclass.
        boolean flag = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_ENTER:
                ViewPager vp = (ViewPager) findViewById(R.id.view_pager);
                // For example, with 4 slides, pressing Enter on page 3 (which equals 4 - 1) opens
                // the main screen. On page 1 it moves to page 2.
                if (vp.getCurrentItem() == vp.getAdapter().getCount() - 1) {
                    skipToMain();
                } else {
                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                }
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }

        return flag;
    }

    /**
     * FragmentStatePagerAdapter keeps the state of slides that have left the screen rather than
     * their fragments. getItem builds a fresh GuideSlideFragment from the resource at that
     * position.
     */
    private class GuidePagerAdapter extends FragmentStatePagerAdapter {

        int[] resIds;
        public GuidePagerAdapter(FragmentManager fm, int[] resIds) {
            super(fm);
            this.resIds = resIds;
        }

        @Override
        public int getCount() {
            return resIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            return GuideSlideFragment.newInstance(resIds[position]);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
