package com.tellenix.enumerate;

/**
 * 选项字母：第 i 个选项对应 values()[i] 的名字（题库每题最多五个选项）。
 */
public enum Alphabet {
    /**
     * The order matters: an option's letter is looked up by its index, so A must stay first.
     */
    A, B, C, D, E
}
