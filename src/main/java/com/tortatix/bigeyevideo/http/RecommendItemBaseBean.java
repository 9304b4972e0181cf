package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;

/**
 * One section of a sectioned page; type tells which bean class the items of content are.
 */
public class RecommendItemBaseBean<T> {
    @Expose private String type;
    @Expose private String name;
    /**
     * Gson fills T with the right class only when the call names the concrete T in a TypeToken;
     * otherwise content becomes a map.
     */
    @Expose private T content;
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public T getContent() {
        return content;
    }
    public void setContent(T content) {
        this.content = content;
    }
}
