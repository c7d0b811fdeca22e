/*
 * Binds an ArrayList of House to RecyclerView rows built from one item layout. Each bind fills a
 * row's views from its House and stores that House as the tag on the row, the like area and the
 * favorite area. Shared listeners read the House back from those tags. Binding also writes
 * house.tomorrow, which the row click reads to decide whether to open HouseInfoActivity. Because
 * the list is held by reference, a callback that changes a House only needs notifyDataSetChanged.
 */
package cn.dravato.fang.ui.home;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.util.BidUtil;
import cn.dravato.fang.util.DistanceFormatter;
import cn.dravato.fang.util.StringUtils;
import cn.dravato.fang.util.UiUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class HouseListAdapter extends RecyclerView.Adapter
    implements View.OnClickListener {
  /**
   * This is the caller's own list. Item count and binding read it live, so changes made elsewhere
   * show after a notify call.
   */
  ArrayList<House> houses;
  Activity activity;
  
  /**
   * One listener instance per action serves every row; the House is taken from the clicked view's
   * tag, not held in the listener.
   */
  View.OnClickListener likeListener = new LikeClickListener(this);
  View.OnClickListener favoriteListener = new FavoriteClickListener(this);
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return inflateViewHolder(viewGroup, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindViewHolder((HouseViewHolder) viewHolder, position);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    releaseViewHolder((HouseViewHolder) holder);
  }
  
  public static class HouseViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView photo;
    TextView titleView;
    TextView infoView;
    TextView distanceView;
    TextView priceView;
    TextView descView;
    ImageView likeIcon;
    ImageView favIcon;
    TextView likeCountView;
    TextView favCountView;
   
    TextView labelView;
    TextView countdownView;
    
    ImageView soldMark;
    ImageView commissionMark;
    
    View likeLayout;
    View favLayout;
    
    LinearLayout tagLayout;
    
    
    /**
     * Finds every subview once when the holder is made, so binding does no lookups.
     */
    public HouseViewHolder(View itemView) {
      super(itemView);  
      photo = (SimpleDraweeView) itemView.findViewById(R.id.main_photo);
      titleView = (TextView) itemView.findViewById(R.id.house_title);
      infoView = (TextView) itemView.findViewById(R.id.house_info);
      distanceView = (TextView) itemView.findViewById(R.id.house_distance);
      priceView = (TextView) itemView.findViewById(R.id.house_price);
      descView = (TextView) itemView.findViewById(R.id.house_desc);
      likeIcon = (ImageView) itemView.findViewById(R.id.like_count_ico);
      favIcon = (ImageView) itemView.findViewById(R.id.fav_count_ico);
      labelView = (TextView) itemView.findViewById(R.id.house_label);
      countdownView = (TextView) itemView.findViewById(R.id.house_countdown);
      favLayout = itemView.findViewById(R.id.fav_layout);
      favCountView = (TextView) itemView.findViewById(R.id.fav_count);
      likeLayout = itemView.findViewById(R.id.like_layout);
      likeCountView = (TextView) itemView.findViewById(R.id.like_count);
      soldMark = (ImageView) itemView.findViewById(R.id.sold_mark);
      commissionMark = (ImageView) itemView.findViewById(R.id.zone_commission);
      tagLayout = (LinearLayout) itemView.findViewById(R.id.house_tag);
    }
  }
  
  public HouseListAdapter(ArrayList<House> list, Activity ctx) {
    houses = list;
    this.activity = ctx;
  }
  
  public HouseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.home_house_item, parent, false);
    return new HouseViewHolder(view);
  }
  
  public void releaseViewHolder(HouseViewHolder holder) {
    if (holder.photo.getController() != null) {
    }
    if (holder.photo.getTopLevelDrawable() != null) {
    }
  }
  
  public void bindViewHolder(HouseViewHolder holder, int position) {
    House house = houses.get(position);
    holder.titleView.setText(house.buildName + "   " + house.area + "㎡");
    holder.infoView.setText(house.secName);
    holder.priceView.setText(house.totalPrice);
    
    RelativeLayout.LayoutParams lp = 
        (RelativeLayout.LayoutParams) holder.photo.getLayoutParams();
    lp.height = UiUtils.dpToPx(App.instance, 200);
    holder.photo.setImageURI(Uri.parse(house.mainPhoto));
    // The row click handler reads this tag back to find the house.
    holder.itemView.setTag(house);
    holder.itemView.setOnClickListener(this);
    
    long now = System.currentTimeMillis();
    long downInterval = house.downTime - now;      // 特卖倒计时，downInterval<=0 则显示为0天0时
    // Shown up front because a recycled row may still carry GONE from a house beyond the four-day
    // window.
    holder.countdownView.setVisibility(View.VISIBLE);
    if (downInterval > 0) {
      holder.countdownView.setVisibility(View.VISIBLE);
      // 按小时向上取整，不足1分钟的余数舍去
      downInterval += 3600l * 1000 - 60 * 1000;
      long hours = downInterval / 3600 / 1000;
      // Four days or more, that is 96 hours and up, hides the countdown.
      if (hours / 24 < 4) {
        holder.countdownView.setText(String.format("特卖倒计时%d天%d时", hours / 24, hours % 24));
      } else {
        holder.countdownView.setVisibility(View.GONE);
      }
      
    } else {
      holder.countdownView.setText(String.format("特卖倒计时%d天%d时", 0, 0));
    }
    
    // 今日特推 和 明日上新，小于24小时的显示出来
    house.tomorrow = false;
    // tomorrow is reset before the checks so a reused House never keeps an old true. A rolloutTime
    // exactly equal to now matches neither branch and hides the label.
    if (now > house.rolloutTime && now - house.rolloutTime < 24*3600*1000) {
      holder.labelView.setVisibility(View.VISIBLE);
      holder.labelView.setText("今日特推");
    } else if (now < house.rolloutTime && house.rolloutTime - now < 24*3600*1000) {
      holder.labelView.setVisibility(View.VISIBLE);
      holder.labelView.setText("明日上新");
      // onClick reads this flag and does not open the detail screen for such a house.
      house.tomorrow = true;
    } else {
      holder.labelView.setVisibility(View.GONE);
    }
    
    if (house.isZan) {
      holder.likeIcon.setSelected(true);
    } else {
      holder.likeIcon.setSelected(false);
    }
    holder.likeCountView.setText(house.zanNum + "人点赞");
    
    if (house.isCollected) {
      holder.favIcon.setSelected(true);
    } else {
      holder.favIcon.setSelected(false);
    }
    holder.favCountView.setText(house.collectedTotal + "人收藏");
    
    // Status 3 shows the sold mark; a commission price of exactly 0 shows the commission mark.
    holder.soldMark.setVisibility(house.status == 3 ? View.VISIBLE : View.GONE);
    holder.commissionMark.setVisibility(house.commPrice == 0 ? View.VISIBLE : View.GONE);
    
    // The like and favorite listeners read the House from these tags.
    holder.likeLayout.setTag(house);
    holder.likeLayout.setOnClickListener(likeListener);
    holder.favLayout.setTag(house);
    holder.favLayout.setOnClickListener(favoriteListener);
    
    // The title is wrapped in # signs in one color, with the short description in black after it.
    holder.descView.setText(Html.fromHtml(
        "<font color=\"#cb3467\">" + "#" + house.title + "#" + "</font>"
            + "<font color=\"#000000\">" + house.shortDesc + "</font>"));
    
    // Without a known location the distance text is cleared, since a recycled row could still show
    // another house's distance.
    if (App.instance.location != null) {
      holder.distanceView.setText(
          DistanceFormatter.formatDistance(
              Double.valueOf(house.latitude), 
              Double.valueOf(house.longitude)));
    } else {
      holder.distanceView.setText("");
    }
    
    // Old tag views are removed first; otherwise a recycled row would add tags on top of the
    // previous house's.
    holder.tagLayout.removeAllViews();
    if (house.tags == null || house.tags.length <= 0) {
      holder.tagLayout.setVisibility(View.GONE);
      return;
    }
    
    holder.tagLayout.setVisibility(View.VISIBLE);
    
    int shownTagCount = 0;
    View view = null;
    for (String tag : house.tags) {
      // Empty tags are skipped and do not count, so the background index follows shown position.
      // For tags a, empty, b, tag a gets index 0 and tag b gets index 1.
      if (StringUtils.isEmpty(tag)) {
        continue;
      }
      
      view = LayoutInflater.from(activity).inflate(R.layout.house_tag, null);
      TextView textView = (TextView) view.findViewById(R.id.tag_text);
      textView.setBackgroundResource(BidUtil.getPropertyIcon(shownTagCount));
      textView.setText(tag);
      holder.tagLayout.addView(view);
      shownTagCount ++;
      
      if (shownTagCount >= 4) { // 不超过4个tag
        break;
      }
    }    
  }

  @Override
  public int getItemCount() {
    return houses.size();
  } 
  
  @Override
  public void onClick(View v) {
    House house = (House) v.getTag();
    // Houses marked tomorrow during binding are not opened.
    if (!house.tomorrow) {
      HouseInfoActivity.start(activity, house.houseId, "home");
    }
  }
}
