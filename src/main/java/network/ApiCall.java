/*
 * Performs one blocking HTTP POST of a URL-encoded form body and returns the whole response as a
 * UTF-8 string. It must not run on the main thread, so callers such as SimpleRequest run it on a
 * background thread.
 */
package network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 一次HTTP请求：把表单内容POST到url，返回应答正文
 */
public class ApiCall {

    private final String url;
    private final String form;

    public ApiCall(String url, String form) {
        this.url = url;
        this.form = form;
    }

    public String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Any status other than 200 becomes an IOException naming the URL and the code, so 201 or
        // 204 also fail.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(url + ": HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the first token the whole stream, and an empty body gives an
            // empty string.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
