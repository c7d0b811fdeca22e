/*
 * Binds a list of House objects into RecyclerView rows. Each row shows a photo, name, type and
 * area, price, a location line, up to four tags, and sold and commission marks. Tapping a row
 * opens the house details. In collection mode a long press opens a confirm dialog through
 * UncollectLongClickListener, and the classes that follow it reach back into this adapter's
 * houses, activity and dialog fields to remove the house on success. The list is held by
 * reference, so rows change when the owner edits that list and calls notifyDataSetChanged.
 */
package cn.dravato.fang.ui.collection;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.ui.home.HouseInfoActivity;
import cn.dravato.fang.ui.widget.ConfirmDialog;
import cn.dravato.fang.util.BidUtil;
import cn.dravato.fang.util.StringUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    ArrayList<House> houses;
    Activity activity;
    /**
     * Tracks at most one confirm dialog: the long-click listener dismisses any earlier one before
     * replacing it, and the confirm click clears the field.
     */
    ConfirmDialog dialog;
    /**
     * True when listing the user's collected houses; it enables the long-press uncollect action
     * and passes "collection" to the details screen.
     */
    boolean collectionMode;
    /**
     * One listener instance is shared by all rows, and it finds each row's house through the view
     * tag set in bindHouse.
     */
    View.OnLongClickListener longClickListener = new UncollectLongClickListener(this);

    public static class HouseViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photo;
        TextView nameView;
        TextView infoView;
        TextView locView;
        TextView priceView;
        TextView likeView;
        LinearLayout tagLayout;
        ImageView commissionMark;
        ImageView soldMark;

        public HouseViewHolder(View v) {
            super(v);
            photo = (SimpleDraweeView) v.findViewById(R.id.main_photo);
            nameView = (TextView) v.findViewById(R.id.house_name);
            infoView = (TextView) v.findViewById(R.id.house_info);
            locView = (TextView) v.findViewById(R.id.house_loc);
            priceView = (TextView) v.findViewById(R.id.house_price);
            likeView = (TextView) v.findViewById(R.id.like_count);
            tagLayout = (LinearLayout) v.findViewById(R.id.house_tag);
            soldMark = (ImageView) v.findViewById(R.id.sold_mark);
            commissionMark = (ImageView) v.findViewById(R.id.zone_commission);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HouseViewHolder instances.
        bindHouse((HouseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHouseViewHolder(parent, viewType);
    }

    public CollectionAdapter(ArrayList<House> houses, Activity activity, boolean collectionMode) {
        this.houses = houses;
        this.activity = activity;
        this.collectionMode = collectionMode;
    }

    public HouseViewHolder createHouseViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.house_item, parent, false);
        return new HouseViewHolder(v);
    }

    public void bindHouse(HouseViewHolder holder, int position) {
        House house = houses.get(position);
        // Falls back to the building name when the title is empty.
        holder.nameView.setText(StringUtils.isEmpty(house.title) ? house.buildName : house.title);
        holder.infoView.setText(house.houseType + " " + house.area + "㎡");
        holder.priceView.setText(house.totalPrice);
        // Builds the location line from the building name, section name, fitment and orientation
        // via BidUtil.
        holder.locView.setText(BidUtil.joinNonEmpty(house.buildName, house.secName, house.fitment, house.toward));
        ImageRequest imageRequest = ImageRequest.fromUri(house.mainPhoto);
        // Passing the row's old controller lets Fresco reuse it when a recycled row gets a new
        // image.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(holder.photo.getController())
                .build();

        holder.photo.setController(draweeController);

        // tag
        holder.tagLayout.removeAllViews();
        // Recycled rows would keep their old tag views, so the layout is cleared just before this.
        // Empty tags are skipped and do not advance num, so the tags that are shown get icon
        // indexes 0, 1, 2 and 3, and the loop stops after four. For example, tags {"a", "", "b"}
        // show two tags with icons 0 and 1.
        if (house.tags != null && house.tags.length > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            int num = 0;
            for (String tag : house.tags) {
                if (!StringUtils.isEmpty(tag)) {
                    ViewGroup viewTag = (ViewGroup) LayoutInflater
                            .from(activity)
                            .inflate(R.layout.house_tag, null);
                    TextView textView = (TextView) viewTag.findViewById(R.id.tag_text);
                    textView.setBackgroundResource(BidUtil.getPropertyIcon(num));
                    textView.setText(tag);
                    holder.tagLayout.addView(viewTag);
                    num++;
                    if (num >= 4) {
                        break;
                    }
                }
            }
        } else {
            // With no tags, one INVISIBLE placeholder tag is still added, so the tag row keeps the
            // space of one tag.
            ViewGroup viewTag = (ViewGroup) LayoutInflater
                    .from(activity)
                    .inflate(R.layout.house_tag, null);
            TextView textView = (TextView) viewTag.findViewById(R.id.tag_text);
            textView.setBackgroundResource(BidUtil.getPropertyIcon(0));
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
            holder.tagLayout.addView(viewTag);
        }

        // long click
        holder.itemView.setOnLongClickListener(longClickListener);

        // sold mark
        if (house.status == 3) {
            // Status 3 shows the sold mark and every other status hides it, which also resets
            // recycled rows.
            holder.soldMark.setVisibility(View.VISIBLE);
        } else {
            holder.soldMark.setVisibility(View.GONE);
        }

        // A commission price of exactly 0 shows the commission mark; any other value hides it.
        if (house.commPrice == 0) {
            holder.commissionMark.setVisibility(View.VISIBLE);
        } else {
            holder.commissionMark.setVisibility(View.GONE);
        }

        // detail click
        holder.itemView.setTag(house);
        // The house was stored as the row's tag just above, so onClick and the long-click listener
        // recover it without needing the position.
        holder.itemView.setOnClickListener(this);
        // Outside collection mode the long-press listener is removed, so a recycled row cannot
        // keep the uncollect action.
        if (collectionMode) {
            holder.itemView.setOnLongClickListener(longClickListener);
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    @Override
    public void onClick(View v) {
        House house = (House) v.getTag();
        // The source argument is "collection" only in collection mode; otherwise it is an empty
        // string.
        HouseInfoActivity.start(activity, house.houseId, collectionMode ? "collection" : "");
    }
}
