/*
 * Opens ViewPagerActivity at the photo this fragment shows. It passes the fragment's whole photo
 * list, an ArrayList and so a Serializable extra, together with its index, so the pager starts on
 * the same photo.
 */
package cn.dravato.fang.ui.home;

import android.content.Intent;
import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    final PhotoFragment fragment;

    PhotoClickListener(PhotoFragment photoFragment) {
        this.fragment = photoFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ViewPagerActivity.class);
        intent.putExtra("position", fragment.position);
        intent.putExtra("photos", fragment.photos);
        fragment.activity.startActivity(intent);
    }
}
