/*
 * Pair of a language's display name and icon resource id, one per entry of a language list.
 */
package com.mx.fenlatro.bean;

/**
 * 语言选项：名称和图标
 */
public class LangInfo {
    private String str;
    private int pic;

    public LangInfo(String str, int pic) {
        this.str = str;
        this.pic = pic;
    }

    public String getStr() {
        return str;
    }

    public int getPic() {
        return pic;
    }
}
