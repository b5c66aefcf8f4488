/*
 * Callback that gets just the reply text on success or the exception on failure.
 */
package com.evvivo.zhizunbao.net;

/**
 * 请求结果：成功时收到服务器返回的文本
 */
public interface BaseCallBack {
    void onSuc(String data);

    void onError(Exception e);
}
