/*
 * On each received broadcast, creates an IWXAPI from the receiving context without an app id and
 * then registers the app under a fixed id string.
 */
package solvavex.qianshi.com.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//向微信注册
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }
}
