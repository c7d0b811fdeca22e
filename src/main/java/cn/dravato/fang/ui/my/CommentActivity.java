/*
 * Collects a rating for the service and a rating for the house, for one house given by the
 * house_id extra. Each star bar reports changes to onRatingChanged, which writes the value into
 * the matching label through the comment_star format. Submit refuses while either bar is at 0,
 * then hands both ratings to CommentSubmitCallable together with this activity. The screen closes
 * at once when no house id was passed.
 */
package cn.dravato.fang.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseActivity;

public class CommentActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    RatingBar serviceStar, houseStar;
    EditText commentEdit;
    /**
     * Boxed Long; the comparison with 0 in onCreate unboxes it.
     */
    Long houseId;
    TextView serviceStarTv, houseStarTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        houseId = getIntent().getLongExtra("house_id", 0);
        if (houseId == 0) {
            finish();
        } else {
            findViewById(R.id.title_left_bar).setOnClickListener(this);
            TextView title_middle_bar = (TextView) findViewById(R.id.title_middle_bar);
            title_middle_bar.setText(R.string.comment);
            findViewById(R.id.submit).setOnClickListener(this);
            serviceStar = (RatingBar) findViewById(R.id.service_star);
            serviceStar.setOnRatingBarChangeListener(this);
            houseStar = (RatingBar) findViewById(R.id.house_star);
            houseStar.setOnRatingBarChangeListener(this);
            serviceStarTv = (TextView) findViewById(R.id.service_star_tv);
            houseStarTv = (TextView) findViewById(R.id.house_star_tv);
            commentEdit = (EditText) findViewById(R.id.comment_edite_view);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_left_bar == id) {
            finish();
        }  else if (R.id.submit == id) {
            float service = serviceStar.getRating();
            // A rating of 0 is refused, so both bars need at least some stars before anything is
            // sent. Both checks show the same star_null message.
            if (service == 0) {
                Toast.makeText(activity, R.string.star_null, Toast.LENGTH_SHORT).show();
                return;
            }
            float house = houseStar.getRating();
            if (house == 0) {
                Toast.makeText(activity, R.string.star_null, Toast.LENGTH_SHORT).show();
                return;
            }
            new TaskRunner<Result<Integer>>(activity).execute(new CommentSubmitCallable(this, service, house), new CommentCallback(this), R.string.http_connecting);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The bar's id picks which label to update. The float rating, for example 3.5, is fed
        // straight into the comment_star format string.
        int id = ratingBar.getId();
        if (R.id.service_star == id) {
            serviceStarTv.setText(String.format(getResources().getString(R.string.comment_star), rating));
        } else if (R.id.house_star == id) {
            houseStarTv.setText(String.format(getResources().getString(R.string.comment_star), rating));
        }
    }

    /**
     * Puts the house id under house_id, the key onCreate reads.
     */
    public static void start(Activity activity, Long houseId) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("house_id", houseId);
        activity.startActivity(intent);
    }
}
