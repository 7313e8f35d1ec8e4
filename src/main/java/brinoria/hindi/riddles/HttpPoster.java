package brinoria.hindi.riddles;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts to the app's servers: JSON with the answer returned, or forms sent on a thread of their
 * own.
 */
public class HttpPoster {

    /**
     * Blocking, so it must be called off the main thread. Returns the server's answer as text, or
     * null when the request fails.
     */
    public String post(String url, JSONObject params) {
        // A new client is made on every call, so nothing is shared between calls.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            // The body is the JSON text encoded as UTF-8 and labelled application/json, so the
            // server reads it as JSON, not as form fields.
            StringEntity entity = new StringEntity(params.toString(), "UTF-8");
            entity.setContentType("application/json");
            httppost.setEntity(entity);
            // Any HTTP status is read as an answer. Only an IOException (no connection, a broken
            // read) gives null.
            return readAnswer(httpClient.execute(httppost));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts each map's fields as a form, one request a map, on a new thread; the answers are only
     * logged.
     */
    public void postData(final String url, final ArrayList<HashMap<String, String>> params) {
        // The caller gets nothing back: no result and no error. The maps are sent one after
        // another, in list order, on a single client.
        new Thread() {
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                for (HashMap<String, String> fields : params) {
                    HttpPost httppost = new HttpPost(url);
                    try {
                        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                        for (Map.Entry<String, String> field : fields.entrySet()) {
                            pairs.add(new BasicNameValuePair(field.getKey(), field.getValue()));
                        }
                        // The fields are form-encoded as UTF-8, so values outside ASCII reach the
                        // server intact.
                        httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                        Log.e("HttpResponse", "" + readAnswer(httpClient.execute(httppost)));
                    } catch (IOException e) {
                        // A map that fails is only printed and skipped; the maps after it are
                        // still sent.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Lines are joined with no separator, so a body of "a\nb" comes back as "ab". The body is
     * always decoded as UTF-8, whatever charset the response declares.
     */
    private String readAnswer(HttpResponse response) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
        StringBuilder answer = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            answer.append(line);
        }
        reader.close();
        return answer.toString();
    }
}
