/*
 * Receives the one outcome of a review submission: the save response, or an upload failure.
 */
package com.dorlazo.xian.present.comment;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface CommentPresenterListener extends BasePresenterListener {

    void onCommentAdd(BaseObjectResponse response);
}
