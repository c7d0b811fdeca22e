package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

/**
 * Submits a comment with two float scores for the activity's house.
 */
class CommentSubmitCallable implements Callable {
    final CommentActivity activity;
    final float x;
    final float y;

    CommentSubmitCallable(CommentActivity activity, float x, float y) {
        this.activity = activity;
        this.x = x;
        this.y = y;
    }

    @Override
    public Object call() {
        return submitComment();
    }

    public Result<Integer> submitComment() {
        // The comment text is read when the task runs, not when it is created.
        return HouseApi.submitComment(activity.houseId, activity.commentEdit.getText().toString(), x, y);
    }
}
