/*
 * Feeds a wheel picker from one of three resource string arrays chosen by type: 0 uses house_room,
 * 1 uses house_ting, and any other value uses house_wei. selectedIndex marks one row. getItem sets
 * that row's text view selected and the others unselected, and setSelectedIndex changes the mark
 * and asks the wheel to rebuild its items.
 */
package cn.dravato.fang.ui.my;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravato.fang.R;
import cn.dravato.wheel.widget.adapters.WheelTextAdapter;

public class HouseLayoutWheelAdapter extends WheelTextAdapter {

    public int type;
    Context context;
    int extra;
    public int selectedIndex = 0;
    String[] roomNames;
    String[] tingNames;
    String[] weiNames;

    public HouseLayoutWheelAdapter(Context context, int type) {
        // The base class is given subscribe_time_layout for each item, and setItemTextResource
        // names the TextView, tv_time, that getItem later finds through itemTextResourceId.
        super(context, R.layout.subscribe_time_layout, 0);
        this.context = context;
        this.type = type;
        setItemTextResource(R.id.tv_time);
        // loadArrays must run after context is assigned because it reads resources through it; all
        // three arrays are loaded whatever the type.
        loadArrays();
    }

    public HouseLayoutWheelAdapter(Context context, int extra, int type) {
        this(context, type);
        this.extra = extra;
    }

    private void loadArrays() {
        Resources res = context.getResources();
        roomNames = res.getStringArray(R.array.house_room);
        tingNames = res.getStringArray(R.array.house_ting);
        weiNames = res.getStringArray(R.array.house_wei);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        // Each item view's id becomes its index, so the third row gets id 2.
        view.setId(index);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(itemTextResourceId);
            ColorStateList textColors = context.getResources()
                    .getColorStateList(R.drawable.subscribe_time_text);
            if (textColors != null) {
                tv.setTextColor(textColors);
            }
            if (selectedIndex != index) {
                tv.setSelected(false);
            } else {
                tv.setSelected(true);
            }
        }
        return view;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Example: type 1 with index 2 returns tingNames[2]; getItemsCount follows the same type
        // rule, so indexes stay inside the chosen array.
        return type == 0 ? roomNames[index] : type == 1 ? tingNames[index] : weiNames[index];
    }

    @Override
    public int getItemsCount() {
        return type == 0 ? roomNames.length : type == 1 ? tingNames.length : weiNames.length;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataChanged();
    }
}
