/*
 * Binds a list of houses to rows that show each house's main photo and title. The adapter itself
 * is the click listener for every row and opens HouseInfoActivity for the tapped house with "simi"
 * as the source. The list is held by reference, so a caller who changes it must notify the
 * adapter.
 */
package cn.dravato.fang.ui.home;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HouseSimiAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List<House> houses;
    Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SimiViewHolder.
        bindViewHolder((SimiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSimiViewHolder(parent, viewType);
    }

    public HouseSimiAdapter(List<House> houses, Activity activity) {
        super();
        this.houses = houses;
        this.activity = activity;
    }

    public SimiViewHolder createSimiViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_simi_item, parent, false);
        return new SimiViewHolder(view);
    }

    public void bindViewHolder(SimiViewHolder holder, int position) {
        House house = houses.get(position);
        // The photo view loads from mainPhoto parsed as a URI.
        holder.photo.setImageURI(Uri.parse(house.mainPhoto));
        holder.title.setText(house.title);
        // The house is kept on the row view as its tag, so the one shared listener can tell which
        // row was tapped; a recycled row gets a new tag on each bind.
        holder.itemView.setTag(house);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the tag set in bindViewHolder, so this only works for row views that were bound.
        HouseInfoActivity.start(activity, ((House)v.getTag()).houseId, "simi");
    }

    /**
     * Looks up the photo and title views once per row, so binding does not search the view tree
     * again.
     */
    public static class SimiViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView photo;
        TextView title;

        public SimiViewHolder(View itemView) {
            super(itemView);
            photo = (SimpleDraweeView) itemView.findViewById(R.id.main_photo);
            title = (TextView) itemView.findViewById(R.id.house_title);
        }
    }
}
