/*
 * Receives Firebase push messages and token refreshes. Each message is reposted on the default
 * EventBus as a PushMessageReceivedEvent with the notification title and body and the data "link"
 * value. A non-empty new token is saved through AccountManager and, while logged in, LoginNotifier
 * is told about the login again.
 */
package com.bridevan.score.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bridevan.score.common.event.PushMessageReceivedEvent;

import event.LoginNotifier;

import org.greenrobot.eventbus.EventBus;

import util.AccountManager;
import util.AppConstants;

public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        String link = remoteMessage.getData().get("link");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = "";
        String body = "";
        // Data-only messages have no notification part, so title and body stay empty strings, and
        // link is null when the data has no "link" key.
        if(notification != null) {
            title = notification.getTitle();
            body = notification.getBody();
        }
        EventBus.getDefault().post(new PushMessageReceivedEvent(title, body, link));
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        if(!TextUtils.isEmpty(token)) {
            AccountManager.getInstance(getApplicationContext()).setPushToken(token);
            // The login notification fires again only after the new token has been stored.
            if(AppConstants.isLoggedIn) {
                LoginNotifier.getInstance(getApplicationContext()).notifyLogin();
            }
        }
    }
}
