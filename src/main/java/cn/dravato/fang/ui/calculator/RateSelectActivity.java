/*
 * Shows a fixed list of seven rate-adjustment labels and returns the tapped one to the caller. The
 * caller gets result code 101 with the label under "ratestr" and its list index under "pos", and
 * then the activity finishes.
 */
package cn.dravato.fang.ui.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dravato.fang.R;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.TitleBarHelper;

import java.util.ArrayList;

public class RateSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private ArrayList<String> rates;
    private YearSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counter_business_loan_select);

        TitleBarHelper titleHelper = new TitleBarHelper();
        titleHelper.setTitle(this.activity,"选择税率");

        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);

        loadRates();
    }

    /**
     * The order of these entries fixes the "pos" index the caller receives: indexes 0 to 5 are the
     * six percentage adjustments and 6 is the base-rate entry.
     */
    private void loadRates() {
        rates = new ArrayList<>();
        rates.add("下浮10%");
        rates.add("下浮20%");
        rates.add("下浮30%");
        rates.add("上浮10%");
        rates.add("上浮20%");
        rates.add("上浮30%");
        rates.add("基准利率");
        // The adapter from the year list is reused to render these plain strings.
        adapter = new YearSelectAdapter(rates, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position is ignored and leaves the screen open with no result set.
        if (position >= 0) {
            Intent data = new Intent();
            data.putExtra("ratestr", rates.get(position));
            data.putExtra("pos",position);
            // Result code 101 lets the caller tell a rate result apart from the year picker, which
            // uses 100.
            setResult(101, data);
            finish();
        }
    }
}
