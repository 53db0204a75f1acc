/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
 * serves: a dialog with one list per level (1 to 3, each level depending on the choice above)
 * and a 确定 button that hands the chosen indexes to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * The flag is ignored here, and show() always opens a plain Dialog, whereas the library
         * shows the picker at the bottom of the screen unless isDialog(true) is set.
         */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> options1;
    private List<?> options2;
    private List<?> options3;
    private final int[] selected = new int[3];
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List options1, List options2, List options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setPicker(List options1, List options2) {
        setPicker(options1, options2, null);
    }

    /**
     * Plain lists stand in for the library's scrolling wheels, and each show() builds a new dialog
     * with every level starting at its first item.
     */
    public void show() {
        final Context context = builder.context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        LinearLayout columns = new LinearLayout(context);
        final int levels = options3 != null ? 3 : options2 != null ? 2 : 1;
        final ListView[] lists = new ListView[levels];
        for (int i = 0; i < levels; i++) {
            final int level = i;
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setOnItemClickListener((parent, view, position, id) -> {
                selected[level] = position;
                for (int next = level + 1; next < levels; next++) {
                    selected[next] = 0;
                    fill(lists[next], next);
                }
            });
            columns.addView(lists[i], new LinearLayout.LayoutParams(0, 600, 1));
        }
        root.addView(columns);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        });
        root.addView(ok);
        selected[0] = selected[1] = selected[2] = 0;
        for (int i = 0; i < levels; i++) {
            fill(lists[i], i);
        }
        dialog.setContentView(root);
        dialog.show();
    }

    /** The options of a level under the current choice of the levels above. */
    private void fill(ListView list, int level) {
        List<?> items = level == 0 ? options1 : level == 1 ? child(options2, selected[0])
                : child(child(options3, selected[0]), selected[1]);
        List<String> names = new ArrayList<>();
        if (items != null) {
            for (Object o : items) {
                names.add(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o));
            }
        }
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (!names.isEmpty()) {
            list.setItemChecked(0, true);
        }
    }

    private static List<?> child(List<?> lists, int index) {
        return lists == null || index >= lists.size() ? null : (List<?>) lists.get(index);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
