/*
 * Lists loan terms of 1 to 30 years, stores the chosen term in
 * MortgageCalculatorActivity.loanTerm, and returns the label of the stored term under "yearstr"
 * with result code 100. Tapping a row and pressing back both end in onBackPressed, so each of them
 * reports whatever loanTerm currently holds.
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

public class YearSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private ArrayList<String> years;
    private YearSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counter_business_loan_select);
        setupTitle();
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);

        loadYears();
    }

    private void setupTitle() {
        TitleBarHelper titleHelper = new TitleBarHelper();
        titleHelper.setTitle(this.activity,"贷款年限选择");
        titleHelper.setOnBackClickListener(new YearSelectCallback(this));
    }

    private void loadYears() {
        years = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            // Builds one label per year from i and i * 12 months; for example, i = 5 gives
            // "5年（60)期".
            years.add(i + "年（" + i * 12 + ")期");
        }
        adapter = new YearSelectAdapter(years, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows count from 0 and terms from 1, so tapping row 4 stores a term of 5 years.
        MortgageCalculatorActivity.loanTerm = position + 1;
        adapter.notifyDataSetChanged();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The label is looked up at index loanTerm - 1, which needs loanTerm to stay between 1 and
        // 30; its default is 20.
        data.putExtra("yearstr", years.get(MortgageCalculatorActivity.loanTerm - 1));
        setResult(100, data);
        finish();
    }
}
