/*
 * Shows the user's viewing appointments, one row per Appoint from the list passed in. The list is
 * held by reference, so its owner must notify the adapter after changing it. Binding tags the row
 * and its two action buttons with their Appoint, and the adapter listens for clicks on all three.
 * onClick then reads the tag back and opens comments, bidding or the house details, depending on
 * the clicked view's id.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.Appoint;
import cn.dravato.fang.ui.home.HouseInfoActivity;
import cn.dravato.fang.util.BidUtil;
import cn.dravato.fang.util.StringUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;

public class AppointAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    ArrayList<Appoint> appoints;
    Activity activity;

    public AppointAdapter(ArrayList<Appoint> appoints, Activity activity) {
        this.appoints = appoints;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppointViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appoint_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only AppointViewHolder, whatever the
        // view type.
        AppointViewHolder appointHolder = (AppointViewHolder) holder;
        Appoint appoint = appoints.get(position);
        appointHolder.name.setText(appoint.buildName);
        appointHolder.location.setText(BidUtil.joinNonEmpty(
                appoint.buildName,
                appoint.secName,
                appoint.fitment,
                appoint.toward));
        appointHolder.info.setText(appoint.houseType);
        appointHolder.price.setText(appoint.totalPrice);

        // An empty appointTime shows a fixed label; otherwise a fixed suffix is appended, so
        // "10:00" becomes "10:00" followed by that text.
        appointHolder.appointTime.setText(StringUtils.isEmpty(appoint.appointTime) ? "随时看房" : appoint.appointTime + "看房");
        ImageRequest request = ImageRequest
                .fromUri(appoint.mainPhoto);
        // Passing the old controller lets Fresco reuse it when a recycled row switches to a new
        // photo.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setOldController(appointHolder.photo.getController()).build();
        appointHolder.photo.setController(controller);
        // Both branches set all three views because rows are recycled, and setting only one side
        // would leave a reused row with the previous item's visibility. An appointed row gets the
        // bid and comment actions; any other row gets only the tip.
        if (appoint.isAppointed) {
            appointHolder.tip.setVisibility(View.GONE);
            appointHolder.leftAction.setVisibility(View.VISIBLE);
            appointHolder.rightAction.setVisibility(View.VISIBLE);
            appointHolder.rightAction.setText(R.string.i_want_bid);
            appointHolder.leftAction.setText(R.string.i_want_comment);
        } else {
            appointHolder.tip.setVisibility(View.VISIBLE);
            appointHolder.leftAction.setVisibility(View.GONE);
            appointHolder.rightAction.setVisibility(View.GONE);
        }
        // appointTotal is concatenated with a fixed suffix, so a total of 3 shows as "3" followed
        // by that text.
        appointHolder.count.setText(appoint.appointTotal + "人已预约");

        // Tags are reset on every bind so the shared onClick gets this row's Appoint, not one left
        // from an earlier use of the view.
        appointHolder.rightAction.setTag(appoint);
        appointHolder.rightAction.setOnClickListener(this);
        appointHolder.leftAction.setTag(appoint);
        appointHolder.leftAction.setOnClickListener(this);
        appointHolder.itemView.setTag(appoint);
        appointHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return appoints.size();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any view other than the two actions, such as the row itself, falls through to the house
        // details, which are opened with an empty third argument.
        if (R.id.action_left == id) {
            Appoint appoint = (Appoint) view.getTag();
            CommentActivity.start(activity, appoint.houseId);
        } else if (R.id.action_right == id) {
            boolean isAppointed = ((Appoint) view.getTag()).isAppointed;
            // The right action is hidden for rows that are not appointed, and this check also
            // keeps bidding from starting for them.
            if (isAppointed) {
                BidActivity.start(activity, ((Appoint) view.getTag()).houseId);
            }
        } else {
            HouseInfoActivity.start(activity, ((Appoint) view.getTag()).houseId, "");
        }
    }

    /**
     * Caches the row's ten child views once per inflated layout so binding does not search the
     * view tree again.
     */
    public static class AppointViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photo;
        TextView name;
        TextView location;
        TextView info;
        TextView price;
        TextView appointTime;
        TextView count;
        TextView tip;
        TextView leftAction;
        TextView rightAction;

        public AppointViewHolder(View itemView) {
            super(itemView);
            photo = (SimpleDraweeView) itemView.findViewById(R.id.main_photo);
            name = (TextView) itemView.findViewById(R.id.house_name);
            location = (TextView) itemView.findViewById(R.id.house_loc);
            info = (TextView) itemView.findViewById(R.id.house_info);
            price = (TextView) itemView.findViewById(R.id.house_price);
            appointTime = (TextView) itemView.findViewById(R.id.appoint_time);
            count = (TextView) itemView.findViewById(R.id.appoint_count);
            leftAction = (TextView) itemView.findViewById(R.id.action_left);
            rightAction = (TextView) itemView.findViewById(R.id.action_right);
            tip = (TextView) itemView.findViewById(R.id.action_tip);
        }
    }
}
