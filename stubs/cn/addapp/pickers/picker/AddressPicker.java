/*
 * Stand-in for cn.addapp.pickers (picker.AddressPicker), the address picker library, which no
 * registry serves: a dialog with a province, a city and a county column. A tap on a province or a
 * city refills the columns after it; 确定 reports the three chosen areas.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public class AddressPicker extends Dialog {

    public interface OnLinkageListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final List<Province> provinces;
    private final ListView[] columns = new ListView[3];
    private final int[] chosen = new int[3];
    private OnLinkageListener listener;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button("取消", false));
        buttons.addView(button("确定", true));
        root.addView(buttons);
        LinearLayout lists = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            columns[i] = new ListView(activity);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choose(column, position);
                }
            });
            lists.addView(columns[i], new LinearLayout.LayoutParams(0, (int) (activity.getResources().getDisplayMetrics().density * 240), 1));
        }
        root.addView(lists);
        setContentView(root);
        fill(0);
        choose(0, 0);
    }

    private Button button(String text, final boolean confirm) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirm && listener != null) {
                    listener.onAddressPicked(province(), city(), city().getCounties().get(chosen[2]));
                }
            }
        });
        return button;
    }

    private Province province() {
        return provinces.get(chosen[0]);
    }

    private City city() {
        return province().getCities().get(chosen[1]);
    }

    /** Chooses a row in a column; the columns after it are refilled and start at their first row. */
    private void choose(int column, int position) {
        chosen[column] = position;
        columns[column].setItemChecked(position, true);
        for (int i = column + 1; i < 3; i++) {
            chosen[i] = 0;
            fill(i);
        }
    }

    private void fill(int column) {
        List<String> names = new ArrayList<>();
        if (column == 0) {
            for (Province province : provinces) {
                names.add(province.getAreaName());
            }
        } else if (column == 1) {
            for (City city : province().getCities()) {
                names.add(city.getAreaName());
            }
        } else {
            for (County county : city().getCounties()) {
                names.add(county.getAreaName());
            }
        }
        columns[column].setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        columns[column].setItemChecked(chosen[column], true);
    }

    public void setHideProvince(boolean hide) {
        columns[0].setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setHideCounty(boolean hide) {
        columns[2].setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Starts at the areas whose names begin with the given ones; a name not found keeps the first row. */
    public void setSelectedItem(String... wanted) {
        for (int column = 0; column < Math.min(3, wanted.length); column++) {
            ListView list = columns[column];
            for (int i = 0; wanted[column] != null && i < list.getCount(); i++) {
                if (((String) list.getItemAtPosition(i)).startsWith(wanted[column])) {
                    choose(column, i);
                    break;
                }
            }
        }
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }
}
