/*
 * Lets the user bid on one house. The screen needs a non-zero house_id extra, loads the bid board
 * for that house, and on a bid tap checks the price text and the chosen bid way before submitting.
 * onCreate finishes at once when the extra is missing or 0, so loadBidBoard never runs without a
 * house. bidBoard starts null and bid taps are ignored until it is set. The board and submit
 * callables and callbacks all receive this activity, and each load or submit starts its own
 * TaskRunner.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.BidOnBoard;
import cn.dravato.fang.bean.BidWay;
import cn.dravato.fang.ui.BaseActivity;
import cn.dravato.fang.ui.widget.DividerDecoration;
import cn.dravato.fang.ui.widget.ListLayoutManager;

public class BidActivity extends BaseActivity implements View.OnClickListener {

    EditText priceEdit;
    TextView tipView;
    RecyclerView wayList;
    BidWayAdapter wayAdapter;
    /**
     * 0 means no house was passed, because getLongExtra returns that default when the key is
     * absent.
     */
    long houseId;
    BidOnBoard bidBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid);
        houseId = getIntent().getLongExtra("house_id", 0);
        if (houseId == 0) {
            finish();
        } else {
            ((TextView) findViewById(R.id.title_middle_bar)).setText(R.string.bid_title);
            findViewById(R.id.title_left_bar).setOnClickListener(this);
            findViewById(R.id.tv_bid).setOnClickListener(this);
            priceEdit = (EditText) findViewById(R.id.price_edit);
            tipView = (TextView) findViewById(R.id.bid_tip);
            wayList = (RecyclerView) findViewById(R.id.bid_way_list);
            wayList.setLayoutManager(new ListLayoutManager(activity, LinearLayout.VERTICAL, false));
            wayList.addItemDecoration(new DividerDecoration(activity, LinearLayout.VERTICAL));
            loadBidBoard();
        }
    }

    private void loadBidBoard() {
        new TaskRunner<Result<BidOnBoard>>(activity)
                .execute(new BidOnBoardCallable(this), new BidOnBoardResultCallback(this), R.string.http_connecting);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.title_left_bar == id) {
            finish();
        } else if (R.id.tv_bid == id) {
            // There is nothing to choose from before the board is loaded, so the tap returns
            // without a message.
            if (bidBoard == null) {
                return;
            }
            // Because the text is trimmed, a price of only spaces counts as empty. The trimmed
            // text is passed on as a string, without being parsed here.
            String price = priceEdit.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                Toast.makeText(activity, R.string.bid_hit, Toast.LENGTH_SHORT).show();
                return;
            }
            // The first way with isselect set is used. If none is selected, a toast is shown and
            // nothing is sent.
            BidWay selectedWay = null;
            for (BidWay way : bidBoard.bidWay) {
                if (way.isselect) {
                    selectedWay = way;
                    break;
                }
            }

            if (selectedWay == null) {
                Toast.makeText(activity, R.string.bid_type_null, Toast.LENGTH_SHORT).show();
                return;
            }

            submitBid(price, selectedWay);
        }
    }

    private void submitBid(String price, BidWay selectedWay) {
        new TaskRunner<Result<Integer>>(activity).execute(new BidSubmitCallable(this, selectedWay, price),
                                     new BidSubmitResultCallback(this), R.string.http_connecting);
    }

    /**
     * Puts the id under house_id, the key that onCreate reads back with getLongExtra.
     */
    public static void start(Activity activity, Long houseId) {
        Intent intent = new Intent(activity, BidActivity.class);
        intent.putExtra("house_id", houseId);
        activity.startActivity(intent);
    }
}
