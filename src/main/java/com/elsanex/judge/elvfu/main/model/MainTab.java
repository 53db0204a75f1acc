/*
 * Identifies message-page tabs; there is one constant, RECENT_CONTACTS.
 */
package com.elsanex.judge.elvfu.main.model;

/**
 * 消息页的标签
 */
public enum MainTab {
    RECENT_CONTACTS
}
