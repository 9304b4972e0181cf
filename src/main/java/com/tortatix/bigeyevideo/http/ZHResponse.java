/*
 * Wraps each API reply as a code, a message and a content payload of type T. fromJson ignores this
 * instance and returns a new one from a fresh default Gson, which applies no @Expose filtering.
 * The TypeToken supplies the concrete T that erasure would otherwise lose.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

public class ZHResponse <T> {

    @Expose private int code;
    @Expose private String message;
    @Expose private T content;
    public ZHResponse() {
    }

    public ZHResponse<T> fromJson(String json, TypeToken<ZHResponse<T>> type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type.getType());
    }

    public int getCode() {
        return code;
    }

    public T getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
