// Stand-in for JDAddressSelector (chihane; not served by any registry): only the members this app calls.
package chihane.jdaddressselector;

import java.util.List;

/** Supplies the items of a level: currentDeep counts from 0, preId is the chosen parent (0 at the top). */
public interface DataProvider {

    void provideData(int currentDeep, int preId, DataReceiver receiver);

    interface DataReceiver {

        void send(List<ISelectAble> data);
    }
}
