/*
 * Bottom popup with three wheels for picking a house layout as room, hall and toilet counts.
 * Scrolling a wheel tells that wheel's own adapter which index is selected. The save button
 * reports the three current wheel indexes to the listener, then dismisses.
 */
package cn.dravato.fang.ui.my;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.dravato.fang.R;
import cn.dravato.wheel.widget.OnWheelChangedListener;
import cn.dravato.wheel.widget.WheelView;

public class RoomPickerPopup extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    private WheelView roomWheel, hallWheel, toiletWheel;
    private RoomSelectListener listener;
    private HouseLayoutWheelAdapter roomAdapter, hallAdapter, toiletAdapter;

    public RoomPickerPopup(Context context) {
        super(context);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with setOutsideTouchable so a touch outside the
        // window can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.house_room, null);
        view.findViewById(R.id.btn_save_and_update).setOnClickListener(this);
        roomWheel = (WheelView) view.findViewById(R.id.wv_room);
        hallWheel = (WheelView) view.findViewById(R.id.wv_ting);
        toiletWheel = (WheelView) view.findViewById(R.id.wv_wei);

        roomWheel.addChangingListener(this);
        hallWheel.addChangingListener(this);
        toiletWheel.addChangingListener(this);
        setContentView(view);

        // Each wheel gets its own adapter, differing only in the last argument, so onChanged can
        // update the adapter that belongs to the wheel that moved.
        roomAdapter = new HouseLayoutWheelAdapter(context, 0, 0);
        roomWheel.setViewAdapter(roomAdapter);

        hallAdapter = new HouseLayoutWheelAdapter(context, 0, 1);
        hallWheel.setViewAdapter(hallAdapter);

        toiletAdapter = new HouseLayoutWheelAdapter(context, 0, 2);
        toiletWheel.setViewAdapter(toiletAdapter);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_save_and_update == v.getId()) {
            if (listener != null) {
                // The values are raw zero-based wheel indexes; callers convert them, as
                // SaleHouseActivity adds one to the room index.
                listener.onRoomSelected(roomWheel.getCurrentItem(), hallWheel.getCurrentItem(), toiletWheel.getCurrentItem());
            }
            // The popup closes on save even when no listener is set.
            dismiss();
        }
    }

    public void setListener(RoomSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        if (wheelView == roomWheel) {
            // Identity comparison picks the adapter of the wheel that fired, and that adapter
            // marks the new index as selected.
            roomAdapter.setSelectedIndex(newValue);
        } else if (wheelView == hallWheel) {
            hallAdapter.setSelectedIndex(newValue);
        } else if (wheelView == toiletWheel) {
            toiletAdapter.setSelectedIndex(newValue);
        }
    }

    public static interface RoomSelectListener {
        void onRoomSelected(int room, int ting, int wei);
    }
}
