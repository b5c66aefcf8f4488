/*
 * Public fields let Gson fill code and the T-typed data directly.
 */
package com.evvivo.zhizunbao.model;

/**
 * 服务器答复：code 为 0 时 data 有内容（Gson）
 */
public class Result<T> {
    public int code;
    public T data;
}
