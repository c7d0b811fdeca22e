/*
 * Submits a written comment, with service and house ratings, for the house CommentActivity shows.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class CommentSubmitCallable implements Callable {
    final CommentActivity activity;
    final float serviceLevel;
    final float houseLevel;

    CommentSubmitCallable(CommentActivity activity, float serviceLevel, float houseLevel) {
        this.activity = activity;
        this.serviceLevel = serviceLevel;
        this.houseLevel = houseLevel;
    }

    @Override
    public Object call() {
        return submitComment();
    }

    /**
     * houseId and the text in commentEdit are read when this runs, while both ratings were fixed
     * at construction, so text typed after the task is built is still sent.
     */
    public Result<Integer> submitComment() {
        return HouseApi.submitComment(activity.houseId, activity.commentEdit.getText().toString(), serviceLevel, houseLevel);
    }
}
