package com.elsanex.judge.elvfu.rts.doodle;

import java.util.List;

/**
 * 交易の発生を伝えるコールバック
 */
public interface TransactionObserver {
    /**
     * Receives a batch of transactions together as a single list.
     */
    void onTransaction(List<Transaction> transactions);
}
