/*
 * Shows the details of one house, identified by the "_id" intent extra, and lets the user
 * favorite, like, share, book a viewing, call or open navigation. onCreate binds the views, starts
 * loadHouse and registers the share receiver. fillHouseInfo reads the house field, so house must
 * be set before it runs. Every network action goes through a TaskRunner with a callable and a
 * callback built around this activity. The broadcast receiver and callbacks report back through
 * package-visible methods such as onShareSuccess, appointHouse and sendResultBroadcast. Click
 * handlers check that house is not null, because it stays null until loading finishes.
 */
package cn.dravato.fang.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.bean.HouseInfo;
import cn.dravato.fang.bean.Photo;
import cn.dravato.fang.cache.ScreenSize;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseFragmentActivity;
import cn.dravato.fang.ui.my.LoginActivity;
import cn.dravato.fang.ui.widget.ConfirmDialog;
import cn.dravato.fang.util.BidUtil;
import cn.dravato.fang.util.ShareHelper;
import cn.dravato.fang.util.StringUtils;
import cn.dravato.fang.util.UiUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

public class HouseInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set to -1 when the extra is missing. onCreate then finishes at once without binding any
     * views.
     */
    long houseId;
    HouseInfo house;
    TextView buildNameView, priceView, perPriceView, floorView, layoutView, areaView, fitmentView;

    ViewPager photoPager;
    WebView webView;
    RecyclerView similarList;
    HouseSimiAdapter similarAdapter;
    TextView photoIndicator;
    LinearLayout tagContainer;
    TextView appointTv;
    ImageView appointIv;
    View zoneCommission;
    View soldMark;

    TextView likeCountView;
    TextView favCountView;
    TextView shareCountView;

    /**
     * Only the values "home" and "collection" cause sendResultBroadcast to notify the list pages.
     */
    String from;

    ConfirmDialog appointDialog;

    /**
     * Stays -1 until the time-choice dialog opens. It is then set to 0 to match the preselected
     * first item.
     */
    int selectedAppointIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info);
        houseId = getIntent().getLongExtra("_id", -1);
        if (houseId == -1) {
            finish();
        } else {
            from = getIntent().getStringExtra("_from");

            findViewById(R.id.title_left_bar).setOnClickListener(this);
            buildNameView = (TextView) findViewById(R.id.build_name);
            priceView = (TextView) findViewById(R.id.house_price);
            perPriceView = (TextView) findViewById(R.id.build_per_price);
            floorView = (TextView) findViewById(R.id.house_floor);
            layoutView = (TextView) findViewById(R.id.house_layout);
            areaView = (TextView) findViewById(R.id.house_area);
            fitmentView = (TextView) findViewById(R.id.house_fitment);
            tagContainer = (LinearLayout) findViewById(R.id.house_tag);
            photoPager = (ViewPager)findViewById(R.id.house_img_pager);
            webView = (WebView) findViewById(R.id.webview);
            webView.setHorizontalScrollBarEnabled(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setSupportZoom(false);
            similarList = (RecyclerView)findViewById(R.id.simi_list);
            LinearLayoutManager layoutManager =new LinearLayoutManager(this);
            // Similar houses scroll sideways in a single row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            similarList.setLayoutManager(layoutManager);
            findViewById(R.id.fav_count_ll).setOnClickListener(this);
            findViewById(R.id.like_count_ll).setOnClickListener(this);
            findViewById(R.id.share_count_ll).setOnClickListener(this);
            findViewById(R.id.call_jfyf).setOnClickListener(this);
            appointTv = (TextView)findViewById(R.id.appoint_house_tv);
            appointIv = (ImageView) findViewById(R.id.appoint_house_iv);
            photoIndicator = (TextView) findViewById(R.id.img_pager_indicator);
            findViewById(R.id.navigation).setOnClickListener(this);
            zoneCommission = findViewById(R.id.zone_commission);
            soldMark = findViewById(R.id.sold_mark);
            likeCountView = (TextView) findViewById(R.id.like_count_tv);
            favCountView = (TextView) findViewById(R.id.fav_count_tv);
            shareCountView = (TextView) findViewById(R.id.share_count_tv);
            findViewById(R.id.title_fav_bar).setOnClickListener(this);
            findViewById(R.id.title_share_bar).setOnClickListener(this);
            // The receiver is registered after the load starts. Share results can arrive before
            // house is set, which is why onShareSuccess checks for null.
            loadHouse();
            registerShareReceiver();
        }
    }
 /**
  * Field initializers run before onCreate, so the receiver already exists when
  * registerShareReceiver runs.
  */
 private BroadcastReceiver shareReceiver = new ShareResultReceiver(this);
    /**
     * current is 1-based, so the first of five photos shows "1/5". A total of 0 hides the counter
     * and shows the empty placeholder instead.
     */
    void updatePhotoIndicator(int current, int total) {
        photoIndicator.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        if (total > 0) {
            photoIndicator.setText(current + "/" + total);
            findViewById(R.id.pager_empty).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pager_empty).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also called from onActivityResult after a login, so the page is filled again with the
     * logged-in user's state.
     */
    private void loadHouse() {
        new TaskRunner<Result<HouseInfo>>(activity)
                .execute(new HouseDetailCallable(this), new HouseDetailCallback(this), R.string.http_connecting);
    }

    /**
     * Reports which platform a share went to. It is called only from onShareSuccess.
     */
    private void reportShare(String platform) {
        new TaskRunner<Result<Integer>>(activity)
                .execute(new ReportCallable(this, platform), new ReportCallback(this), R.string.http_connecting);
    }

    /**
     * Requires house to be non-null. It may run again when the house is reloaded after login.
     * Containers such as tagContainer are cleared before they are refilled.
     */
    final void fillHouseInfo() {
        // Checks only for null. The commission row further down is hidden by the
        // StringUtils.isEmpty check instead.
        if (house.commPrice == null) {
            zoneCommission.setVisibility(View.VISIBLE);
        }
        // Status 3 marks the house as sold. onClick uses the same value to refuse a booking.
        if(house.status==3){
            soldMark.setVisibility(View.VISIBLE);
        }
        buildNameView.setText(house.title);
        priceView.setText(String.format(getResources().getString(R.string.house_price), house.totalPrice));
        perPriceView.setText(String.format(getResources().getString(R.string.house_per_price), house.avgPrice));
        // 楼层哪一层 毛坯还是精装修 几室几厅 房屋面积 朝向哪面
        floorView.setText(String.valueOf(house.floorlevel));
        layoutView.setText(house.houseType);
        areaView.setText(String.format(getResources().getString(R.string.house_area), house.area));
        fitmentView.setText(house.fitment);
        TextView towardView = (TextView) findViewById(R.id.house_toward);
        towardView.setText(house.toward);

        TextView houseCodeView = (TextView) findViewById(R.id.house_no);
        houseCodeView.setText(house.houseCode);

        // Three cases. If title and short description are both empty, the section is hidden. If
        // only the title is empty, the description is rendered as HTML. Otherwise the title is
        // wrapped in colored "#" marks before the description; a title "A" shows "#A#".
        if (StringUtils.isEmpty(house.title) && StringUtils.isEmpty(house.shortDesc)) {
            findViewById(R.id.house_desc).setVisibility(View.GONE);
        } else if (StringUtils.isEmpty(house.title)) {
            ((TextView)findViewById(R.id.house_desc)).setText(Html.fromHtml(house.shortDesc));
        } else {
            ((TextView)findViewById(R.id.house_desc)).setText(Html.fromHtml("<font color=\"#cb3467\">#" + house.title + "#</font><font color=\"#000000\">" + house.shortDesc + "</font>"));
        }

        tagContainer.removeAllViews();
        if (house.tags != null && house.tags.length > 0) {
            tagContainer.setVisibility(View.VISIBLE);
            // i counts only the non-empty tags that were added, and it picks each tag's
            // background. Tags ["a", "", "b"] get backgrounds 0 and 1.
            int i = 0;
            for (String text : house.tags) {
                if (!StringUtils.isEmpty(text)) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.house_tag, null);
                    TextView textView = (TextView) layout.findViewById(R.id.tag_text);
                    textView.setBackgroundResource(BidUtil.getPropertyIcon(i));
                    textView.setText(text);
                    tagContainer.addView(layout);
                    i++;
                    // 一共最多4个tag
                    if (i >= 4) {
                        break;
                    }
                }
            }
        } else {
            tagContainer.setVisibility(View.GONE);
        }

        if (house.photos != null && house.photos.length > 0) {

            PhotoPagerAdapter photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), Arrays.asList(house.photos));
            // Keeps up to five pages on each side of the current photo alive, so nearby photos do
            // not reload when swiped back.
            photoPager.setOffscreenPageLimit(5);
            photoPager.setAdapter(photoAdapter);
            photoPager.setPageMargin(3);

            photoPager.addOnPageChangeListener(new PhotoPageListener(this));
            // Starts at "1/N" because the pager opens on the first photo. With no photos the
            // counter and placeholder keep their layout defaults.
            updatePhotoIndicator(1, house.photos.length);

        }
        webView.loadUrl(house.descPath);


        // With no similar houses, the list and its heading tip are both hidden.
        if (house.simiHouse != null && house.simiHouse.length > 0) {
            similarAdapter = new HouseSimiAdapter(Arrays.asList(house.simiHouse), activity);
            similarList.setAdapter(similarAdapter);
        } else {
            similarList.setVisibility(View.GONE);
            findViewById(R.id.simi_list_tip).setVisibility(View.GONE);
        }

        SimpleDraweeView mapView = (SimpleDraweeView) findViewById(R.id.map);

        // The map fills the screen width minus 12dp on each side and is 200dp tall. If 12dp
        // converts to 36 px, a 1080 px screen gives a 1008 px wide image.
        final String location = buildMapUrl(String.valueOf(house.latitude), String.valueOf(house.longitude),
                ScreenSize.getScreenWidth(App.instance) - UiUtils.dpToPx(App.instance, 12.0F) * 2,
                UiUtils.dpToPx(App.instance, 200.0F));
        mapView.setImageURI(Uri.parse(location));
        mapView.setOnClickListener(this);

        if (house.isCollected) {
            findViewById(R.id.fav_iv).setSelected(true);
            findViewById(R.id.fav_iv_bg).setBackgroundResource(R.drawable.bg_oval_faved);
            findViewById(R.id.title_fav_iv).setSelected(true);
        }

        favCountView.setText(String.format(getResources().getString(R.string.fav_count), house.collectedTotal));

        if (house.isZan) {
            findViewById(R.id.like_iv).setSelected(true);
            findViewById(R.id.like_iv_bg).setBackgroundResource(R.drawable.bg_oval_liked);
        }

        likeCountView.setText(String.format(getResources().getString(R.string.like_count), house.zanNum));

        if (house.isShare) {
            findViewById(R.id.share_iv).setSelected(true);
            findViewById(R.id.share_iv_bg).setBackgroundResource(R.drawable.bg_oval_shared);
            findViewById(R.id.title_share_iv).setSelected(true);
        }
        shareCountView.setText(String.format(getResources().getString(R.string.share_count), house.shareTotal));

        // Counts which of the three rows (commission, bid, appointment) were hidden. When all
        // three are hidden, their whole block and its separator are hidden too.
        int viewHidden = 0;
        if (StringUtils.isEmpty(house.commPrice)) {
            findViewById(R.id.app_commission_tv).setVisibility(View.GONE);
            findViewById(R.id.app_commission_line).setVisibility(View.GONE);
            ++viewHidden;
        } else {
            TextView textView = (TextView) findViewById(R.id.app_commission_tv);
            textView.setText(String.format(getResources().getString(R.string.commission), house.commPrice));
            // OR-ing in the strike-through flag keeps the flags the paint already had.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (house.bidTotal == 0) {
            findViewById(R.id.app_bid_tv).setVisibility(View.GONE);
            findViewById(R.id.app_bid_line).setVisibility(View.GONE);
            ++viewHidden;
        } else {
            TextView textView = (TextView) findViewById(R.id.app_bid_tv);
            textView.setText(String.format(getResources().getString(R.string.bid), house.bidTotal));
        }

        if (house.appointTotal == 0) {
            findViewById(R.id.app_count_tv).setVisibility(View.GONE);
            ++viewHidden;
        } else {
            TextView textView = (TextView) findViewById(R.id.app_count_tv);
            textView.setText(String.format(getResources().getString(R.string.appoint), house.appointTotal));
        }
        if (viewHidden == 3) {
            findViewById(R.id.line_bid).setVisibility(View.GONE);
            findViewById(R.id.commission_ll).setVisibility(View.GONE);
        }
        // An already booked house gets no click listener on the booking row, and onClick also
        // returns early for it.
        if(house.isAppointed){
            appointTv.setTextColor(getResources().getColor(R.color.white));
            appointTv.setText(R.string.had_appointed);
            appointIv.setSelected(true);
        }else{
            findViewById(R.id.appoint_house_ll).setOnClickListener(this);
        }

        ((TextView)findViewById(R.id.title_middle_bar)).setText(house.buildName);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.title_left_bar == viewId) {
            finish();
        } else if (R.id.fav_count_ll == viewId || R.id.title_fav_bar == viewId) {
            // Favoriting needs a logged-in user. Without one, the login screen opens and no toggle
            // is sent.
            if (App.instance.user == null) {
                openActivity(LoginActivity.class, false);
            } else {
                collectHouse();
            }
        } else if (R.id.like_count_ll == viewId) {
            // A like is sent only once. It is ignored before loading and after the house is
            // already liked.
            if (house != null && !house.isZan) {
                likeHouse();
            }
        } else if (R.id.share_count_ll == viewId || R.id.title_share_bar == viewId) {
            if (house != null) {
                ShareHelper shareHelper = new ShareHelper();

                shareHelper.showShare(activity, house.buildName + "-" + house.title,
                        house.shortDesc, house.mainPhoto, house.sharePath, houseId);
            }
        } else if (R.id.call_jfyf == viewId) {
            try {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The catch covers devices with no app that handles it.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(R.id.appoint_house_ll==viewId){
            if(house==null||house.isAppointed) return;
            if(house.status==3){
                Toast.makeText(activity,"此房已经出售!",Toast.LENGTH_SHORT).show();
                return;
            }
            if(App.instance.user==null){
                // Request code 86 matches onActivityResult, which reloads the house after a
                // successful login.
                LoginActivity.start(activity, 86);
                return;
            }
            // When booking times exist, a single-choice dialog lists them with the first one
            // preselected. Otherwise a plain confirm dialog is used. Any earlier confirm dialog is
            // dismissed first, so only one is showing.
            if(house.appointTimeList!=null&&house.appointTimeList.length!=0){
                String[] appointTimes = new String[house.appointTimeList.length];
                for(int i=0; i<house.appointTimeList.length; ++i){
                    appointTimes[i] = house.appointTimeList[i].appointTime;
                }
                selectedAppointIndex = 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("请选择预约时间")
                        .setSingleChoiceItems(appointTimes, 0, new HouseInfoChoiceListener(this))
                        .setPositiveButton("确定", new AppointConfirmListener(this))
                        .setNegativeButton("取消", new EmptyDialogListener(this))
                        .create()
                        .show();
            }else{
                if(appointDialog!=null){
                    appointDialog.dismiss();
                }
                appointDialog = new ConfirmDialog(activity, R.string.appoint_tip,
                        "确定要约看" + house.houseCode + "吗？", R.string.dialog_cancel,
                        R.string.dialog_ok, new DismissDialogListener(this));
                appointDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        } else if(R.id.navigation==viewId){
            if (house != null) {
                NavigationActivity.start(activity, house.latitude, house.longitude, house.buildName);
            }
        }
    }

    private void likeHouse() {
        new TaskRunner<Result<Integer>>(activity)
                .execute(new LikeHouseCallable(this), new LikeActivityCallback(this), R.string.http_connecting);
    }

    final void appointHouse(String appointId) {
        new TaskRunner<Result<Integer>>(activity)
                .execute(new AppointHouseCallable(this, appointId), new AppointCallback(this), R.string.http_connecting);
    }

    private void collectHouse() {
        new TaskRunner<Result<Integer>>(activity)
                .execute(new FavoriteToggleCallable(this), new FavoriteActivityCallback(this), R.string.http_connecting);
    }

    /**
     * Builds an AMap static-map request centered on the house with one marker. The location and
     * the marker are written longitude first. Latitude "30.1", longitude "120.2" and size 1008x600
     * give "location=120.2,30.1", "size=1008*600" and "markers=mid,,A:120.2,30.1".
     */
    public static String buildMapUrl(String lat, String lon, int widthPx, int heightPx) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://restapi.amap.com/v3/staticmap")
                .append("?scale=1&location=").append(lon).append(",").append(lat)
                .append("&zoom=17").append("&size=").append(widthPx).append("*").append(heightPx)
                .append("&markers=mid,,A:").append(lon).append(",").append(lat).append("&")
                .append("key=")
                .append("YOUR_AMAP_KEY");
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful result from the login started with code 86. The "true".equals
        // check treats a missing "_login" extra as no login.
        if (Activity.RESULT_OK == resultCode && 86 == requestCode) {
            // reload after login
            if ("true".equals(data.getStringExtra("_login"))) {
                loadHouse();
            }
        }
    }

    /**
     * Reads house, so it must run after loading. The broadcast carries the current like and
     * favorite state, and collectionChanged tells the receivers whether the favorite state was
     * toggled.
     */
    void sendResultBroadcast(boolean collectionChanged) {
        // notify the list pages that this house changed
        if("home".equals(from)||"collection".equals(from)){
            Intent intent = new Intent("house_info_change");
            intent.putExtra("_id", houseId);
            intent.putExtra("_like", house.isZan);
            intent.putExtra("_collected", house.isCollected);
            intent.putExtra("_collection", collectionChanged);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /**
     * Registered in onCreate only when an id was given, and unregistered in onDestroy.
     */
    private void registerShareReceiver() {
        IntentFilter filter = new IntentFilter("cn.dravato.info.share");
        LocalBroadcastManager.getInstance(activity).registerReceiver(shareReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterShareReceiver();
    }
    private void unregisterShareReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(shareReceiver);
    }

    /**
     * reportShare runs before the null check, so the report is sent even if the house has not
     * loaded. The local count and icons are updated without waiting for the server reply.
     */
    final void onShareSuccess(String platform) {
        reportShare(platform);
        if (house != null) {
            house.isShare = true;
            ++house.shareTotal;
            findViewById(R.id.share_iv).setSelected(true);
            findViewById(R.id.title_share_iv).setSelected(true);
            findViewById(R.id.share_iv_bg).setBackgroundResource(R.drawable.bg_oval_shared);
            shareCountView.setText(String.format(getResources().getString(R.string.share_count), house.shareTotal));
        }
    }
    /**
     * Uses the same "_id" and "_from" extra keys that onCreate reads.
     */
    public static void start(Activity activity, long houseId, String from) {
        Intent intent = new Intent(activity, HouseInfoActivity.class);
        intent.putExtra("_id", houseId);
        intent.putExtra("_from", from);
        activity.startActivity(intent);
    }
    /**
     * Created only inside fillHouseInfo, so house is set when getItem reads house.buildName. Each
     * PhotoFragment receives the whole photo list and its own position.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        private List<Photo> photos;
        public PhotoPagerAdapter(FragmentManager fm, List<Photo> photos) {
            super(fm);
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoFragment.newInstance(house.buildName, photos, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
