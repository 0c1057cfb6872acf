// Stand-in for JDAddressSelector (chihane; not served by any registry): only the members this app calls.
package chihane.jdaddressselector;

import java.util.ArrayList;

public interface SelectedListener {

    /** The chosen item of each level, top first. */
    void onAddressSelected(ArrayList<ISelectAble> selectAbles);

    void onClose();
}
