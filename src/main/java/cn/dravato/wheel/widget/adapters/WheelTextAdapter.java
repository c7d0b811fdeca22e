package cn.dravato.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base wheel adapter: each row is the item layout with getItemText in its text view.
 */
public abstract class WheelTextAdapter {

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    /**
     * Applies only to rows bound after this call.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Inflates the item layout (or reuses convertView) and sets the row's text.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // WheelView passes a null parent, so the inflated row gets no layout params from a
            // parent.
            view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // itemTextResourceId must name a TextView inside the item layout.
        TextView text = (TextView) view.findViewById(itemTextResourceId);
        text.setText(getItemText(index));
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are never removed, and one registered twice is told twice.
        observers.add(observer);
    }

    /**
     * Tells the wheels showing this adapter to redraw.
     */
    protected void notifyDataChanged() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
