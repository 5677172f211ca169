/*
 * Mutable holder pairing a SoftBank emoji code with its Unicode text; both fields stay null until
 * their setters run.
 */
package com.zennerix.newidea.component.emoji;

public class Emoji {

    private String softbankCode;

    private String unicode;

    public String getSoftbankCode() {
        return softbankCode;
    }

    public void setSoftbankCode(String softbankCode) {
        this.softbankCode = softbankCode;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }
}
