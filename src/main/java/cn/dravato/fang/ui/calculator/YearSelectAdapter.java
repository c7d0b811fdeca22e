/*
 * List adapter that shows each string of a given list as a text-only row, hiding the check box in
 * the row layout. getItem returns the row's string, and rows are recycled through a view holder
 * kept in the view tag.
 */
package cn.dravato.fang.ui.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dravato.fang.R;

import java.util.List;

public class YearSelectAdapter extends BaseAdapter{
    private Context context;

    private List<String> items ;

    @Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	public YearSelectAdapter(List<String> items,Context context) {
        this.context = context;
        this.items = items;
    }

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return items == null ? 0 : items.size();
	}

    public String getItemText(int position) {
        return items.get(position);
    }

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearItemViewHolder vh;
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.counter_business_loan_select_item, null);
            vh = new YearItemViewHolder();
            vh.yearText = ((TextView) convertView.findViewById(R.id.tv_year));
            vh.checkBox = (ImageView) convertView.findViewById(R.id.cbox);
            // Hidden only when a row is first inflated; recycled rows keep that state because
            // nothing here shows the check box again.
            vh.checkBox.setVisibility(View.GONE);
            convertView.setTag(vh);
        } else {
            vh = (YearItemViewHolder) convertView.getTag();
        }

        vh.yearText.setText(items.get(position));

        return convertView;
    }

    class YearItemViewHolder {
        TextView yearText;
        ImageView checkBox;
    }

}
