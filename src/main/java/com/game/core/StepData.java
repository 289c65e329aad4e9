package com.game.core;

/**
 * One guide action. What params holds depends on actionType; DialogNode type 3 reads indexes 0, 2
 * and 3.
 */
public final class StepData {
    public int actionType;
    public String[] params;

    /**
     * 一个引导步骤数据
     *
     * @param actionType
     *            步骤类型
     * @param params
     *            参数
     */
    public StepData(int actionType, String[] params) {
        this.actionType = actionType;
        this.params = params;
    }
}
