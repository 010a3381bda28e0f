// Stand-in for the SMS server, on this machine. POST /getVerifyCode with the form field phone: a
// well-formed mainland mobile number gets a new six-digit code, printed here, and {"code":1,...};
// anything else gets {"code":0,"text":...}. Start it with: java stubs/com/quaralia/stub/SmsServer.java PORT
package com.quaralia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Scanner;

/**
 * Runs a local HTTP server whose /getVerifyCode handler reads the whole body and takes phone only
 * when the body starts with phone=. An 11-digit number starting with 1 and then 3–9 gets a random
 * six-digit code printed to standard output and code 1. Anything else gets code 0, with status 200
 * either way.
 */
public class SmsServer {

    public static HttpServer start(int port) throws IOException {
        final SecureRandom random = new SecureRandom();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getVerifyCode", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                String form = scanner.hasNext() ? scanner.next() : "";
                String phone = form.startsWith("phone=") ? URLDecoder.decode(form.substring(6), "UTF-8") : "";
                String answer;
                if (phone.matches("1[3-9]\\d{9}")) {
                    System.out.println("SMS code for " + phone + ": " + String.format("%06d", random.nextInt(1000000)));
                    answer = "{\"code\":1,\"text\":\"验证码已发送\"}";
                } else {
                    answer = "{\"code\":0,\"text\":\"手机号格式不正确\"}";
                }
                byte[] body = answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("SMS server on http://localhost:" + args[0]);
    }
}
