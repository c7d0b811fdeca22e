/*
 * Sends one piece of feedback text typed by the user. The back button finishes the screen. The
 * submit button trims the text and shows a hint toast when nothing is left; otherwise it passes
 * the text to submitFeedback. submitFeedback runs FeedBackLoader with FeedBackCallback on a new
 * TaskRunner, with R.string.http_connecting as the last argument. No field tracks a running
 * request, so each tap starts its own.
 */
package cn.dravato.fang.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.BaseActivity;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        TextView title_middle_bar = (TextView) findViewById(R.id.title_middle_bar);
        title_middle_bar.setText(R.string.feed_back);
        findViewById(R.id.title_left_bar).setOnClickListener(this);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edite_view);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_left_bar == id) {
            finish();
        } else if (R.id.feedback_submit == id) {
            // Because of the trim, input of only spaces or newlines counts as empty, and the
            // trimmed text is what gets sent.
            String feedback = feedbackEdit.getText().toString().trim();
            if (TextUtils.isEmpty(feedback)) {
                Toast.makeText(activity, R.string.input_your_advice, Toast.LENGTH_SHORT).show();
            } else {
                submitFeedback(feedback);
            }
        }
    }

    private void submitFeedback(String feedback) {
        new TaskRunner<Result<Integer>>(activity)
                .execute(new FeedBackLoader(this, feedback), new FeedBackCallback(this), R.string.http_connecting);
    }

}
