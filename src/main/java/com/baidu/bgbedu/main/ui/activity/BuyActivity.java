package com.baidu.bgbedu.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.BuyMessageHandler;
import com.baidu.bgbedu.pay.PurchaseDialog;
import com.baidu.bgbedu.pay.PurchaseListener;
import com.baidu.bgbedu.pay.PurchaseManager;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BuyActivity extends BaseActivity implements View.OnClickListener{

    private Button vip1Button;
    private Button vip2Button;
    private Button vip3Button;
    public Activity activity;
    public PurchaseDialog purchaseTask;
    private String vipName,vipId;
    private Handler handler=new Handler();
    /**
     * Field initializers run while the activity is constructed on the main thread, so both
     * handlers use the main Looper.
     */
    private Handler resultHandler = new BuyMessageHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity=this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buy_layout;
    }

    @Override
    protected void initViews() {
        vip1Button=(Button)findViewById(R.id.buyvip1);
        vip2Button=(Button)findViewById(R.id.buyvip2);
        vip3Button=(Button)findViewById(R.id.buyvip3);
        vip1Button.setOnClickListener(this);
        vip2Button.setOnClickListener(this);
        vip3Button.setOnClickListener(this);
    }

    /**
     * 执行购买
     *
     * 如果用户没有登陆，或网络环境不可用，不允许进行购买
     */
    private void purchaseVip() {
        // 如果网络环境不可用
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // When offline, the method returns without starting a task or telling the user. The
            // same happens when logged out.
            return;
        }

        final SapiAccountManager accountManager = SapiAccountManager.getInstance();

        // 用户没有登陆时不进行购买
        if (!accountManager.isLogin()) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putInt("purchase_type", 0);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vip_name", vipName);
            jsonObject.put("vip_id", vipId);
            extras.putString("info_data", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON failure ends the purchase here, so no task starts without the VIP details.
            return;
        }

		/* 获取购买任务对象 */
        purchaseTask = PurchaseManager.createPurchase(extras);
        // Results are routed through resultHandler, which is bound to the main Looper.
        purchaseTask.setChannel(new PurchaseListener(resultHandler));
		/* 开始购买 */
        purchaseTask.purchase(activity);
    }

    @Override
    public void onClick(View v) {
        // Each case sets vipName and vipId before purchaseVip reads them into info_data.
        switch (v.getId()){
            case R.id.buyvip1:
                vipId="1234567";
                vipName="一个月的vip";
                vipId="1";
                purchaseVip();
                break;
            case R.id.buyvip2:
                vipId="234567";
                vipName="二个月的vip";
                vipId="2";
                purchaseVip();
                break;
            case R.id.buyvip3:
                vipId="34567";
                vipName="三个月的vip";
                vipId="3";
                purchaseVip();
                break;
            default:
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so LogoutEvent is handled only while this
        // screen is in the foreground. EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so the dialog can be
     * shown directly.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (isTopActivity()) {//只有当前是顶部的才会执行
            AskDialog confirmDialogWithForce = new AskDialog(this);
            confirmDialogWithForce.postOneButtonDialog(AppHelper.getString(R.string.logout_pass), AppHelper.getString(R.string.confirm), null);
        }
    }
}
