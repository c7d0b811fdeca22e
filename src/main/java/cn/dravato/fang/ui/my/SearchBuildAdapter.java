/*
 * Lists building search results by name and turns a tap into a choice: the tapped row's Build is
 * handed, with the hosting activity, to SearchBuildActivity.finishWithBuild. The builds list is
 * held by reference and filled by its owner, which must notify the adapter after changing it.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.Build;

import java.util.ArrayList;

public class SearchBuildAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    ArrayList<Build> builds;
    Activity activity;

    public SearchBuildAdapter(ArrayList<Build> builds, Activity activity) {
        this.builds = builds;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchBuildViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.build_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchBuildViewHolder buildViewHolder = (SearchBuildViewHolder) holder;
        Build build = builds.get(position);
        buildViewHolder.text.setText(build.buildName);
        // The Build is stored as the row's tag so the shared onClick can recover it without the
        // adapter position; it is reset on each bind because rows are recycled.
        buildViewHolder.itemView.setTag(build);
        buildViewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return builds.size();
    }

    @Override
    public void onClick(View view) {
        Build build = (Build) view.getTag();
        SearchBuildActivity.finishWithBuild(activity, build);
    }

    /**
     * Holds the row's single text view, found once when the row is inflated.
     */
    public static class SearchBuildViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public SearchBuildViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.build_text);
        }
    }
}
