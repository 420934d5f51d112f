/*
 * Checks the process-wide ActivityStackManager singleton using plain activities that are only
 * built, never created. The one exception is a created SlidingBackAcitivity, whose finish
 * interacts with the stack. The After method clears the stack, since the singleton outlives each
 * test.
 */
package com.baidu.bgbedu.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.bgbedu.SlidingBack.SlidingBackAcitivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page stack: the last pushed page is the top, and a sliding page leaves it as it finishes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackManagerTest {

    private final ActivityStackManager stack = ActivityStackManager.getInstance();

    @After
    public void clear() {
        stack.clearActivities();
    }

    @Test
    public void topIsTheLastPushed() {
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        stack.pushActivity(first);
        stack.pushActivity(second);
        assertTrue(stack.isTopActivity(second));
        assertFalse(stack.isTopActivity(first));
        // Popping an activity that was never pushed returns false and changes nothing.
        assertFalse(stack.popActivity(Robolectric.buildActivity(Activity.class).get()));
        assertTrue(stack.popActivity(second));
        assertSame(first, stack.getTopActivity());
        assertTrue(stack.popActivity(first));
        assertNull(stack.getTopActivity());
        // A second pop of the same activity returns false once the stack is empty.
        assertFalse(stack.popActivity(first));
    }

    @Test
    public void slidingPageLeavesTheStackOnlyFromTheTop() {
        // Created, unlike the others, so its finish runs the sliding page's own code.
        SlidingBackAcitivity page = Robolectric.buildActivity(SlidingBackAcitivity.class).create().get();
        Activity above = Robolectric.buildActivity(Activity.class).get();
        stack.pushActivity(page);
        stack.pushActivity(above);
        // Finishing while another page is above it leaves the stack unchanged.
        page.finish();
        assertSame(above, stack.getTopActivity());
        stack.popActivity(above);
        // Once it is the top, finish removes it and the stack is empty.
        page.finish();
        assertNull(stack.getTopActivity());
    }
}
