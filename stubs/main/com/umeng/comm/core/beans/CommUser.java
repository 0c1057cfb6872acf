// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

/** A community user. */
public class CommUser {

    public enum Gender { MALE, FEMALE }

    public enum Permisson { ADMIN }

    public enum SubPermission { BULLETIN }

    public String id;
    public String name;
    public String iconUrl;
    public Source source;
    public Gender gender;
    public Permisson permisson;
    public List<SubPermission> subPermissions = new ArrayList<>();

    public CommUser() {
    }

    public CommUser(String id) {
        this.id = id;
    }
}
