/*
 * Sends blocking HTTP POST requests through connections from HttpConnectionFactory and returns the
 * response body as text. postForm URL-encodes a map into key=value pairs joined by & and returns
 * the body passed through Base64Encoder.encode; postBody sends a caller-supplied string and
 * returns the body unchanged. Both append the system line separator to each response line read.
 * Both map non-2xx codes and ProtocolException to a BaseXJException with one message, and other
 * failures to a network message once the retry limit is reached.
 */
package com.calvira.sdk;

import android.text.TextUtils;

import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.util.common.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil {

    private static final String TAG = "b6";

    /**
     * params must be non-null and an empty map sends an empty body; pairs follow the map's own
     * iteration order, e.g. {a=1, b=x y} is sent as a=1&b=x+y.
     */
    public static String postForm(String url,Map<String,String> params,boolean isShowLoading) throws BaseXJException{
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // strip the trailing "&"
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // The log shows the form as a query string, though the pairs actually travel in the
        // request body.
        LogUtil.debug(TAG + " url = " + url+"?"+sb.toString());
        int tries = 1;
        // With isShowLoading true, up to 3 attempts are made; otherwise only 1. A
        // ProtocolException or a non-2xx answer is never retried.
        while (true) {
            // A fresh connection is made on every attempt and disconnected in finally, whether the
            // attempt returns, throws or loops.
            HttpURLConnection connection = null;
            try {
                connection = HttpConnectionFactory.create(url);
                connection.setRequestMethod(HttpConnectionFactory.HttpMethod.POST.name());
                // getOutputStream already opens the connection, so the later connect() has no
                // further effect; start is taken after the body is written, so the logged time
                // covers waiting for and reading the response.
                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.write(sb.toString().getBytes("UTF-8"));
                os.flush();
                os.close();
                long start = System.currentTimeMillis();
                connection.connect();
                // 服务器返回
                int code = connection.getResponseCode();
                if (200 <= code && code < 300) {
                    InputStream in = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    // available() only sizes the builder's starting capacity; the loop below reads
                    // until end of stream regardless.
                    StringBuilder result = new StringBuilder(in.available());
                    String sep = System.getProperty("line.separator");

                    String lineStr = br.readLine();
                    while (lineStr != null) {
                        // Every line, including the last, gets a separator, so a body "ok" is
                        // returned as "ok" plus the separator.
                        result.append(lineStr).append(sep);
                        lineStr = br.readLine();
                    }

                    in.close();
                    br.close();

                    String response = result.toString();
                    long useTimes = System.currentTimeMillis() - start;

                    LogUtil.debug("[" + TAG + "] ==> times : " + useTimes + " code : " + code + "\t response :" + response);
                    // response is empty only when the body had no lines at all; then an empty
                    // string is returned without encoding.
                    if (!TextUtils.isEmpty(response)) {
                        return Base64Encoder.encode(response);
                    } else {
                        return "";
                    }
                }else{
                    LogUtil.debug("[" + TAG + "] ==> code : " + code);
                    throw new BaseXJException("请求异常，请联系客服");
                }
            } catch (BaseXJException e) {
                throw e;
            } catch (ProtocolException e){
                e.printStackTrace();
                throw new BaseXJException("请求异常，请联系客服");
            } catch (Exception e) {
                e.printStackTrace();
                // tries counts attempts made: with isShowLoading true, failures raise it to 2, 3,
                // then 4, and only at 4 does the exception escape.
                tries++;
                if (tries > 3 || !isShowLoading) {
                    throw new BaseXJException("您的网络不稳定，请确认网络环境后再尝试");
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Sends params as UTF-8 bytes exactly as given and, unlike postForm, returns the body without
     * Base64 encoding; logging, retry and error mapping match postForm.
     */
    public static String postBody(String url,String params,boolean isShowLoading) throws BaseXJException{
        LogUtil.debug(TAG + " => doPost " + url + " params => " + params);
        int tries = 1;

        while (true){
            HttpURLConnection connection = null;
            try{
                connection = HttpConnectionFactory.create(url);
                connection.setRequestMethod(HttpConnectionFactory.HttpMethod.POST.name());
                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.write(params.getBytes("UTF-8"));
                os.flush();
                os.close();
                long start = System.currentTimeMillis();
                connection.connect();
                // 服务器返回
                int code = connection.getResponseCode();
                if (200 <= code && code < 300) {
                    InputStream in = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder(in.available());
                    String sep = System.getProperty("line.separator");

                    String lineStr = br.readLine();
                    while (lineStr != null) {
                        result.append(lineStr).append(sep);
                        lineStr = br.readLine();
                    }

                    in.close();
                    br.close();

                    String response = result.toString();
                    long useTimes = System.currentTimeMillis() - start;

                    LogUtil.debug("[" + TAG + "] ==> times : " + useTimes + " code : " + code + "\t response :" + response);
                    if (!TextUtils.isEmpty(response)) {
                        return response;
                    } else {
                        return "";
                    }
                }else{
                    LogUtil.debug("[" + TAG + "] ==> code : " + code);
                    throw new BaseXJException("请求异常，请联系客服");
                }
            } catch (BaseXJException e) {
                throw e;
            } catch (ProtocolException e){
                e.printStackTrace();
                throw new BaseXJException("请求异常，请联系客服");
            } catch (Exception e) {
                e.printStackTrace();
                tries++;
                if (tries > 3 || !isShowLoading) {
                    throw new BaseXJException("您的网络不稳定，请确认网络环境后再尝试");
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

}
