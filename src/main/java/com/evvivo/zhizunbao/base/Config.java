package com.evvivo.zhizunbao.base;

/**
 * 服务器设置
 */
public class Config {
    /** 服务器答复成功时的 result_code */
    public static final int SUCCESS_CODE = 0;
    /** 服务器地址（以 / 结尾）；默认本机，可由系统属性 zhizunbao.server 或测试改写 */
    public static String BASE_URL = System.getProperty("zhizunbao.server", "http://localhost:8080/");
}
