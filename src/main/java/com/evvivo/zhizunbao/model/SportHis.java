/*
 * Four public text fields, set directly and shown as they are, with no parsing.
 */
package com.evvivo.zhizunbao.model;

/**
 * 运动记录列表的一行（都已格式化成文字）
 */
public class SportHis {
    public String dis;
    public String time;
    public String useTime;
    public String speed;
}
