// Stand-in for JDAddressSelector (chihane; not served by any registry): only the members this app calls.
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item per level, up to deep levels: a row of the choices made so far (tap one to go
 * back to that level), a close button and the list of the current level's items, which the
 * DataProvider supplies. Choosing at the last level, or reaching a level with no items, reports
 * the choices to the SelectedListener.
 */
public class Selector {
    private final Context context;
    private final int deep;
    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    private final ArrayList<ISelectAble> selected = new ArrayList<>();
    private final List<ISelectAble> items = new ArrayList<>();
    private final LinearLayout view;
    private final LinearLayout tabs;
    private final ArrayAdapter<String> listAdapter;
    private int currentDeep;

    public Selector(Context context, int deep) {
        this.context = context;
        this.deep = deep;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        header.addView(tabs, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = newTextView("×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null) {
                    selectedListener.onClose();
                }
            }
        });
        header.addView(close);
        view.addView(header);

        ListView list = new ListView(context);
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                choose(items.get(position));
            }
        });
        int height = (int) (300 * context.getResources().getDisplayMetrics().density);
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private TextView newTextView(String text) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        selected.clear();
        load(0, 0);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public View getView() {
        return view;
    }

    private void load(final int level, int preId) {
        currentDeep = level;
        updateTabs();
        if (dataProvider == null) {
            return;
        }
        dataProvider.provideData(level, preId, new DataProvider.DataReceiver() {
            @Override
            public void send(List<ISelectAble> data) {
                if (currentDeep != level) {
                    return;
                }
                if ((data == null || data.isEmpty()) && level > 0) {
                    report();
                    return;
                }
                items.clear();
                listAdapter.clear();
                if (data != null) {
                    items.addAll(data);
                    for (ISelectAble item : data) {
                        listAdapter.add(item.getName());
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private void choose(ISelectAble item) {
        while (selected.size() > currentDeep) {
            selected.remove(selected.size() - 1);
        }
        selected.add(item);
        if (selected.size() >= deep) {
            updateTabs();
            report();
        } else {
            load(currentDeep + 1, item.getId());
        }
    }

    private void report() {
        if (selectedListener != null) {
            selectedListener.onAddressSelected(new ArrayList<>(selected));
        }
    }

    private void updateTabs() {
        tabs.removeAllViews();
        for (int i = 0; i < selected.size() && i < currentDeep; i++) {
            final int level = i;
            TextView tab = newTextView(selected.get(i).getName());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int preId = level == 0 ? 0 : selected.get(level - 1).getId();
                    load(level, preId);
                }
            });
            tabs.addView(tab);
        }
        if (currentDeep < deep) {
            TextView current = newTextView("请选择");
            current.setTextColor(Color.RED);
            tabs.addView(current);
        }
    }
}
