package com.elsanex.judge.elvfu.rts.doodle;

/**
 * 白板上的一次操作
 */
public class Transaction {
}
