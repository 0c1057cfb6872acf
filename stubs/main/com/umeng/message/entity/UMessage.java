// Stand-in for the UMeng push SDK (not served by any registry): only the members this app calls.
package com.umeng.message.entity;

/** A push message; none arrives in this stand-in. */
public class UMessage {
    public String title;
    public String text;
}
