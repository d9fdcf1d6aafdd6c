/*
 * Holds query parameters in a LinkedHashMap so they keep insertion order.
 */
package http;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Query parameters, sent in the order they were put. */
public class RequestParams {
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        // Putting a key again replaces its value but keeps its first position.
        params.put(key, value);
    }

    public String appendTo(String url) {
        // Parameters are appended to any query the URL already has, and Uri.Builder encodes each
        // key and value.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
