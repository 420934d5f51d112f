/*
 * Starts PassTipsShow with an empty intent and checks its content text against the logout_pass
 * string, its title against a fixed text, and that a click on the confirm button finishes it.
 */
package com.baidu.bgbedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.bgbedu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The logout notice shows its texts and closes on confirm. */
@RunWith(RobolectricTestRunner.class)
public class PassTipsShowTest {

    @Test
    public void showsNoticeAndConfirmCloses() {
        PassTipsShow activity = Robolectric.buildActivity(PassTipsShow.class, new Intent()).setup().get();
        assertEquals(activity.getString(R.string.logout_pass),
                ((TextView) activity.findViewById(R.id.contentview)).getText().toString());
        assertEquals("温馨提示", ((TextView) activity.findViewById(R.id.titleview)).getText().toString());
        // performClick runs the listener at once, so isFinishing is checked without idling the
        // looper.
        activity.findViewById(R.id.confirmbutton).performClick();
        assertTrue(activity.isFinishing());
    }
}
