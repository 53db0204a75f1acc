/*
 * Callback interface that receives a batch of whiteboard operations each time they happen.
 */
package com.elsanex.judge.elvfu.rts.doodle;

import java.util.List;

/**
 * 白板上发生操作时的回调
 */
public interface TransactionObserver {
    void onTransaction(List<Transaction> transactions);
}
