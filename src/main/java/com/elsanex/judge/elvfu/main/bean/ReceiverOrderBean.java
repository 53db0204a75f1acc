package com.elsanex.judge.elvfu.main.bean;

/**
 * 接单记录的一项
 */
public class ReceiverOrderBean {
}
