package com.baidu.bgbedu.main.model;

/**
 * A chapter's special type: normal, VIP, or 高考真题 (HIGH_LEVEL), as passed in an int extra.
 */
public enum SpecialType {
    NORMAL(0), VIP(1), HIGH_LEVEL(2);

    private final int value;

    SpecialType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value gives NORMAL. */
    public static SpecialType fromValue(int value) {
        for (SpecialType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NORMAL;
    }
}
