/*
 * Reads the singletons after Robolectric has created the manifest's Application and checks what
 * its start left in them. It checks the SAPI configuration, the wallet listener type, the push
 * channel and version code, and the statistics channel. The test never calls the Application
 * itself, so each value checked was set while it was being created.
 */
package com.baidu.bgbedu.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.bgbedu.sapi.SapiEnvironment;
import com.baidu.bgbedu.widget.sapi.activity.SapiWalletListener;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.wallet.api.BaiduWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start job: what the Application sets up when Android creates it in the main process. */
@RunWith(RobolectricTestRunner.class)
public class BgbeduApplicationTest {

    @Test
    public void startInitialisesAccountWalletPushAndStatistics() {
        BgbeduApplication app = (BgbeduApplication) RuntimeEnvironment.getApplication();

        SapiConfiguration config = SapiAccountManager.getInstance().getSapiConfiguration();
        assertEquals("bgb", config.tpl);
        // Compared with SapiEnvironment.environment rather than a literal, so whatever that
        // environment is, the configuration must match it.
        assertEquals(SapiEnvironment.environment, config.environment);
        assertEquals("file:///android_asset/sapi_theme/style.css", config.skin);
        assertTrue(BaiduWallet.getInstance().getWalletListener() instanceof SapiWalletListener);
        KsPushServiceManager push = KsPushServiceManager.getInstance();
        assertEquals("bgb_default", push.channel);
        assertEquals("1", push.versionCode);
        // the main process's part: statistics with the same channel
        assertEquals("bgb_default", StatService.getAppChannel());
        // The current process is named after the package, which marks the main process, the one
        // where the statistics part runs.
        assertEquals(app.getPackageName(), BgbeduApplication.getCurrentProcessName(app));
    }
}
