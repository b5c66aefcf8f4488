/*
 * Immutable pair of display strings: total distance and session count, fixed at construction.
 */
package com.evvivo.zhizunbao.model;

/**
 * 运动记录列表的表头：总距离和运动次数
 */
public class SportStatistics {
    private String disSum;
    private String sum;

    public SportStatistics(String disSum, String sum) {
        this.disSum = disSum;
        this.sum = sum;
    }

    public String getDisSum() {
        return disSum;
    }

    public String getSum() {
        return sum;
    }
}
