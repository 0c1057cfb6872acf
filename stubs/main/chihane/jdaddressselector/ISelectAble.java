// Stand-in for JDAddressSelector (chihane; not served by any registry): only the members this app calls.
package chihane.jdaddressselector;

/** An item of one level of the address tree. */
public interface ISelectAble {

    String getName();

    int getId();
}
