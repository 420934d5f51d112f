/*
 * Click listener that replays the score gain: it animates the fragment's number from score minus
 * addScore by addScore.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

class ScoreAddClickListener implements View.OnClickListener {

    final ScoreResponseCallback outer;

    final int score;

    final int addScore;

    ScoreAddClickListener(ScoreResponseCallback x0, int x1, int x2) {
        outer = x0;
        score = x1;
        addScore = x2;
    }

    @Override
    public void onClick(View v) {
        // For example, score 150 and addScore 10 animate from 140 up by 10.
        outer.owner.animateNumber(score - addScore, addScore);
    }
}
