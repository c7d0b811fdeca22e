/*
 * Bottom tab bar with four TabButtons that switches among home, collection, featured and my
 * fragments in one container. onViewCreated configures each button with title, icon, index and
 * this fragment as listener, then shows index 0; onTabSelected filters clicks and showFragment
 * does the swap. Fragments are created lazily on first selection, then hidden and shown rather
 * than replaced, so each keeps its state while another tab is on screen. The collection tab
 * requires App.instance.user and otherwise opens the login screen.
 */
package cn.dravato.fang.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.ui.collection.CollectionFragment;
import cn.dravato.fang.ui.featured.FeaturedFragment;
import cn.dravato.fang.ui.home.HomeFragment;
import cn.dravato.fang.ui.my.LoginActivity;
import cn.dravato.fang.ui.my.MyFragment;
import cn.dravato.fang.ui.widget.TabButton;

public class TabsFragment extends BaseFragment implements TabButton.TabClickListener {

    private TabButton tabHome;

    private TabButton tabCollection;

    private TabButton tabFeatured;

    private TabButton tabMy;

    private HomeFragment homeFragment;

    private CollectionFragment collectionFragment;

    private FeaturedFragment featuredFragment;

    private MyFragment myFragment;
    /**
     * Index of the tab on screen; starts at 0 to match the showFragment(0) call in onViewCreated.
     */
    private int currentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        tabHome = (TabButton) view.findViewById(R.id.tab_home);

        tabCollection = (TabButton) view.findViewById(R.id.tab_collection);


        tabFeatured = (TabButton) view.findViewById(R.id.tab_featured);

        tabMy = (TabButton) view.findViewById(R.id.tab_my);

        tabHome.setTitle(R.string.tab_home);
        tabHome.setDrawable(R.drawable.tab_home_selector);
        // Indices 0 to 3 tie each button to its case in showFragment.
        tabHome.setIndex(0);
        tabHome.setClickListener(this);

        tabCollection.setTitle(R.string.tab_collection);
        tabCollection.setDrawable(R.drawable.tab_fav_selector);
        tabCollection.setIndex(1);
        tabCollection.setClickListener(this);

        tabFeatured.setTitle(R.string.tab_featured);
        tabFeatured.setDrawable(R.drawable.tab_featured_selector);
        tabFeatured.setIndex(2);
        tabFeatured.setClickListener(this);

        tabMy.setTitle(R.string.tab_my);
        tabMy.setDrawable(R.drawable.tab_user_selector);
        tabMy.setIndex(3);
        tabMy.setClickListener(this);

        showFragment(0);


    }

    @Override
    public void onTabSelected(int index) {
        // Re-tapping the current tab does nothing, so its fragment is not shown again.
        if(currentIndex != index) {
            // Example: on home (0), tapping collection (1) while logged out opens LoginActivity
            // and returns before currentIndex changes, so it stays 0 and home remains shown.
            if (index == 1 && App.instance.user == null) {
                    openActivity(LoginActivity.class);
                return;
            }
            showFragment(index);
        }
        // Reached only after a permitted switch or a repeat tap, so currentIndex always names the
        // fragment on screen.
        currentIndex = index;

    }


    /**
     * Builds one transaction that shows or adds the chosen fragment and hides every other created
     * one, and sets each button's selected state to match.
     */
    private void showFragment(int idx) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The loop visits 0 to 4 but only 0 to 3 have cases, so the last pass does nothing.
        for (int i = 0; i < 5; ++i) {
            switch (i) {
                case 0:
                    if (idx == 0) {
                        // First selection creates the fragment and adds it with its index as tag;
                        // later selections only show the existing one.
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                            transaction.add(R.id.fragment_container, homeFragment, "0");
                        } else {
                            transaction.show(homeFragment);
                        }
                        tabHome.setSelected(true);
                    } else {
                        // Fragments never selected are still null and need no hiding.
                        if (homeFragment != null) {
                            transaction.hide(homeFragment);
                        }
                        tabHome.setSelected(false);
                    }
                    break;
                case 1:

                    // Example: showFragment(2) on a first visit hides home, skips the null
                    // collection and my fragments, and adds FeaturedFragment with tag "2".
                    if (1 == idx) {
                        if (collectionFragment == null) {
                            collectionFragment = new CollectionFragment();
                            transaction.add(R.id.fragment_container, collectionFragment, "1");


                        } else {
                            transaction.show(collectionFragment);
                        }
                        tabCollection.setSelected(true);
                    } else {
                        if (collectionFragment != null) {
                            transaction.hide(collectionFragment);
                        }
                        tabCollection.setSelected(false);
                    }
                    break;
                case 2:
                    if (2 == idx) {
                        if (featuredFragment == null) {
                            featuredFragment = new FeaturedFragment();
                            transaction.add(R.id.fragment_container, featuredFragment, "2");


                        } else {
                            transaction.show(featuredFragment);
                        }
                        tabFeatured.setSelected(true);
                    } else {
                        if (featuredFragment != null) {
                            transaction.hide(featuredFragment);
                        }
                        tabFeatured.setSelected(false);
                    }
                    break;

                case 3:
                    if (3 == idx) {
                        if (myFragment == null) {
                            myFragment = new MyFragment();
                            transaction.add(R.id.fragment_container, myFragment, "3");


                        } else {
                            transaction.show(myFragment);
                        }
                        tabMy.setSelected(true);
                    } else {
                        if (myFragment != null) {
                            transaction.hide(myFragment);
                        }
                        tabMy.setSelected(false);
                    }
                    break;
            }
        }
       // Allows state loss so a tab switch after the host saved its state does not throw; that
       // change may then be lost on recreation.
       transaction.commitAllowingStateLoss();
    }



}
