package com.baidu.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.paysdk.datamodel.BindFastRequest;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.base.datamodel.CardData.BondCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The payment screens' add-card limit and bind-card error answers. */
@RunWith(RobolectricTestRunner.class)
public class PaysdkHandlersTest {

    private final SelectBindCardActivity select = Robolectric.buildActivity(SelectBindCardActivity.class).setup().get();

    private void addCard(int boundCards) {
        DirectPayContentResponse response = new DirectPayContentResponse();
        response.bondCards = new BondCard[boundCards];
        new AddCardClickListener(select, response).onClick(null);
    }

    @Test
    public void fiveCardsGiveTheLimitToast() {
        addCard(5);
        assertEquals("You can bind at most five bank cards.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void fourCardsOpenTheCardEntry() {
        addCard(4);
        assertEquals(BindCardNoActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindErrorRetriesOrRebindsByCode() {
        BindCalls activity = Robolectric.buildActivity(BindCalls.class).setup().get();
        activity.bindRequest = new BindFastRequest();
        BindErrorClickListener listener = new BindErrorClickListener(activity);
        activity.errorCode = 100027;
        listener.onClick(null);
        assertSame(activity.bindRequest, activity.retried);
        activity.errorCode = 100028;
        listener.onClick(null);
        activity.errorCode = 100001;
        listener.onClick(null);
        assertEquals("bindCard rebindCard ", activity.calls);
    }

    /** The card number screen, keeping which answer the error dialog gave. */
    public static class BindCalls extends BindCardNoActivity {
        String calls = "";
        BindFastRequest retried;

        @Override
        void bindCard(BindFastRequest request) {
            calls += "bindCard ";
            retried = request;
        }

        @Override
        void rebindCard() {
            calls += "rebindCard ";
        }
    }
}
