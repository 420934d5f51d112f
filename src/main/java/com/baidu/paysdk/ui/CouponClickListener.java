/*
 * Click handler for a discount row on OrderHomeActivity. It flips the coupon or activity item
 * named by the row's DiscountTag, redraws the row, and runs a CouponCalcBean whose response goes
 * to the activity. Clicks are ignored while the activity is processing, and disabled items only
 * show their state text.
 */
package com.baidu.paysdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.paysdk.beans.CouponCalcBean;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.base.datamodel.PayData.BaseDiscount;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;

class CouponClickListener implements View.OnClickListener {
    final OrderHomeActivity activity;

    CouponClickListener(OrderHomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        if (!activity.isProcessing()) {
            // The view's tag must be a DiscountTag. Type 2 indexes coupon_list, and every other
            // type indexes activity_list.
            OrderHomeActivity.DiscountTag tag = (OrderHomeActivity.DiscountTag) view.getTag();
            BaseDiscount baseDiscount;
            if (tag.type == 2) {
                baseDiscount = activity.discountResponse.coupon_list[tag.index];
            } else {
                baseDiscount = activity.discountResponse.activity_list[tag.index];
            }
            if (baseDiscount.getEnable()) {
                // The new state is the inverse of getSelected. It is written to the tag before
                // refreshDiscountView and is sent as "1" when selected or "0" when not.
                boolean isSelected = !baseDiscount.getSelected();
                tag.selected = isSelected;
                activity.refreshDiscountView((LinearLayout) view,
                        baseDiscount.discount_amount);
                CouponCalcBean couponCalcBean =
                        (CouponCalcBean) PayBeanFactory.getInstance().getBean(
                                activity.getActivity(),
                                16, "");
                PayStatisticsUtil.onEventStart(activity.getActivity(), "calcuCoupon", "");
                couponCalcBean.calculate(tag.type, tag.index, isSelected ? "1" : "0");
                // The callback is set before execBean, so the calculated result reaches the
                // activity.
                couponCalcBean.setResponseCallback(activity);
                couponCalcBean.execBean();
                activity.discountPanel.setVisibility(View.VISIBLE);
                PayStatisticsUtil.onEvent(activity, "clickCoupon", "",
                        activity.getStatParams(isSelected, baseDiscount.discount_amount));
            } else {
                // A null or empty description shows no toast, so the click has no visible effect.
                if (!TextUtils.isEmpty(baseDiscount.select_state_desc)) {
                    GlobalUtils.toast(activity.getActivity(), baseDiscount.select_state_desc);
                }
            }
        }
    }
}
