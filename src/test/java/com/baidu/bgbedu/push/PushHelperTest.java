/*
 * Checks that PushHelper.getMetaValue returns a value from the manifest's meta-data by its key
 * under Robolectric, and null for a key the manifest does not declare.
 */
package com.baidu.bgbedu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push api key comes from the manifest's meta-data. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    @Test
    public void readsManifestMetaData() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The expected string is the value the test manifest declares under api_key, so the two
        // must change together.
        assertEquals("your_push_api_key", PushHelper.getMetaValue(app, "api_key"));
        assertNull(PushHelper.getMetaValue(app, "none"));
    }
}
