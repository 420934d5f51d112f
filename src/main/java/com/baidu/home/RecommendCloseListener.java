/*
 * Hides the view stored as the clicked view's tag, then persists a closed status through
 * KnowledgePoint; the owning holder is not used.
 */
package com.baidu.home;

import android.view.View;

import com.baidu.home.prefs.KnowledgePoint;

class RecommendCloseListener implements View.OnClickListener {
    final WalletHomeActivityNew.BannerViewHolder owner;

    RecommendCloseListener(final WalletHomeActivityNew.BannerViewHolder enclosing) {
        this.owner = enclosing;
    }

    @Override
    public void onClick(final View view) {
        Object tagView = view.getTag();
        // A null or non-View tag makes the click do nothing, and the stored status stays as it
        // was.
        if (tagView instanceof View) {
            ((View) tagView).setVisibility(View.GONE);
            KnowledgePoint.setBannerStatus(view.getContext(), 1);
        }

    }
}
