/*
 * Handles a push: the Intent's body extra is parsed into an a_2, passed to UTrack.trackMsgClick,
 * and its u field is parsed again as a custom JSON payload. If a stored company id differs from
 * the pushed company_id, the tap opens ChoiseProviderActivity; otherwise model picks the target
 * screen. The target Intent goes into a notification, unless the matching feedback chat is open,
 * in which case the chat gets a broadcast instead. A second broadcast follows for every model
 * except finance.
 */
package com.rs.dhb.push.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.orhanobut.logger.d;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.login.activity.ChoiseProviderActivity;
import com.rs.dhb.me.activity.FadebackDetailActivity;
import com.rs.dhb.me.activity.MoneyAccountActivity;
import com.rs.dhb.message.activity.DetailSingleMessageActivity;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.returngoods.activity.ReturnGoodsActivity;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.text.StringUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.a.a_2;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理友盟推送消息，根据消息类型打开对应的页面
 */
public class DHBPushService extends UmengBaseIntentService {
	private static final String TAG = DHBPushService.class.getName();

	/**
	 * Any exception, whether from parsing or from a missing key, ends handling in the final catch,
	 * so no notification and no broadcast follow.
	 */
	@Override
	protected void a(Context context, Intent intent) {
		super.a(context, intent);
		try {
			String message = intent.getStringExtra("body");
			a_2 msg = new a_2(new JSONObject(message));
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			d.a(TAG, new Object[]{"message=" + message});
			String custom = msg.u;
			// JSONObject.getString throws when a key is absent, so each key read below must be
			// present or nothing is shown.
			JSONObject json = new JSONObject(custom);

			String model = json.getString("model");
			String id = json.getString("");
			String msgid = json.getString("content");
			String titleid = json.getString("title");
			String pushCompanyId = json.getString("company_id");
			String companyId = PrefUtils.getString(getApplicationContext(), "companyid");

			Intent i = null;
			int id2 = 0;
			// 如果push过来的公司跟切换的公司不一致，则弹出切换公司的页面
			if (!StringUtils.isEmpty(companyId) && !companyId.equals(pushCompanyId)) {
				// The company check takes priority over model. An empty stored company id skips
				// it, and the push is then routed by model.
				i = new Intent(context, ChoiseProviderActivity.class);
				i.putExtra("isfirst", false);
				i.putExtra("from", "push");
				i.putExtra("company_id", pushCompanyId);
				i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Random random = new Random();
				// nextInt(10000) gives 0..9999, so id2 is 1..10000. notify replaces a notification
				// that has the same id, so different ids let several pushes show side by side.
				id2 = random.nextInt(10000) + 1;
			} else {
				// order and returns pass id as orderid, msg_post passes it as post_title_id, and
				// finance passes no id. Any other model opens DetailSingleMessageActivity with id
				// and title.
				if ("order".equals(model)) {
					i = new Intent(context, OrderDetailActivity.class);
					i.putExtra("orderid", id);
					i.putExtra("from", "push");
					i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Random random = new Random();
					id2 = random.nextInt(10000) + 1;
				} else if ("returns".equals(model)) {
					i = new Intent(context, ReturnGoodsActivity.class);
					i.putExtra("orderid", id);
					i.putExtra("from", "push");
					i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Random random = new Random();
					id2 = random.nextInt(10000) + 1;
				} else if ("msg_post".equals(model)) {
					i = new Intent(context, FadebackDetailActivity.class);
					i.putExtra("from", "push");
					i.putExtra("title", "");
					i.putExtra("post_title_id", id);
					i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Random random = new Random();
					id2 = random.nextInt(10000) + 1;
				}else if ("finance".equals(model)) {
					i = new Intent(context, MoneyAccountActivity.class);
					i.putExtra("from", "push");
					i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Random random = new Random();
					id2 = random.nextInt(10000) + 1;
				} else {
					i = new Intent(context, DetailSingleMessageActivity.class);
					i.putExtra("from", "push");
					i.putExtra("type", "custom");
					i.putExtra("detailItem", id);
					i.putExtra("title", titleid);
					i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Random random = new Random();
					id2 = random.nextInt(10000) + 1;
				}
			}

			// When the chat for this same thread is open (isChatNow set, model msg_post, stored
			// chatID equal to id), the content is broadcast to it instead of being shown as a
			// notification. The null test keeps equals off a missing chatID.
			if (PrefUtils.getBoolean(getApplicationContext(), "isChatNow") && "msg_post".equals(model) && PrefUtils.getString(getApplicationContext(), "chatID") != null && PrefUtils.getString(getApplicationContext(), "chatID").equals(id)) {
				/**采用广播实现**/
				Intent intent2 = new Intent("fadeback.detail.activity");
				intent2.putExtra("content", msgid);
				sendBroadcast(intent2);
			} else {
				showNotification(context, msg, i, id2);
			}

			// This broadcast is sent in the chat case too, and for every model except finance.
			if (!"finance".equals(model)) {
				Intent intent3 = new Intent("com.home.msg.budget");
				sendBroadcast(intent3);
			}
		} catch (Exception e) {
			d.b(TAG, e.getMessage());
		}
	}

	/**
	 * 根据推送消息显示通知
	 *
	 * @param context
	 *            应用程序上下文{@link android.content.Context}
	 * @param msg
	 *            推送消息对象
	 * @param intent
	 *            用户点击通知时需要响应的Intent
	 * @param id2
	 *            通知id
	 */
	private void showNotification(Context context, a_2 msg, Intent intent, int id2) {
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setAutoCancel(true);

		// json stays null only if the constructor fails, and then no notification is shown. If a
		// key is missing after that, the remaining texts stay null but the notification is still
		// shown.
		JSONObject json = null;
		String titleText = null;
		String msgText = null;

		try {
			String custom = msg.u;
			json = new JSONObject(custom);
			titleText = json.getString("title");
			msgText = json.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null) {
			mBuilder.setContentText(msgText);
			// The builder sets only auto-cancel and the text. Icon, sound, vibration, ticker and
			// large icon are set directly on the built Notification.
			notification = mBuilder.build();
			notification.icon = R.drawable.ic_launcher;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.tickerText = titleText;
			notification.largeIcon = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.ic_launcher);
			Random random = new Random();
			// The request code is 0..99 and is independent of id2. PendingIntents that differ only
			// in extras are told apart by this code, and FLAG_UPDATE_CURRENT rewrites the extras
			// of a matching existing one.
			int _id = random.nextInt(100);
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// This assignment replaces any flags the builder set.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.contentIntent = contentIntent;

			manager.notify(id2, notification);
		}
	}
}
