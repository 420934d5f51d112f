/*
 * Click handler on BindBaseActivity that pays using the mkt_solution of mCardInfoUpdateContent. It
 * marks the cached pay request with that solution, runs a CheckCardInfoBean with the activity as
 * callback, shows dialog -2 and closes dialog 35. Without mCardInfoUpdateContent or its
 * mkt_solution, the click does nothing.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.beans.CheckCardInfoBean;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;

class MktSolutionClickListener implements View.OnClickListener {
    final BindBaseActivity activity;

    MktSolutionClickListener(BindBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.mCardInfoUpdateContent != null
                && activity.mCardInfoUpdateContent.mkt_solution != null) {
            // The bean is created once, with id 5 and BEAN_TAG, and reused on later clicks.
            if (activity.checkCardInfoBean == null) {
                activity.checkCardInfoBean = (CheckCardInfoBean) PayBeanFactory.getInstance()
                        .getBean(activity.getActivity(), 5,
                                BindBaseActivity.BEAN_TAG);
            }
            // The pay request is read from BeanRequestCache under key_pay_request and updated
            // before execBean runs.
            PayRequest payRequest =
                    (PayRequest) BeanRequestCache.getInstance().getBeanRequestFromCache(
                            "key_pay_request");
            payRequest.isPayByMktSolution = true;
            payRequest.mMktSolution = activity.mCardInfoUpdateContent.mkt_solution;
            activity.checkCardInfoBean.setResponseCallback(activity);
            activity.checkCardInfoBean.execBean();
            GlobalUtils.safeShowDialog(activity, -2, "");
            GlobalUtils.safeDismissDialog(activity, 35);
        }
    }
}
