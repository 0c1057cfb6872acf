// Stand-in for JDAddressSelector (chihane; not served by any registry): only the members this app calls.
package chihane.jdaddressselector.entity;

import chihane.jdaddressselector.ISelectAble;

/** An address (province, city, district) with its code and its parent's code. */
public class JDAddress implements ISelectAble {
    private int id;
    private int code;
    private int parentCode;
    private String name;

    public JDAddress() {
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
