/*
 * Maps request failures to a code and short text. HTTP errors keep their status code, parse,
 * connect and timeout failures get 1001 to 1003, and anything else gets 1000.
 */
package lormeren.kjyxgs.cn.inspection.utils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a code and a message that a screen can show.
 */
public class ExceptionHandle {

    public static ResponeThrowable handleException(Throwable e) {
        // Only the exception itself is tested, not its cause, so a timeout wrapped in another
        // exception becomes 1000.
        if (e instanceof HttpException) {
            return new ResponeThrowable(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof JsonParseException) {
            return new ResponeThrowable(e, 1001, "解析错误");
        } else if (e instanceof ConnectException) {
            return new ResponeThrowable(e, 1002, "连接失败");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, 1003, "网络连接超时");
        }
        return new ResponeThrowable(e, 1000, "未知错误");
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * Callers read this field, while getMessage still returns the wrapped throwable's text set
         * by super.
         */
        public String message;

        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(throwable);
            this.code = code;
            this.message = message;
        }
    }
}
