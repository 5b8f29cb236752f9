/*
 * Stand-in for the maker's HTTP client (com.medy.retrofitwrapper, served nowhere), written from the
 * app's callers: sends one form POST or GET off the main thread with the JDK's HttpURLConnection and
 * hands the reply, read with Gson, back on the main thread.
 */
package com.medy.retrofitwrapper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final int webRequestId;
    private final String url;
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String progressMessage;

    private int responseCode;
    private String responseString;
    private IOException failure;

    public WebRequest(int webRequestId, String url, String method) {
        this.webRequestId = webRequestId;
        this.url = url;
        this.method = method;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    /**
     * Sends each public field of the model that has a value as a form field of the same name.
     */
    public void setRequestModel(Object model) {
        for (Field field : model.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(model);
                if (value != null) {
                    params.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException ignore) {
            }
        }
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBasicAuth(String user, String password) {
        String credentials = user + ":" + password;
        headers.put("Authorization", "Basic " + Base64.encodeToString(
                credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    /**
     * A wait dialog with this text is shown over the sending activity until the reply comes.
     */
    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    /**
     * The application, when it listens, sees the request first and then the listener; the reply
     * reaches both on the main thread.
     */
    public void send(Context context, final WebServiceResponseListener listener) {
        Context application = context.getApplicationContext();
        final WebServiceResponseListener appListener = application instanceof WebServiceResponseListener
                && application != listener ? (WebServiceResponseListener) application : null;
        if (appListener != null) {
            appListener.onWebRequestCall(this);
        }
        if (listener != null) {
            listener.onWebRequestCall(this);
        }
        final ProgressDialog progressDialog = progressMessage != null && context instanceof Activity
                ? ProgressDialog.show(context, null, progressMessage, true, false) : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (appListener != null) {
                            appListener.onWebRequestResponse(WebRequest.this);
                        }
                        if (listener != null) {
                            listener.onWebRequestResponse(WebRequest.this);
                        }
                    }
                });
            }
        });
    }

    private void execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!"GET".equals(method)) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            responseCode = connection.getResponseCode();
            InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            responseString = in == null ? null : read(in);
        } catch (IOException e) {
            failure = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public int getWebRequestId() {
        return webRequestId;
    }

    /**
     * The HTTP status of the reply, or 0 when no reply came.
     */
    public int getResponseCode() {
        return responseCode;
    }

    public boolean isSuccess() {
        return responseCode >= 200 && responseCode < 300;
    }

    /**
     * A successful reply that carries a body.
     */
    public boolean checkSuccess() {
        return isSuccess() && responseString != null && !responseString.trim().isEmpty();
    }

    /**
     * The reply read as the given class, or null when it does not parse.
     */
    public <T> T getResponsePojo(Class<T> type) {
        if (responseString == null) {
            return null;
        }
        try {
            return new Gson().fromJson(responseString, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The reply's message, else the HTTP status, else why the call failed.
     */
    public String getErrorMessageFromResponse() {
        JsonObject reply = getResponsePojo(JsonObject.class);
        JsonElement message = reply == null ? null : reply.get("message");
        if (message != null && message.isJsonPrimitive()) {
            return message.getAsString();
        }
        if (responseCode != 0) {
            return "HTTP " + responseCode;
        }
        return failure == null ? null : failure.getMessage();
    }
}
