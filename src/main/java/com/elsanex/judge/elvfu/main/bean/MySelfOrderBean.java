package com.elsanex.judge.elvfu.main.bean;

/**
 * 我的订单的一项
 */
public class MySelfOrderBean {
}
