/*
 * Huawei push service that subscribes the device to the news topic each time the push kit hands
 * over a new, non-empty token, through either onNewToken overload. The subscribe call returns a
 * task, and its result is only logged from the completion listener. An exception thrown while
 * starting the subscription is caught and logged as well, so a failed subscription is not retried
 * here.
 */
package rs.nis.nimi.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;

public class HmsNotificationService extends HmsMessageService
{
	/* LIFE CYCLE ------------------------------------------------------------------------------------------------------------------------------------------ */
	@Override
	public void onNewToken(String token)
	{
		Log.i("AppLog", "received refresh token");

		// A null or empty token skips the subscription.
		if (!TextUtils.isEmpty(token))
		{
			subscribeToNews(token);
		}
	}

	@Override
	public void onNewToken(String token, Bundle bundle)
	{
		Log.i("AppLog", "have received refresh token");

		if (!TextUtils.isEmpty(token))
		{
			subscribeToNews(token);
		}
	}

	private void subscribeToNews(String token)
	{
		Log.i("AppLog", "subscribe to hms topic");
		subscribeToHmsTopic("news");
	}

	public void subscribeToHmsTopic(String topic)
	{
		try
		{
			HmsMessaging.getInstance(this)
					.subscribe(topic)
					.addOnCompleteListener(task ->
					{
						if (task.isSuccessful())
						{
							Log.i("AppLog", "subscribe to topic: successful");
						}
						else
						{
							Log.e("AppLog", "subscribe to topic: failed ", task.getException());
						}
					});
		}
		catch (Exception e)
		{
			Log.e("AppLog", "subscribe failed, exception", e);
		}
	}
}
