/*
 * Opens OperationRecordActivity with the session's bduss in EXTRA_BDUSS, which BdussPageListener
 * adds.
 */
package com.baidu.bgbedu.sapi.activity;

import com.baidu.bgbedu.widget.sapi.activity.OperationRecordActivity;

/** Opens the operation record page. */
class OperationRecordListener extends BdussPageListener {

    OperationRecordListener(HomeActivity activity) {
        super(activity, OperationRecordActivity.class);
    }
}
