/*
 * Tests BannerClickListener's routing by banner type, plus one flow from the main screen's mine
 * tab into the wallet home. The click helper builds a BannerItem with only type and link_addr set
 * and clicks with a null view, so the listener must read everything from the item. Type 1 starts
 * HomeWebViewActivity with the link as "jump_url", and type 2 hands the link to the registered
 * IWalletListener. Type 3 shows a toast naming the service. An empty link or type 4 starts and
 * shows nothing.
 */
package com.baidu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.balance.BalanceHandlersTest;
import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.ui.activity.MainActivityTest;
import com.baidu.home.datamodel.HomeCfgResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home screen's banner click, routed by the banner's type; its banners and configuration. */
@RunWith(RobolectricTestRunner.class)
public class HomeHandlersTest {

    private static final String LINK = "http://learn.example/banner";

    /**
     * JUnit makes a new test instance per test method, so each test clicks on its own
     * WalletHomeActivity and reads only the intents that activity started.
     */
    private final WalletHomeActivity activity = Robolectric.buildActivity(WalletHomeActivity.class).setup().get();

    private void click(String type, String link) {
        HomeCfgResponse.BannerItem item = new HomeCfgResponse.BannerItem();
        item.type = type;
        item.link_addr = link;
        // The view is null, so the listener must get its type and link from the item alone.
        new BannerClickListener(activity, item).onClick(null);
    }

    @After
    public void close() {
        // Runs after every test, including those that never start the main screen.
        MainActivityTest.finish();
    }

    @Test
    public void walletRowOpensTheHomeThatAsksForItsConfiguration() throws Exception {
        MainActivity main = MainActivityTest.start(true);
        main.enterMine(null);
        // Runs the tasks queued on the main looper by opening the mine tab, so the wallet row
        // exists before it is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fml_bd_wallet).performClick();
        // The wallet home is built from the intent the main screen started, so it gets whatever
        // extras the wallet row puts there.
        WalletHomeActivity home = Robolectric.buildActivity(WalletHomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        new BannerPageSelector(home).onItemSelected(0, 3);
        ViewGroup bottomBanner = home.findViewById(R.id.wallet_bottom_banner);
        // With page 0 of 3 selected, the first child of the bottom banner closes it: the banner
        // becomes GONE and bottomBannerClosed is set.
        bottomBanner.getChildAt(0).performClick();
        assertEquals(View.GONE, bottomBanner.getVisibility());
        assertTrue(home.bottomBannerClosed);
        BalanceHandlersTest.waitUntil(() -> BalanceHandlersTest.received("/wireless/0/config") != null
                && BalanceHandlersTest.received("/wireless/0/check_new/0/") != null);
        assertEquals("wallet", BalanceHandlersTest.printed("/wireless/0/config").get("_app"));
        BalanceHandlersTest.printed("/wireless/0/check_new/0/");
    }

    @Test
    public void type1OpensTheWebPage() {
        click("1", LINK);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LINK, started.getStringExtra("jump_url"));
    }

    @Test
    public void type2HandsThePageToTheHost() {
        HostPages host = new HostPages();
        // Registers the host as the wallet's listener; type 2 reaches startPage through it.
        BaiduWallet.getInstance().initWallet(host, activity);
        click("2", LINK);
        assertEquals(LINK, host.url);
        // Type 2 only hands the link over and starts no activity itself.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void type3AsksForTheWalletService() {
        // For type 3 the link field holds a service name; "transfer" is not available here, so a
        // toast names it.
        click("3", "transfer");
        assertEquals("Wallet service transfer is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noLinkOrOtherTypeDoesNothing() {
        click("1", "");
        click("4", LINK);
        // Both an empty link with type 1 and the unknown type 4 leave no started activity and no
        // toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The host side of the wallet: it keeps the page it is asked to open. */
    static class HostPages implements IWalletListener {
        /**
         * The last URL startPage was given; null until type 2 is clicked.
         */
        String url;

        public void startPage(String url) {
            this.url = url;
        }

        public void login(ILoginBackListener listener) {
        }

        public void onLoginChanaged(Context context, Map map) {
        }

        public void handlerWalletError(int errorCode) {
        }

        /**
         * This host reports no login: a null token and login data, type 0 and isLogin false.
         */
        public String getLoginToken() {
            return null;
        }

        public int getLoginType() {
            return 0;
        }

        public Map<String, String> getLoginData() {
            return null;
        }

        public boolean isLogin() {
            return false;
        }
    }
}
