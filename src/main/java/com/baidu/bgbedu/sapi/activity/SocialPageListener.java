/*
 * Extends PageListener so every social login opens SocialLoginActivity. The subclasses differ only
 * in the SocialType they put into the intent.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import com.baidu.bgbedu.widget.sapi.activity.SocialLoginActivity;
import com.baidu.sapi2.utils.enums.SocialType;

/** Opens the social login page of one site ("social_type"). */
class SocialPageListener extends PageListener {

    final SocialType type;

    SocialPageListener(Activity activity, SocialType type) {
        super(activity, SocialLoginActivity.class);
        this.type = type;
    }

    @Override
    Intent intent() {
        // Builds on the parent's intent, so the target class stays SocialLoginActivity.
        return super.intent().putExtra("social_type", type);
    }
}
