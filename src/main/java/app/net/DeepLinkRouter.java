package app.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the app's own links (askpaul://, also written assistant://) and web links.
 * askpaul://chat?id=&relation_type=&relation_id= opens a chat, askpaul://reward?id=&title= the
 * reward screen, askpaul://message the main screen's Message tab; http(s) links open in the web
 * page. Other links open nothing.
 */
public class DeepLinkRouter {

    public static void route(Context context, String link) {
        Intent intent = intentFor(context, link);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void open(Context context, String link) {
        route(context, link);
    }

    public static Intent intentFor(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        if (link.startsWith("assistant://")) {
            link = "askpaul://" + link.substring("assistant://".length());
        }
        Uri uri = Uri.parse(link);
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        if (link.startsWith("http://") || link.startsWith("https://")) {
            intent.setClassName(pkg, "com.bridevan.score.web.YSWebviewActivity").putExtra("url", link);
        } else if (!link.startsWith("askpaul://")) {
            return null;
        } else if ("chat".equals(uri.getHost())) {
            intent.setClassName(pkg, "com.bridevan.score.ai.AIChatViewActivity")
                    .putExtra("id", nonNull(uri.getQueryParameter("id")))
                    .putExtra("relationType", nonNull(uri.getQueryParameter("relation_type")))
                    .putExtra("relationId", nonNull(uri.getQueryParameter("relation_id")));
        } else if ("reward".equals(uri.getHost())) {
            intent.setClassName(pkg, "com.bridevan.score.mine.CoinsRewardActivity")
                    .putExtra("id", uri.getQueryParameter("id") == null ? "0" : uri.getQueryParameter("id"))
                    .putExtra("title", nonNull(uri.getQueryParameter("title")));
        } else if ("message".equals(uri.getHost())) {
            intent.setClassName(pkg, "com.bridevan.score.MainActivity").putExtra("link", link);
        } else {
            return null;
        }
        return intent;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
