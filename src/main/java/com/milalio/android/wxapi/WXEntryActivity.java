/*
 * Receives the WeChat SDK's reply to a login request and turns the authorization code into user
 * data. onCreate hands the launching intent to BaseApplication.wxApi, which calls back onReq or
 * onResp on this activity. A successful response starts two chained asynchronous HTTP requests:
 * the first exchanges the code for an access token and openid, and the second fetches the user
 * info. A non-empty openid is broadcast within the app, and the full user-info JSON is stored in
 * preferences.
 */
package com.milalio.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.milalio.android.BaseApplication;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.milalio.android.Utils.XPreferencesService;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// A false result means the SDK did not accept the intent, so the activity closes. An
			// exception is only printed and leaves the activity open.
			boolean handleIntent = BaseApplication.wxApi.handleIntent(getIntent(), WXEntryActivity.this);
			if (!handleIntent) {
				Log.e("info", "参数不合法，未被SDK处理，退出");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {
		XL.e("onReq:" + baseReq.toString());
	}

	@Override
	public void onResp(BaseResp baseResp) {
		XL.e("onResp:" + baseResp.errCode + " - " + baseResp.errStr);

		// Only success continues the login. Cancel and denial close silently, and any other code
		// shows its text and number in a toast before closing.
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				//用户同意
				//拿到了微信返回的code,立马再去请求access_token
				SendAuth.Resp resp = (SendAuth.Resp) baseResp;
				getAccessToken(resp.code);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				//用户取消
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				//用户拒绝授权
				finish();
				break;
			default:
				//其他返回
				ToastUtil.show(WXEntryActivity.this, "登录失败，错误码：" + baseResp.errStr + "（" + baseResp.errCode + "）");
				finish();
				break;
		}
	}

	/**
	 * 获取openid accessToken值用于后期操作
	 *
	 * @param code 请求码
	 */
	private void getAccessToken(String code) {
		//拼接地址,请求access_token
		StringBuffer loginUrl = new StringBuffer();
		// The query carries the app id, the secret, the code from onResp and
		// grant_type=authorization_code.
		loginUrl.append(BaseApplication.WECHAT + "sns/oauth2/access_token")
				.append("?appid=")
				.append("YOUR_WECHAT_APP_ID")
				.append("&secret=")
				.append("YOUR_WECHAT_APP_SECRET")
				.append("&code=")
				.append(code)
				.append("&grant_type=authorization_code");


		// Callbacks run later, so getAccessToken returns before any result arrives; the activity
		// stays open until one of the callbacks calls finish.
		NetworkUtils.get(loginUrl.toString(), new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				XL.e("请求失败");
				finish();
				ToastUtil.show(WXEntryActivity.this, "登录失败");
			}

			//如果成功,access_token 和 openId是获取用户信息必须参数
			@Override
			public void onResponse(String response, int id) {
				//得到两大参数 access_token和openid
				String access = null;
				String openId = null;

				try {
					// getString throws when a key is absent, so an error reply lacking
					// access_token or openid lands in the catch and closes with a failure toast.
					JSONObject jsonObject = new JSONObject(response);
					access = jsonObject.getString("access_token");
					openId = jsonObject.getString("openid");
				} catch (JSONException e) {
					e.printStackTrace();
					finish();
					ToastUtil.show(WXEntryActivity.this, "登录失败");
					return;
				}

				//接下来去拿用户信息
				String getUserInfo = BaseApplication.WECHAT + "sns/userinfo?access_token=" + access + "&openid=" + openId;

				NetworkUtils.get(getUserInfo, new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						XL.e("请求失败");
						finish();
						ToastUtil.show(WXEntryActivity.this, "登录失败");
					}

					@Override
					public void onResponse(String response, int id) {
						XL.e(response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// A missing openid throws here. The exception is only printed and the
							// later finish still runs, with no broadcast, no stored data and no
							// toast.
							String openid = jsonObject.getString("openid");
							// The broadcast and the stored data only happen for a non-empty
							// openid. LocalBroadcastManager keeps the broadcast inside this app,
							// and other apps cannot send to its receivers.
							if (openid.length() > 0) {

								Intent intent = new Intent("wechat_login_success");
								intent.setPackage(getPackageName());
								intent.putExtra("openId", openid);
								LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);

								// commit writes synchronously before finish, and the whole
								// user-info object is stored under one key.
								XPreferencesService
										.getInstance(WXEntryActivity.this).edit().putString("wechat_login_data", jsonObject.toString()).commit();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						finish();
					}
				});
			}
		});


	}
}
