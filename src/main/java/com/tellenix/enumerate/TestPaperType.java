/*
 * Deprecated paper modes, each holding an id from 1 to 3.
 */
package com.tellenix.enumerate;

@Deprecated
public enum TestPaperType{
    /** 顺序选题*/
    @Deprecated
    DoTopic(1),

    /** 回顾*/
    LookTopicSingle(2),

    /** 回顾 我的错题本*/
    LookTopicAll(3),

    ;

    private int id;
    TestPaperType(int id){
        this.id = id;
    }

}
