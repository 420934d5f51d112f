/*
 * Queued after a successful invite so the owner re-evaluates whether the invitation entry is
 * shown.
 */
package com.baidu.bgbedu.main.widget;

class InviteRefreshTask implements Runnable {

    final InviteResponseCallback outer;

    InviteRefreshTask(InviteResponseCallback x0) {
        outer = x0;
    }

    @Override
    public void run() {
        outer.owner.updateInvitationVisibility();
    }
}
